/*
 * Shows the end-of-round screen for a finished game. It reads the score from the launching intent,
 * fills the score label, and wires the retry, submit, more, share and high-score buttons to the
 * game's helper libraries. initViews hides the five main views and hands them to AnimHandler,
 * which reveals one view per message. Each reveal's animation listener posts the next message, so
 * the views slide in one after another. The high-score button starts hidden and appears only once
 * submit is pressed, which also hides submit; the chosen username comes back through OnSubmit.
 */
package com.hz.game.stickswing.gameover;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.melverio.api.promptclient.more.MoreHelper;
import com.melverio.api.promptclient.prompt.PromptUtil;
import com.melverio.api.promptclient.util.ShareMsgType;
import com.melverio.api.promptclient.util.ShareUtil;
import com.melverio.api.scoreclient.ui.HighScoresHelper;
import com.melverio.api.scoreclient.ui.OnSubmitListener;
import com.melverio.api.scoreclient.widget.UsernameEdit;
import com.hz.game.stickswing.GameActivity;
import com.hz.game.stickswing.R;
import com.hz.game.stickswing.global.AdController;
import com.hz.game.stickswing.global.GlobalSession;
import com.hz.game.util.CustomizeFontMgr;
import com.hz.game.util.Redirect;

import java.util.Random;

public class GameOverActivity extends Activity implements OnSubmitListener {
	
	/**
	 * Intent extra key for the score; a launcher that omits it gets a score of 0.
	 */
	public static final String SCORE = "score";
	
	public static boolean _issubmited = false;
	
	private static String URL = "http://score-server.example/score";
	
	UsernameEdit _usernameEdit;
	
	AnimHandler _animHandler;
	
	private View retryView;
	private View submitView;
	private View moreView;
	private View shareView;
	private View highscoreView;
	
	/**
	 * Entry animations; each revealed view gets one at random, so the same view may slide in
	 * differently each time.
	 */
	private static int[] ANIMS = new int[] { R.anim.slide_in_vertical,
			R.anim.slide_in_vertical_from_bottom, R.anim.slide_in_from_left,
			R.anim.slide_in_from_right };

	/**
	 * Shared by every reveal: when an animation ends it posts the next message to _animHandler,
	 * and that is how the chain advances. _animHandler is set in initViews before the first
	 * animation starts, so it is never null when this runs.
	 */
	Animation.AnimationListener _animListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation arg0) {
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
		}

		@Override
		public void onAnimationEnd(Animation arg0) {
			_animHandler.sendEmptyMessage(0);
		}
	};

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 去掉状态栏
		final Window window = getWindow();

		// setFlags changes only the bits in its mask, so this call and the next one leave each
		// other's flag in place.
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 设置显示结束画面
		setContentView(R.layout.gameover);
		
		// On its first call, init installs the error handler and registers the custom font, which
		// happens here ahead of setFont.
		GlobalSession.init(this);
		CustomizeFontMgr.setFont(this);
		
		Intent intent = getIntent();
		
		// The int extra is widened to long for initViews.
		initViews(intent.getIntExtra(SCORE, 0));
		
		AdController.loadAd(this);
		
		// Runs after initViews, so the high-score button stays hidden until submit shows it.
		highscoreView.setVisibility(View.GONE);
		
	}
	
	private void initViews(final long score) {
		_usernameEdit = (UsernameEdit)findViewById(R.id.username_edit);
        _usernameEdit.showHint(true);
        _usernameEdit.saveScore(score, 0);
		
		final String scoreString = Long.toString(score);
		TextView scoreView = (TextView)findViewById(R.id.your_score);
		// The long score is passed as the format argument of the current_score string.
		scoreView.setText(getString(R.string.current_score, score));
		
		retryView = findViewById(R.id.retry);
		submitView = findViewById(R.id.submit);
		moreView = findViewById(R.id.more);
		shareView = findViewById(R.id.share);
		highscoreView = findViewById(R.id.over_high_score);
		
		moreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MoreHelper.showMoreGames(GameOverActivity.this, AdController.INSTANCE);
			}
		});
		
		submitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes this activity as the listener, so the chosen username returns through
				// OnSubmit.
				HighScoresHelper.submitHighScore(GameOverActivity.this, null, 0, score, GameOverActivity.this);
				
				// Swapping the buttons means a score can be submitted once per screen; after that,
				// only viewing the table is offered.
				highscoreView.setVisibility(View.VISIBLE);
				submitView.setVisibility(View.GONE);
				
			}
		});
		
		shareView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareUtil.share(GameOverActivity.this, scoreString, null);
			}
		});
		
		highscoreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HighScoresHelper.showHighScores(GameOverActivity.this, null, 0, true);
			}
		});
		
		PromptUtil.show(this, true, ShareMsgType.Score,
				scoreString, null, null);
		
		Redirect.clickBtnToReplace(this, R.id.retry, GameActivity.class);
		
		// display the prompt views one by one
		View[] gameEndViews = new View[] { scoreView, submitView, moreView, retryView, shareView };
		// Hidden first so each view appears only when AnimHandler reaches it. highscoreView is not
		// in this list and keeps the state set in onCreate.
		for (int i = 0; i < gameEndViews.length; i++) {
			gameEndViews[i].setVisibility(View.GONE);
		}
		
		_animHandler = new AnimHandler(gameEndViews);
		// Starts the chain: this message reveals scoreView, and the end of each animation reveals
		// the next view.
		_animHandler.sendEmptyMessage(0);
	}

	public void isSubmit() {
	}

	@Override
	public void OnSubmit(String username) {
		
		// A null username leaves the field unchanged.
		if (username != null) {
			_usernameEdit.changeUserName(username);
		}
		
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
		// Id 1111 builds the name-entry dialog from the score library; any other id goes to the
		// platform default.
		case 1111:
			dialog = HighScoresHelper.createInputNameDialog(this, null);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		
		return dialog;
	}
	
	/**
	 * Reveals the given views in array order, one per message. It is created on the UI thread, so
	 * its messages are handled there, where views may be touched.
	 */
	class AnimHandler extends Handler {
		private Random _randomSrc;
		private View[] _views;

		private int _index;

		public AnimHandler(View[] views) {
			_randomSrc = new Random();
			_index = 0;
			_views = views;
		}

		@Override
		public void handleMessage(Message msg) {
			// Once _index reaches the length, the message is ignored. With five views, messages
			// one to five reveal them, and the sixth, posted when the last animation ends, does
			// nothing. The index never resets.
			if (_index != _views.length) {
				View view = _views[_index];

				int anim = ANIMS[_randomSrc.nextInt(ANIMS.length)];

				view.setVisibility(View.VISIBLE);
				view.setEnabled(true);
				Animation animation = AnimationUtils.loadAnimation(
						GameOverActivity.this, anim);
				// The fixed 400 ms per view overrides the resource's own duration, so five views
				// take about two seconds in all.
				animation.setDuration(400);
				animation.setAnimationListener(_animListener);
				view.startAnimation(animation);

				_index++;
			}
		}
	}

}
