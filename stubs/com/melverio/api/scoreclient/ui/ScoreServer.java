/*
 * Stand-in for the score client's online score server, which is a game's server and is not
 * rebuilt: it takes submitted scores and keeps them in memory, with no network.
 */
package com.melverio.api.scoreclient.ui;

import java.util.ArrayList;
import java.util.List;

class ScoreServer {

	private static final List<String> _submitted = new ArrayList<String>();

	static synchronized void submit(String mode, String name, long score) {
		_submitted.add(mode + "\t" + name + "\t" + score);
	}
}
