/*
 * Replaces the prompt client library (com.melverio.api.promptclient), which is not here: own code
 * written from the game's calls, with only the members it calls.
 */
package com.melverio.api.promptclient.more;

import android.app.Activity;
import android.widget.LinearLayout;

import java.io.Serializable;

/**
 * Puts a banner into the more-games screen; travels to that screen in its intent.
 */
public interface AdInMore extends Serializable {

	void showAdInMore(Activity activity, LinearLayout container);
}
