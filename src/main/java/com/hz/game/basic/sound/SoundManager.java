/*
 * Sound operations a game calls: one-shot effects chosen by Type, plus background music control
 * and release. Each Type stores the playback id assigned to it.
 */
package com.hz.game.basic.sound;

/**
 * 声音管理器基类(非音源工厂模式，是当前游戏比较适合的方式)
 *
 */
public interface SoundManager {

	public void playSoundEffect(Type type);

	public void release();
	public void playBackground();
	public void stopBackground();

	public enum Type{
		/** 飞行跳跃 */
		StartJump,
		/** 落地成功 */
		Landing,
		
		EchoPerfect,
		EchoGood,
		EchoOk,
		EchoDanger,

		Die,
		
		Shoot,
		;
		
		private int _soundId;
		public void setSoundId(int id){
			_soundId = id;
		}
		public int getSoundId(){
			return _soundId;
		}
	}

}
