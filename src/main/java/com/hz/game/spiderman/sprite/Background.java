/*
 * Draws one of four full-screen backgrounds, cycled by game time. The bitmaps are decoded once
 * into a static array that all instances share.
 */
package com.hz.game.spiderman.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.hz.game.basic.GameStatus;
import com.hz.game.basic.Sprite;
import com.hz.game.stickswing.Game;
import com.hz.game.stickswing.R;
import com.hz.game.stickswing.global.Constants;

public class Background implements Sprite {

	private Game _game;
	private static Bitmap[] _bitmaps;

	public Background(Resources res, Game game) {
		_game = game;
		// Decoded only for the first instance; later Resources arguments are ignored.
		if (_bitmaps == null) {
			_bitmaps = new Bitmap[4];
			_bitmaps[0] = BitmapFactory
					.decodeResource(res, R.drawable.background_1);
			_bitmaps[1] = BitmapFactory
					.decodeResource(res, R.drawable.background_2);
			_bitmaps[2] = BitmapFactory
					.decodeResource(res, R.drawable.background_3);
			_bitmaps[3] = BitmapFactory
					.decodeResource(res, R.drawable.background_4);
		}
	}

	@Override
	public void calc() {

	}

	@Override
	public void changeStatus(GameStatus status) {
		// do nothing
	}

	@Override
	public void draw(Canvas canvas) {
		// Each image lasts two FRAME_LAST_MS intervals. For example, game time 5·FRAME_LAST_MS
		// gives 5/2 = 2, so background_3 is drawn; long division truncates.
		Bitmap bitmap = _bitmaps[(int) (_game.getGameTime() / Constants.FRAME_LAST_MS / 2) % _bitmaps.length];
		canvas.drawBitmap(bitmap, 0, 0, _game.getPaint());
	}

}
