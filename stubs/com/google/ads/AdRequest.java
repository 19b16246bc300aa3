/*
 * Stand-in for the ad service (com.google.ads), which is not on the registries here: only what the
 * game calls, no network.
 */
package com.google.ads;

import java.util.Set;

/**
 * Keeps what was asked for, so it can be read back.
 */
public class AdRequest {

	private boolean _testing;
	private Set<String> _keywords;

	public void setTesting(boolean testing) {
		_testing = testing;
	}

	public boolean isTesting() {
		return _testing;
	}

	public void setKeywords(Set<String> keywords) {
		_keywords = keywords;
	}

	public Set<String> getKeywords() {
		return _keywords;
	}
}
