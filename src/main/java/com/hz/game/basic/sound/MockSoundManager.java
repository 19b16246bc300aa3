/*
 * SoundManager whose methods all do nothing, for running the game without any sound.
 */
package com.hz.game.basic.sound;

/**
 * 不播放任何声音的声音管理器
 *
 */
public class MockSoundManager implements SoundManager {
	
	@Override
	public void playSoundEffect(Type type) {
	}

	@Override
	public void playBackground() {
	}

	@Override
	public void stopBackground() {
	}

	@Override
	public void release() {
	}
}
