package com.hz.game.util;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds the game font, loaded once from the assets, and puts it on every text view of a screen
 * and on the paints that draw text.
 */
public class CustomizeFontMgr {

	private static Typeface _typeface;

	public static void init(Activity activity, String assetPath) {
		_typeface = Typeface.createFromAsset(activity.getAssets(), assetPath);
	}

	/**
	 * Call after setContentView: buttons and edit fields are text views too.
	 */
	public static void setFont(Activity activity) {
		setFont(activity.getWindow().getDecorView());
	}

	public static void setFont(Paint paint) {
		paint.setTypeface(_typeface);
	}

	private static void setFont(View view) {
		if (view instanceof TextView) {
			((TextView) view).setTypeface(_typeface);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setFont(group.getChildAt(i));
			}
		}
	}
}
