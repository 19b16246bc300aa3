/*
 * Replaces the prompt client library (com.melverio.api.promptclient), which is not here: own code
 * written from the game's calls, with only the members it calls.
 */
package com.melverio.api.promptclient.more;

import android.app.Activity;
import android.content.Intent;

public class MoreHelper {

	public static void showMoreGames(Activity activity, AdInMore adInMore) {
		Intent intent = new Intent(activity, MoreGamesActivity.class);
		intent.putExtra(MoreGamesActivity.EXTRA_AD, adInMore);
		activity.startActivity(intent);
	}
}
