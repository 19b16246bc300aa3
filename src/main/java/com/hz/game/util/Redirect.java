package com.hz.game.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Binds a view's click to opening another activity.
 */
public class Redirect {

	/**
	 * The current activity stays below the new one, so Back returns to it.
	 */
	public static void clickBtnToStart(Activity activity, int viewId,
			Class<? extends Activity> target) {
		clickBtnToOpen(activity, viewId, target, false);
	}

	/**
	 * The current activity finishes, so the new one takes its place.
	 */
	public static void clickBtnToReplace(Activity activity, int viewId,
			Class<? extends Activity> target) {
		clickBtnToOpen(activity, viewId, target, true);
	}

	private static void clickBtnToOpen(final Activity activity, int viewId,
			final Class<? extends Activity> target, final boolean finish) {
		activity.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, target));
				if (finish) {
					activity.finish();
				}
			}
		});
	}
}
