/*
 * Replaces the score client library (com.melverio.api.scoreclient), which is not here: own code
 * written from the game's calls, with only the members it calls.
 */
package com.melverio.api.scoreclient.ui;

/**
 * Colours of the high-score screen: its background and its text.
 */
public class Theme {

	private final int _bgColor;
	private final int _edgeColor;

	public Theme(int bgColor, int edgeColor) {
		_bgColor = bgColor;
		_edgeColor = edgeColor;
	}

	public int getBgColor() {
		return _bgColor;
	}

	public int getEdgeColor() {
		return _edgeColor;
	}
}
