package com.hz.game.spiderman.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.hz.game.basic.GameStatus;
import com.hz.game.basic.Sprite;
import com.hz.game.stickswing.Game;
import com.hz.game.stickswing.R;

/**
 * Draws the wind and gravity indicators: a direction arrow with a moving fill, a type bitmap, and
 * the value's magnitude as a number that blinks after each change.
 */
public class ConditionIndicator implements Sprite {

	// Arrow stuff moves in a loop of 5 pixels
	private static final int ARRAOW_STUFF_MOVE_LOOP = 5;
	// any positive integer, just for tuning the moving speed
	private static final int ARRAOW_STUFF_MOVE_SPEED = 1;
	private static final int ARROW_MARGIN_TOP = 10;
	private static final int ARROW_MARGIN_LEFT = 5;
	private static final int ARROW_MARGIN_RIGHT = 5;
	private static final int NUM_SHINE_PERIOD = 4;
	private static final int NUM_SHINE_COUNT = 6;
	private static final int NUM_MARGIN_TOP = 2;

	/**
	 * The sequence of number must be 1,2,3,4...,
	 * because of _numBmp and numIds are using the same index,
	 * draw num indicator depend on it.
	 */
	private static final int[] numIds = { R.drawable.num_1, R.drawable.num_2,
			R.drawable.num_3, R.drawable.num_4, R.drawable.num_5,
			R.drawable.num_6, R.drawable.num_7, R.drawable.num_8,
			R.drawable.num_9, R.drawable.num_10 };

	private Game _game;
	private Paint _paint;
	private Bitmap _gravityBmp;
	private Bitmap _windBmp;
	private Bitmap _arrow;
	private Bitmap _arrowStuff;
	// Index 0 holds number 1
	private Bitmap[] _numBmp;
	private int _arrowRadius;
	// Left of gravity and wind bitmap
	private int _typeIndicatorLeft;
	/**
	 * Zero means no indicator. The sign picks the arrow direction and the magnitude picks the
	 * number bitmap, so the magnitude must stay within 1 to numIds.length.
	 */
	private int _gravity, _wind;
	/**
	 * Zero while the matching value is zero; otherwise counts frames since the value last changed,
	 * starting at 1.
	 */
	private int _gravityFrameCount, _windFrameCount;

	public ConditionIndicator(Resources res, Game game) {
		_game = game;
		_paint = game.getPaint();
		_arrow = BitmapFactory.decodeResource(res, R.drawable.arrow);
		_arrowStuff = BitmapFactory.decodeResource(res, R.drawable.arrow_stuff);
		_gravityBmp = BitmapFactory.decodeResource(res, R.drawable.gravity);
		_windBmp = BitmapFactory.decodeResource(res, R.drawable.wind);

		/**
		 * The sequence of number must be 1,2,3,4...,
		 * because of _numBmp and numIds are using the same index,
		 * draw num indicator depend on it.
		 */
		_numBmp = new Bitmap[numIds.length];
		for (int i = 0; i < numIds.length; i++) {
			_numBmp[i] = BitmapFactory.decodeResource(res, numIds[i]);
		}

		_arrowRadius = _arrow.getWidth() / 2;
		_typeIndicatorLeft = _arrow.getWidth() + ARROW_MARGIN_LEFT
				+ ARROW_MARGIN_RIGHT;
	}

	@Override
	public void changeStatus(GameStatus status) {
		// Keep same, don't respond pause event etc.
	}

	@Override
	public synchronized void calc() {
		// Counters only advance once started, so a zero value keeps its counter at zero.
		if (_windFrameCount > 0) {
			_windFrameCount++;
		}
		if (_gravityFrameCount > 0) {
			_gravityFrameCount++;
		}
	}

	/**
	 * The setters, calc and draw lock the same object, so a draw never sees a value changed
	 * without its counter.
	 */
	public synchronized void setWind(int wind) {
		// Setting the same value again does not restart the blink.
		if (_wind != wind) {
			_wind = wind;
			_windFrameCount = (_wind == 0) ? 0 : 1;
		}
	}

	public synchronized void setGravity(int gravity) {
		if (_gravity != gravity) {
			_gravity = gravity;
			_gravityFrameCount = (_gravity == 0) ? 0 : 1;
		}
	}

	/*
	 * A non-zero value has a running frame count, which drives the
	 * number shining, so the indicator keeps in sync with the frames.
	 * @See #drawGravity
	 * @See #drawWind
	 */
	@Override
	public synchronized void draw(Canvas canvas) {
		boolean hasDrawWind = false;
		// Wind takes the first row. When wind is shown, gravity moves down one arrow height plus a
		// margin; a 30px arrow puts it at 10*2+30 = 50.
		if (_wind != 0) {
			drawWind(canvas, ARROW_MARGIN_TOP);
			hasDrawWind = true;
		}

		if (_gravity != 0) {
			if (hasDrawWind) {
				drawGravity(canvas, ARROW_MARGIN_TOP * 2 + _arrow.getHeight());
			} else {
				drawGravity(canvas, ARROW_MARGIN_TOP);
			}
		}
	}

	private void drawGravity(Canvas canvas, int top) {
		// Negative gravity rotates the arrow 180 degrees; wind uses 270 and 90 instead.
		if (_gravity < 0) {
			drawDirectionIndicator(canvas, top, 180, _gravityFrameCount);
		} else {
			drawDirectionIndicator(canvas, top, 0, _gravityFrameCount);
		}
		canvas.drawBitmap(_gravityBmp, _typeIndicatorLeft, top, _paint);
		/*
		 * Shine the number:
		 * up to frame 24, show it for 2 frames of every 4,
		 * after that, always show it.
		 */
		if (_gravityFrameCount > NUM_SHINE_PERIOD * NUM_SHINE_COUNT
				|| (_gravityFrameCount % NUM_SHINE_PERIOD) < (NUM_SHINE_PERIOD / 2)) {
			drawNumIndicator(canvas, top, _gravity);
		}
	}

	private void drawWind(Canvas canvas, int top) {
		if (_wind < 0) {
			drawDirectionIndicator(canvas, top, 270, _windFrameCount);
		} else {
			drawDirectionIndicator(canvas, top, 90, _windFrameCount);
		}
		canvas.drawBitmap(_windBmp, _typeIndicatorLeft, top, _paint);
		/*
		 * Shine the number:
		 * up to frame 24, show it for 2 frames of every 4,
		 * after that, always show it.
		 */
		if (_windFrameCount > NUM_SHINE_PERIOD * NUM_SHINE_COUNT
				|| (_windFrameCount % NUM_SHINE_PERIOD) < (NUM_SHINE_PERIOD / 2)) {
			drawNumIndicator(canvas, top, _wind);
		}
	}

	private void drawDirectionIndicator(Canvas canvas, int top, int rotateDegree,
			int frameCount) {
		canvas.save();
		int centerX = ARROW_MARGIN_LEFT + _arrowRadius;
		int centerY = top + _arrowRadius;
		// At 90 and 270 degrees the axes swap, so getScaleX and getScaleY exchange the game's x
		// and y scales.
		float halfWidth = _arrowRadius / getScaleX(rotateDegree);
		float halfHeight = _arrowRadius / getScaleY(rotateDegree);
		// draw arrow stuff
		// clip 2px inside the arrow border
		prepareCanvasForIndicator(canvas, rotateDegree, centerX, centerY);
		canvas.clipRect(centerX - halfWidth + 2, centerY - halfHeight + 2,
				centerX + halfWidth - 2, centerY + halfHeight - 2);
		// The fill shifts down 0 to 4 pixels as the indicator's frameCount advances and wraps every
		// 5 frames. The clip hides whatever moves past the border.
		int arrowStuffTop = (int) (centerY - halfHeight - 1
				+ (ARRAOW_STUFF_MOVE_SPEED * frameCount) % ARRAOW_STUFF_MOVE_LOOP);
		canvas.drawBitmap(_arrowStuff, centerX - halfWidth, arrowStuffTop,
				_paint);
		canvas.restore();

		// draw arrow
		canvas.save();
		prepareCanvasForIndicator(canvas, rotateDegree, centerX, centerY);
		canvas.drawBitmap(_arrow, centerX - halfWidth, centerY - halfHeight,
				_paint);
		canvas.restore();
	}

	private float getScaleX(int rotateDegree) {
		return (rotateDegree == 0 || rotateDegree == 180) ? _game.getScaleX()
				: _game.getScaleY();
	}

	private float getScaleY(int rotateDegree) {
		return (rotateDegree == 0 || rotateDegree == 180) ? _game.getScaleY()
				: _game.getScaleX();
	}

	private void prepareCanvasForIndicator(Canvas canvas, int rotateDegree,
			int centerX, int centerY) {
		if (rotateDegree != 0) {
			canvas.rotate(rotateDegree, centerX, centerY);
		}
		canvas.scale(1 / getScaleX(rotateDegree), 1 / getScaleY(rotateDegree));
	}

	private void drawNumIndicator(Canvas canvas, int top, int num) {
		// The index is |num| - 1, so -3 and 3 both draw num_3. num must not be zero, which draw
		// guarantees.
		Bitmap numBmp = _numBmp[Math.abs(num) - 1];
		// The number sits 2px below the type bitmap, right-aligned to its edge; the gravity
		// bitmap's size is used for both rows.
		int numTop = top + NUM_MARGIN_TOP + _gravityBmp.getHeight();
		int left = _typeIndicatorLeft + _gravityBmp.getWidth()
				- numBmp.getWidth();
		canvas.drawBitmap(numBmp, left, numTop, _paint);
	}
}
