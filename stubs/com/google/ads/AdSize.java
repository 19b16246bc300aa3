/*
 * Stand-in for the ad service (com.google.ads), which is not on the registries here: only what the
 * game calls, no network.
 */
package com.google.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
