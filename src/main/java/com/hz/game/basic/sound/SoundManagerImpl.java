/*
 * Plays effects through a SoundPool and looped background music through a MediaPlayer. The
 * constructor loads every effect and records each returned id in its Type constant, which
 * playSoundEffect then hands to the SoundPool. It then prepares the background track from the
 * app's assets. Because the ids live in the shared enum constants, a later instance overwrites
 * them for all users. release() frees both the SoundPool and the MediaPlayer.
 */
package com.hz.game.basic.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.hz.game.stickswing.R;

import java.io.IOException;

/**
 * 声音管理器(非音源工厂模式，是当前游戏比较适合的方式)
 *
 */
public class SoundManagerImpl implements SoundManager {
	/**
	 * At most 5 effect streams play at once, on the music stream.
	 */
	protected SoundPool _soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

	private static final String BACKGROUND_MUSIC_NAME = "background.ogg";

    // ogg file
    private MediaPlayer player;
	private float streamVolume;

	public SoundManagerImpl(Context ctx) {
		int loadPriority = 1;
		// SoundPool.load返回的id按Type保存，供播放时使用
		int id;
		id = _soundPool.load(ctx, R.raw.start_jump, loadPriority);
		Type.StartJump.setSoundId(id);
		id = _soundPool.load(ctx, R.raw.landing, loadPriority);
		Type.Landing.setSoundId(id);
		id = _soundPool.load(ctx, R.raw.landing_ok, loadPriority);
		Type.EchoOk.setSoundId(id);
		id = _soundPool.load(ctx, R.raw.landing_perfect, loadPriority);
		Type.EchoPerfect.setSoundId(id);
		id = _soundPool.load(ctx, R.raw.landing_good, loadPriority);
		Type.EchoGood.setSoundId(id);

		id = _soundPool.load(ctx, R.raw.landing_danger, loadPriority);
		Type.EchoDanger.setSoundId(id);

		id = _soundPool.load(ctx, R.raw.die, loadPriority);
		Type.Die.setSoundId(id);

		id = _soundPool.load(ctx, R.raw.shoot, loadPriority);
		Type.Shoot.setSoundId(id);

		// 暂时如此，但似乎可以只设置一个实例变量(除非volume有单独指定)
		streamVolume = 1;
		
		// If opening the asset fails, player stays null, and playBackground and stopBackground
		// then do nothing.
		Context context = ctx.getApplicationContext();
		AssetFileDescriptor afd = null;
		try {
			afd = context.getAssets().openFd(BACKGROUND_MUSIC_NAME);
			player = new MediaPlayer();
		    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		    player.setLooping(true);
		    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// prepare() blocks until the track is ready, so the constructor waits for it.
			player.prepare();
		} catch (IOException e) {
			// 这个错误不应该发生，先用下面的简单处理吧
			e.printStackTrace();
		} finally {
			// The player keeps its own copy of the descriptor, so the asset's can close either way.
			if (afd != null) {
				try {
					afd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    }

	@Override
	public void playSoundEffect(Type type){
		// Plays once (loop 0) at normal rate, with equal left and right volume.
		_soundPool.play(type.getSoundId(), streamVolume, streamVolume, 1, 0, 1.0f);
	}
	
	
	@Override
	public void release(){
		_soundPool.release();

		// Null when the background asset could not be opened.
		if(player != null){
			player.stop();
			player.release();
		}
	}

	public void playBackground(){
		if(player == null){
			return;
		}
		try {
			// Skipping start when the track is already playing keeps repeated calls harmless.
			if(!player.isPlaying()){
				player.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public void stopBackground(){
		if(player == null){
			return;
		}
    	// Uses pause rather than stop, so playBackground can restart from the same position
    	// without preparing the player again.
    	if(player.isPlaying()){
    		player.pause();
    	}
	}
}
