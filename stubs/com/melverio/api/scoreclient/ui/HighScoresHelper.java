/*
 * Replaces the score client library (com.melverio.api.scoreclient), which is not here: own code
 * written from the game's calls, with only the members it calls.
 */
package com.melverio.api.scoreclient.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melverio.api.scoreclient.AdInScore;
import com.melverio.api.scoreclient.R;

public class HighScoresHelper {

	/** The id of the name dialog that submitHighScore asks the activity to show. */
	public static final int DIALOG_INPUT_NAME = 1111;

	private static int _pendingMode;
	private static long _pendingScore;
	private static OnSubmitListener _pendingListener;

	/**
	 * Opens the high-score screen with the local list of the mode. The flag has no behaviour in
	 * this replacement, which keeps only local lists.
	 */
	public static void showHighScores(Activity activity, AdInScore adInScore, int mode,
			boolean local) {
		Intent intent = new Intent(activity, HighScoresActivity.class);
		intent.putExtra(HighScoresActivity.EXTRA_MODE, mode);
		intent.putExtra(HighScoresActivity.EXTRA_AD, adInScore);
		activity.startActivity(intent);
	}

	/**
	 * Submits at once when the player has a name; otherwise keeps the score and asks the activity
	 * for dialog 1111, whose name goes on with it.
	 */
	public static void submitHighScore(Activity activity, AdInScore adInScore, int mode,
			long score, OnSubmitListener listener) {
		String name = ScoreClientManagerSingleton.getInstance().getUserName();
		if (name.length() == 0) {
			_pendingMode = mode;
			_pendingScore = score;
			_pendingListener = listener;
			activity.showDialog(DIALOG_INPUT_NAME);
		} else {
			submit(mode, score, name, listener);
		}
	}

	private static void submit(int mode, long score, String name, OnSubmitListener listener) {
		ScoreServer.submit(ScoreClientManagerSingleton.getInstance().getModeTitle(mode), name,
				score);
		if (listener != null) {
			listener.OnSubmit(name);
		}
	}

	public static Dialog createInputNameDialog(final Activity activity, AdInScore adInScore) {
		final Dialog dialog = new Dialog(activity);
		dialog.setTitle("Your name");
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText nameEdit = new EditText(activity);
		nameEdit.setId(R.id.player_name);
		nameEdit.setSingleLine();
		layout.addView(nameEdit);
		Button submitButton = new Button(activity);
		submitButton.setId(R.id.dialog_submit_btn);
		submitButton.setText(R.string.submit);
		layout.addView(submitButton);
		if (adInScore != null) {
			LinearLayout adLayout = new LinearLayout(activity);
			layout.addView(adLayout);
			adInScore.showAdInScore(activity, adLayout);
		}
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = nameEdit.getText().toString().trim();
				if (name.length() == 0) {
					Toast.makeText(activity, "Please enter a name", Toast.LENGTH_SHORT).show();
					return;
				}
				ScoreClientManagerSingleton.getInstance().setUserName(name);
				dialog.dismiss();
				if (_pendingListener != null) {
					OnSubmitListener listener = _pendingListener;
					_pendingListener = null;
					submit(_pendingMode, _pendingScore, name, listener);
				}
			}
		});
		dialog.setContentView(layout);
		return dialog;
	}
}
