/*
 * Replaces the score client library (com.melverio.api.scoreclient), which is not here: own code
 * written from the game's calls, with only the members it calls.
 */
package com.melverio.api.scoreclient;

import android.app.Activity;
import android.widget.LinearLayout;

import java.io.Serializable;

/**
 * Puts a banner into the high-score screen; travels to that screen in its intent.
 */
public interface AdInScore extends Serializable {

	void showAdInScore(Activity activity, LinearLayout container);
}
