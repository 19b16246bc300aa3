/*
 * Replaces the score client library (com.melverio.api.scoreclient), which is not here: own code
 * written from the game's calls, with only the members it calls.
 */
package com.melverio.api.scoreclient.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melverio.api.scoreclient.AdInScore;
import com.melverio.api.scoreclient.R;

/**
 * The high-score screen: the local list of one mode, best first, in the theme's colours, with a
 * banner below when an AdInScore is handed in.
 */
public class HighScoresActivity extends Activity {

	static final String EXTRA_MODE = "mode";
	static final String EXTRA_AD = "ad_in_score";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScoreClientManager manager = ScoreClientManagerSingleton.getInstance();
		Theme theme = manager.getTheme();
		int mode = getIntent().getIntExtra(EXTRA_MODE, 0);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(theme.getBgColor());
		root.setPadding(16, 16, 16, 16);
		root.addView(text(manager.getModeTitle(mode), theme));

		LinearLayout list = new LinearLayout(this);
		list.setId(R.id.highscores_list);
		list.setOrientation(LinearLayout.VERTICAL);
		int rank = 1;
		for (ScoreClientManager.LocalScore score : manager.getLocalScores(mode)) {
			list.addView(text(rank++ + ". " + score.name + "  " + score.score, theme));
		}
		if (rank == 1) {
			list.addView(text(getString(R.string.no_score_tip), theme));
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		root.addView(scroll, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout adLayout = new LinearLayout(this);
		adLayout.setId(R.id.ad_layout);
		root.addView(adLayout);
		AdInScore adInScore = (AdInScore) getIntent().getSerializableExtra(EXTRA_AD);
		if (adInScore != null) {
			adInScore.showAdInScore(this, adLayout);
		}
		setContentView(root);
	}

	private TextView text(String text, Theme theme) {
		TextView view = new TextView(this);
		view.setText(text);
		view.setTextColor(theme.getEdgeColor());
		view.setTextSize(18);
		return view;
	}
}
