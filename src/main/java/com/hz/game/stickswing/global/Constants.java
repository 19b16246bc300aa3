/*
 * Fixed values shared by the game: build flags, the 480x320 logical screen the game draws in,
 * frame timing, and limits for platform size, spacing and movement, rope length and the actor's
 * hand offset.
 */
package com.hz.game.stickswing.global;

public class Constants {
	
	public static final boolean ISFULLVERSION = false;
	
	public static final String DEBUG_TAG = "Spider Man Debug";
	public static final boolean DEBUG = true;
	public static final String TS_EMAIL = "support@stickgame.example";
	
	public static final int LOGIC_GAME_WIDTH = 480;
	public static final int LOGIC_GAME_HEIGHT = 320;
	
	/**
	 * 50 ms per frame is 20 frames per second.
	 */
	public static final int FRAME_LAST_MS = 50;
	
	public static final int PLATFORM_DEFAULT_MARGIN = 20;
	
	public static final int PLATFORM_HEIGHT_DROP_MAX = 200;
	public static final int PLATFORM_HEIGHT_DROP_MIN = 100;
	
	public static final int PLATFORM_WIDTH_MAX = 150;
	public static final int PLATFORM_WIDTH_MIN = 30;
	
	/**
	 * The range from 30 to 150 is exactly five steps of 24.
	 */
	public static final int PLATFORM_WIDTH_STEP = 24;
	
	public static final int SWING_PERIOD = 4000;
	
	/**
	 * Rounded pi, less precise than Math.PI.
	 */
	public static final double PAI = 3.14159;
	
	public static final int PLATFORM_MIN_GAP = 100;
	
	public static final int PLATFORM_MOVE_SPEED = 10;
	
	public static final int ACTOR_MOVE_SPEED = 2;
	
	public static final int PLATFORM_LEVEL_COUNT = 5;
	
	public static final int ACTOR_HAND_MARGIN_LEFT = 6;
	public static final int ACTOR_HAND_MARGIN_TOP = 15;
	
	public static final int ROPE_DEFAULT_LENGTH = 150;
	public static final int ROPE_GROWTH_SPEED = 16;
	
	public static final int ANIM_LANDING_LAST_MS = 500;
	
	public static final int MAX_DIFFICULT_LEVEL = 10;

}
