package com.hz.game.spiderman.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.hz.game.basic.GameStatus;
import com.hz.game.basic.Sprite;
import com.hz.game.stickswing.Game;
import com.hz.game.stickswing.global.Constants;

/**
 * One platform in game coordinates. draw mirrors x (screen x = xPosition + 480 - centerX) and
 * offsets y by yPosition.
 */
public class Platform implements Sprite {

	private Game _game;
	private PlatformFactory _factory;
	private int _top;
	private int _width;
	private int _centerX;
	/**
	 * Scratch rects reused by every draw call instead of being allocated per frame; their contents
	 * hold only during one call.
	 */
	private Rect _src, _dst;
	private boolean _needHighlight;
	private boolean _needHighlightCombo;
	private long _highlightStartFrame;

	public Platform(PlatformFactory factory, Game game) {
		_game = game;
		_factory = factory;
		_src = new Rect();
		_dst = new Rect();
	}

	@Override
	public void calc() {
		// do nothing
	}

	@Override
	public void changeStatus(GameStatus status) {
		// do nothing
	}

	public void init(int width, int top, int centerX) {
		_top = top;
		_width = width;
		_centerX = centerX;
		// The factory recycles platforms, so init clears a highlight left over from earlier use.
		_needHighlight = false;
	}

	public int getWidth() {
		return _width;
	}

	public int getTop() {
		return _top;
	}

	public int getCenterX() {
		return _centerX;
	}

	public void startHighlight(boolean isCombo) {
		_highlightStartFrame = _game.getFrameCount();
		_needHighlight = true;
		_needHighlightCombo = isCombo;
	}

	@Override
	public void draw(Canvas canvas) {
		int top = _top - _game.getYPosition();
		int left = _game.getXPosition() + Constants.LOGIC_GAME_WIDTH
				- _centerX - _width / 2;
		int right = _game.getXPosition() + Constants.LOGIC_GAME_WIDTH
				- _centerX + _width / 2;
		// If platform is out of screen, do nothing.
		if (left > Constants.LOGIC_GAME_WIDTH) {
			return;

		}
		Bitmap b;

		//fill the body of the platform
		canvas.drawRect(left, top, right, Constants.LOGIC_GAME_HEIGHT, _factory
				.getPaint());
		
		//draw left of the platform
		b = _factory.getLeftBmp();
		drawBmpVertical(canvas, b, left, top);

		//draw right of the platform
		b = _factory.getRightBmp();
		drawBmpVertical(canvas, b, right - b.getWidth(), top);

		//draw top of the platform
		b = _factory.gettopBmp();
		drawBmpHorizontal(canvas, b, (left + right) / 2, right - left, top);

		//draw target of the platform
		b=_factory.getTargetBmp();
		drawBmpHorizontal(canvas,b,(left+right)/2,b.getWidth(),top);
		
		// draw "just" or "Combo" hint
		if (_needHighlight) {
			// Each highlight image shows for 2 frames; with 8 entries the effect ends after 16
			// frames.
			int index = (int) (_game.getFrameCount() - _highlightStartFrame)
					/ 2;
			if (index >= PlatformFactory.HIGHLIGHT_RESIDS.length) {
				_needHighlight = false;
			} else {
				b = _factory.getTargetHighlightBmp(index);
				// Highlight is always shining, sync with game loop
				drawBmpHorizontal(canvas, b, (left + right) / 2, b.getWidth(),
						top - 3);
				// Make "just" or "combo" bitmap size scale from 0.5 to 1
				float scale = 0.5f * (1 + (float) index
						/ (PlatformFactory.HIGHLIGHT_RESIDS.length - 3));
				// The scale is 0.5 * (1 + index/5): index 0 gives 0.5, index 5 gives 1.0, and
				// indexes 6 and 7 are clamped to 1.
				if (scale > 1) {
					scale = 1;
				}
				if(_needHighlightCombo){
					b = _factory.getComboTargetBmp();
				}else{
					b = _factory.getJustTargetBmp();
				}
				drawJustBitmap(canvas, b, (left + right) / 2, top - 60, scale);
			}
		}
	}

	private void drawJustBitmap(Canvas canvas, Bitmap bitmap, int centerX,
			int centerY, float scale) {
		canvas.save();
		// Scaling is about the origin, so the positions below are divided by scale to land on
		// the intended point; the bitmap's own half size is in scaled units already.
		canvas.scale(scale, scale);
		// Place the bitmap around (centerX, centerY) in the scaled canvas
		float left = centerX / scale - bitmap.getWidth() / 2;
		float top = centerY / scale - bitmap.getHeight() / 2;
		canvas.drawBitmap(bitmap, left, top, _factory.getPaint());
		canvas.restore();
	}
	
	private void drawBmpVertical(Canvas canvas, Bitmap bitmap,
			int left, int top) {
		// The whole bitmap is stretched from top down to y = 320.
		_src.left = 0;
		_src.right = bitmap.getWidth();
		_src.top = 0;
		_src.bottom = bitmap.getHeight();
		_dst.left = left;
		_dst.right = bitmap.getWidth() + left;
		_dst.top = top;
		_dst.bottom = Constants.LOGIC_GAME_HEIGHT;
		canvas.drawBitmap(bitmap, _src, _dst, _factory.getPaint());
	}
	
	private void drawBmpHorizontal(Canvas canvas, Bitmap bitmap,
			int centerX, int maxWidth, int top) {
		// Crops a maxWidth slice from the middle of the bitmap rather than stretching it, and
		// centers that slice on centerX. The target passes its own width, so it is drawn whole.
		int centerOfBmp = bitmap.getWidth() / 2;
		_src.left = centerOfBmp - maxWidth/2;
		_src.right = maxWidth/2 + centerOfBmp;
		_src.top = 0;
		_src.bottom = bitmap.getHeight();
		_dst.left = centerX - maxWidth/2;
		_dst.right = maxWidth/2 + centerX;
		_dst.top = top;
		_dst.bottom = bitmap.getHeight() + top;
		canvas.drawBitmap(bitmap, _src, _dst, _factory.getPaint());
	}

}
