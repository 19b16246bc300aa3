/*
 * Replaces the prompt client library (com.melverio.api.promptclient), which is not here: own code
 * written from the game's calls, with only the members it calls.
 */
package com.melverio.api.promptclient.more;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverio.api.promptclient.PromotionServer;
import com.melverio.api.promptclient.R;

/**
 * The more-games screen: the games that the promotion server offers, and a banner below.
 */
public class MoreGamesActivity extends Activity {

	static final String EXTRA_AD = "ad_in_more";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(R.string.more_games);
		title.setTextSize(20);
		root.addView(title);
		for (final PromotionServer.Promotion game : PromotionServer.fetchGames()) {
			Button button = new Button(this);
			button.setText(game.title);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.url)));
				}
			});
			root.addView(button);
		}
		if (root.getChildCount() == 1) {
			TextView none = new TextView(this);
			none.setText("No games to show.");
			root.addView(none);
		}
		LinearLayout adLayout = new LinearLayout(this);
		adLayout.setId(R.id.ad_layout);
		root.addView(adLayout);
		AdInMore adInMore = (AdInMore) getIntent().getSerializableExtra(EXTRA_AD);
		if (adInMore != null) {
			adInMore.showAdInMore(this, adLayout);
		}
		setContentView(root);
	}
}
