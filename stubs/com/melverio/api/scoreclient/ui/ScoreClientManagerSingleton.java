/*
 * Replaces the score client library (com.melverio.api.scoreclient), which is not here: own code
 * written from the game's calls, with only the members it calls.
 */
package com.melverio.api.scoreclient.ui;

import android.content.Context;

public class ScoreClientManagerSingleton {

	private static ScoreClientManager _instance;

	/** Called from Application.onCreate; each process start makes the manager anew. */
	public static synchronized ScoreClientManager init(Context context) {
		_instance = new ScoreClientManager(context.getApplicationContext());
		return _instance;
	}

	public static synchronized ScoreClientManager getInstance() {
		return _instance;
	}
}
