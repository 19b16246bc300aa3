/*
 * Score tiers, each pairing the points a hit is worth with a vibration time; ScoreSprite
 * multiplies the points.
 */
package com.hz.game.spiderman.sprite;

public enum ScoreType {
	// score, vibrate time
	S1(1000,600),
	S2(500,300),
	S3(200,200),
    S4(50,100);
	
	private int _score;
	private long _vibrateTime;
	private ScoreType(int score, long vibrateTime){
		_score = score;
		_vibrateTime = vibrateTime;
	}
	
	public int getScore(){
		return _score;
	}
	
	public long getVibrateTime(){
		return _vibrateTime;
	}
}
