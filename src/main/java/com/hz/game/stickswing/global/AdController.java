/*
 * Puts banner ads into layouts. The two interface methods let the score and more-games screens
 * hand over a LinearLayout, into which showAdInLayout adds a new banner and loads it. The static
 * loadAd instead fills a banner already declared in an activity's layout. INSTANCE is the object
 * passed to those screens.
 */
package com.hz.game.stickswing.global;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.melverio.api.promptclient.more.AdInMore;
import com.melverio.api.scoreclient.AdInScore;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.hz.game.stickswing.R;

import java.util.HashSet;
import java.util.Set;

public class AdController implements AdInScore, AdInMore {
	
	private static final long serialVersionUID = 1L;
	
	public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	/**
	 * Holds a single entry, sent as the keyword set of every ad request.
	 */
	public static final Set<String> KEYWORDS = new HashSet<String>();
	
	static {
		
		KEYWORDS.add("fun,entertainment");
	}
	
	public static final AdController INSTANCE = new AdController();

	@Override
	public void showAdInMore(Activity activity, LinearLayout container) {
		showAdInLayout(activity, container);
	}

	@Override
	public void showAdInScore(Activity activity, LinearLayout container) {
		showAdInLayout(activity, container);
	}
	
	private void showAdInLayout(Activity activity, LinearLayout container) {

		// Create an ad.
		AdView adView = new AdView(activity, AdSize.BANNER, AD_UNIT_ID);

		// Add the AdView to the view hierarchy.
		LayoutParams adParams = new LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Centres the wrap_content banner across the container's width.
		container.setGravity(Gravity.CENTER_HORIZONTAL);

		container.addView(adView, adParams);
		// Initiate a generic request to load it with an ad.
		
		loadAd(adView);
		
	}
	
	public static void loadAd(Activity activity) {
		// Expects the activity's layout to hold an AdView with the id ad_area; GameOverActivity's
		// layout is used this way.
		AdView adView = (AdView)activity.findViewById(R.id.ad_area);
		loadAd(adView);
	}
	
	private static void loadAd(AdView adView) {
		adView.setVisibility(View.VISIBLE);
		AdRequest request = new AdRequest();
		request.setTesting(false);
		request.setKeywords(KEYWORDS);
		adView.loadAd(request);
	}

}
