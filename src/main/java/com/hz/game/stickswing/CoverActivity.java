/*
 * Full-screen start screen without a title bar. After loading its layout, it sets up the shared
 * session and the custom font, then wires the quick start, options, more games and high score
 * buttons. Finally it starts an ad load and a prompt fetch.
 */
package com.hz.game.stickswing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.melverio.api.promptclient.more.MoreHelper;
import com.melverio.api.promptclient.prompt.PromptUtil;
import com.melverio.api.scoreclient.ui.HighScoresHelper;
import com.hz.game.stickswing.global.AdController;
import com.hz.game.stickswing.global.GlobalSession;
import com.hz.game.util.CustomizeFontMgr;
import com.hz.game.util.Redirect;

public class CoverActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call comes before the
		// layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.cover);
		GlobalSession.init(this);
		CustomizeFontMgr.setFont(this);
		initViews();
		AdController.loadAd(this);
		PromptUtil.fetch(this);
	}
	
	private void initViews() {
		// Each of these two buttons starts the named activity through the Redirect helper when
		// tapped.
		Redirect.clickBtnToStart(this, R.id.quick_start, GameActivity.class);
		Redirect.clickBtnToStart(this, R.id.options, SettingsActivity.class);
		
		View moreGames = findViewById(R.id.more_games);
		moreGames.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the outer activity as context rather than the listener, together with the
				// shared ad controller instance.
				MoreHelper.showMoreGames(CoverActivity.this, AdController.INSTANCE);
			}
		});
	
		View leaderboard = findViewById(R.id.high_score);
		leaderboard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
				HighScoresHelper.showHighScores(CoverActivity.this, null, 0, true);
			}
		});
}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
