/*
 * Replaces the prompt client library (com.melverio.api.promptclient), which is not here: own code
 * written from the game's calls, with only the members it calls.
 */
package com.melverio.api.promptclient.util;

import android.app.Activity;
import android.content.Intent;

import com.melverio.api.promptclient.R;

public class ShareUtil {

	/**
	 * Opens the system share chooser with a text that carries the score. This replacement keeps
	 * one mode, so the mode is not used.
	 */
	public static void share(Activity activity, String content, String mode) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_content_score, content));
		activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share)));
	}
}
