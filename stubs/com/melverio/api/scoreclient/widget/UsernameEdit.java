/*
 * Replaces the score client library (com.melverio.api.scoreclient), which is not here: own code
 * written from the game's calls, with only the members it calls.
 */
package com.melverio.api.scoreclient.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.melverio.api.scoreclient.ui.ScoreClientManager;
import com.melverio.api.scoreclient.ui.ScoreClientManagerSingleton;

/**
 * The player's name field: it shows the stored name and stores what is typed, so the name is kept
 * across runs.
 */
public class UsernameEdit extends EditText {

	private static String _inputHint;

	public static void setInputHint(String hint) {
		_inputHint = hint;
	}

	public UsernameEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine();
		setText(manager().getUserName());
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				manager().setUserName(s.toString().trim());
			}
		});
	}

	/** The hint shows while the field is empty. */
	public void showHint(boolean show) {
		setHint(show ? _inputHint : null);
	}

	/** Adds the score under the shown name to the local list of the mode. */
	public void saveScore(long score, int mode) {
		manager().addLocalScore(mode, getText().toString().trim(), score);
	}

	public void changeUserName(String name) {
		setText(name);
	}

	private static ScoreClientManager manager() {
		return ScoreClientManagerSingleton.getInstance();
	}
}
