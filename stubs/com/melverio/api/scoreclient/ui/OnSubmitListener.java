/*
 * Replaces the score client library (com.melverio.api.scoreclient), which is not here: own code
 * written from the game's calls, with only the members it calls.
 */
package com.melverio.api.scoreclient.ui;

public interface OnSubmitListener {

	/** Called with the player's name once the score is submitted. */
	void OnSubmit(String username);
}
