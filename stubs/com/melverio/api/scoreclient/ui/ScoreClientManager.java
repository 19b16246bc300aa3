/*
 * Replaces the score client library (com.melverio.api.scoreclient), which is not here: own code
 * written from the game's calls, with only the members it calls.
 */
package com.melverio.api.scoreclient.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the score client, the player's name and the local score lists, one per mode, kept
 * in the app's preferences.
 */
public class ScoreClientManager {

	private static final String PREFS = "score_client";
	private static final String KEY_USER_NAME = "user_name";
	private static final String KEY_LOCAL_SCORES = "local_scores_";

	private final SharedPreferences _prefs;
	private String[] _modes = new String[0];
	private int _localScoreListSize = 10;
	private Theme _theme = new Theme(Color.BLACK, Color.WHITE);

	ScoreClientManager(Context context) {
		_prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public void setModes(String[] modes) {
		_modes = modes;
	}

	String getModeTitle(int mode) {
		return mode < _modes.length ? _modes[mode] : Integer.toString(mode);
	}

	public void setLocalScoreListSize(int size) {
		_localScoreListSize = size;
	}

	public void setTheme(Theme theme) {
		_theme = theme;
	}

	Theme getTheme() {
		return _theme;
	}

	/** Empty while the player has given no name. */
	public String getUserName() {
		return _prefs.getString(KEY_USER_NAME, "");
	}

	public void setUserName(String name) {
		_prefs.edit().putString(KEY_USER_NAME, name).commit();
	}

	/**
	 * Inserts the score after those at least as high and keeps the best entries up to the local
	 * list size.
	 */
	public synchronized void addLocalScore(int mode, String name, long score) {
		List<LocalScore> scores = getLocalScores(mode);
		int index = 0;
		while (index < scores.size() && scores.get(index).score >= score) {
			index++;
		}
		scores.add(index, new LocalScore(name, score));
		JSONArray array = new JSONArray();
		try {
			for (int i = 0; i < scores.size() && i < _localScoreListSize; i++) {
				array.put(new JSONObject().put("name", scores.get(i).name)
						.put("score", scores.get(i).score));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		_prefs.edit().putString(KEY_LOCAL_SCORES + mode, array.toString()).commit();
	}

	/** Best first. */
	public synchronized List<LocalScore> getLocalScores(int mode) {
		List<LocalScore> scores = new ArrayList<LocalScore>();
		try {
			JSONArray array = new JSONArray(_prefs.getString(KEY_LOCAL_SCORES + mode, "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject entry = array.getJSONObject(i);
				scores.add(new LocalScore(entry.getString("name"), entry.getLong("score")));
			}
		} catch (JSONException e) {
			// A damaged list reads as empty and is written anew by the next score.
			scores.clear();
		}
		return scores;
	}

	public static class LocalScore {
		public final String name;
		public final long score;

		LocalScore(String name, long score) {
			this.name = name;
			this.score = score;
		}
	}
}
