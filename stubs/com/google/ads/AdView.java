/*
 * Stand-in for the ad service (com.google.ads), which is not on the registries here: only what the
 * game calls, no network.
 */
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A banner that shows a plain box with the word "Ad" once a request is loaded.
 */
public class AdView extends TextView {

	private AdRequest _request;

	/** Inflated from a layout. */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (size.width * density));
		setMinimumHeight((int) (size.height * density));
	}

	public void loadAd(AdRequest request) {
		_request = request;
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(120, 60, 160));
	}

	public AdRequest getRequest() {
		return _request;
	}
}
