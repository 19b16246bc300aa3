package com.hz.game.spiderman.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;

import com.hz.game.basic.BitmapRes;
import com.hz.game.stickswing.Game;
import com.hz.game.stickswing.R;
import com.hz.game.stickswing.global.Constants;

import java.util.Random;

/**
 * Keeps three Platform objects, recycles the oldest as the next one, and periodically rolls new
 * wind and gravity.
 */
public class PlatformFactory {

	/**
	 * The first image is listed three times so it holds longer; Platform advances one entry every
	 * 2 frames.
	 */
	public static final int[] HIGHLIGHT_RESIDS = { R.drawable.top_center_1,
			R.drawable.top_center_1, R.drawable.top_center_1,
			R.drawable.top_center_2, R.drawable.top_center_3,
			R.drawable.top_center_4, R.drawable.top_center_5,
			R.drawable.top_center_6,
	};

	private Paint _paint;
	private Random _random = new Random();
	private Bitmap _leftBmp;
	private Bitmap _rightBmp;
	private Bitmap _topBmp;
	private Bitmap _targetBmp;
	private Bitmap _justTargetBmp;
	private Bitmap _justComboBmp;
	private Bitmap[] _highlightBmps;
	private Platform[] _platforms;
	private Platform _first;
	private Platform _second;
	private Platform _third;
	private int _platformCount;
	private Resources _res;
	// Gravity value
	private int _gravity;
	// Wind value
	private int _wind;

	public Platform[] getPlatforms() {
		return _platforms;
	}

	public PlatformFactory(Platform[] platforms, Resources res, Game game) {
		initBitmaps(res);
		_first = new Platform(this, game);
		_second = new Platform(this, game);
		_third = new Platform(this, game);
		// next() below moves this seed into _second, so the first generated platform is placed
		// relative to a 90-wide platform at top 100, centerX 240.
		_third.init(90, 100, 240);
		next(platforms);
		_paint = new Paint();
		_paint.setColor(Color.rgb(30, 55, 76));
	}

	/**
	 * Add a new platform;
	 */
	public void next(Platform[] platforms) {
		// Order matters: genPlatform reads _second, which after the rotation is the previous
		// newest platform. platforms needs at least 3 slots.
		_platformCount++;
		Platform temp = _first;
		_first = _second;
		_second = _third;
		_third = temp;
		genCondition();
		genPlatform();
		platforms[0] = _first;
		platforms[1] = _second;
		platforms[2] = _third;
	}
	
	public int getWind(){
		return _wind;
	}
	
	public int getGravity(){
		return _gravity;
	}

	/**
	 * Generate wind and gravity every 5 platforms,
	 * their range grows with the level.
	 */
	private void genCondition() {
		// Conditions change only at counts 5, 10, 15 and so on, and keep their values in between.
		if (_platformCount % Constants.PLATFORM_LEVEL_COUNT != 0) {
			return;
		}
		int diff = _platformCount / Constants.PLATFORM_LEVEL_COUNT;
		if (diff > Constants.MAX_DIFFICULT_LEVEL) {
			diff = Constants.MAX_DIFFICULT_LEVEL;
		}
		// diff is 1 to 10 here, so level runs from 5 to 10 and values stay within -10..10,
		// matching the ten number bitmaps.
		int level = (diff + 10) / 2;
		boolean hasGravity = true;
		boolean hasWind = true;
		switch (level) {
		case 0:
			hasGravity = false;
			hasWind = false;
			break;
		case 1:
			hasWind = false;
			break;
		case 2:
			hasGravity = false;
		default:
			break;
		}
		if (hasGravity) {
			// nextInt(2*level+1) - level yields -level..level, for example -6..6 at level 6.
			_gravity = _random.nextInt(level * 2 + 1) - level;
		} else {
			_gravity = 0;
		}
		
		if (hasWind) {
			_wind = _random.nextInt(level * 2 + 1) - level;
			// For example, level 6 with gravity -2 limits wind to -4..4.
			if(_gravity < 0){
				// keep |wind| + |gravity| within level
				if(_wind > level + _gravity){
					_wind = level + _gravity;
				}else if(_wind < - level - _gravity){
					_wind = - level - _gravity;
				}
			}
		} else {
			_wind = 0;
		}
	}

	/**
	 * Place the new platform at a random width and height after the
	 * second one, limiting the horizontal gap.
	 */
	private void genPlatform() {

		// Max width of platform decrease as level go up
		// The level up every 5 platforms, up to level 9
		int maxWidth = Constants.PLATFORM_WIDTH_MAX
				- Math.min(_platformCount / Constants.PLATFORM_LEVEL_COUNT, 9) * Constants.PLATFORM_WIDTH_STEP;
		// At count 5, maxWidth is 126 and min is 54, so width is 54..125. At count 25 both are 30,
		// so width is 30 and nextInt is skipped, since its bound must be positive. From count 45
		// on, width stays 6.
		int min = (maxWidth + 90) / 4;
		// min could be larger than max once the level is high enough
		int width = maxWidth > min ? min + _random.nextInt(maxWidth - min)
				: min;
		// The new platform's top is 100 to 199 beyond the top of _second.
		int top = _second.getTop()
				+ _random.nextInt(Constants.PLATFORM_HEIGHT_DROP_MAX - Constants.PLATFORM_HEIGHT_DROP_MIN)
				+ Constants.PLATFORM_HEIGHT_DROP_MIN;
		// This is the room left after both widths and 40. Above 100 the gap becomes
		// (offset+100)/2, so 200 gives 150; below 0 it is clamped to 0.
		int offset = Constants.LOGIC_GAME_WIDTH - width - _second.getWidth() - 40;
		int align = 0;
		if (offset > 100) {
			align = (offset - 100) / 2;
		} else if (offset < 0) {
			offset = 0;
		}
		// The new platform's near edge lies the gap beyond the far edge of _second, measured along
		// centerX.
		int centerX = offset - align + _second.getCenterX()
				+ _second.getWidth() / 2 + width / 2;

		_third.init(width, top, centerX);
	}

	public Paint getPaint() {
		return _paint;
	}

	private void initBitmaps(Resources res) {
		_res = res;
		_leftBmp = BitmapFactory.decodeResource(res, R.drawable.platform_left);
		_rightBmp = BitmapFactory.decodeResource(res, R.drawable.platform_right);
		_topBmp = BitmapFactory.decodeResource(res, R.drawable.platform_top);
		_targetBmp = BitmapFactory.decodeResource(res,
				R.drawable.platform_top_center);
		_justTargetBmp = BitmapFactory.decodeResource(res,
				R.drawable.just_target);
		_justComboBmp = BitmapFactory.decodeResource(res,
				R.drawable.combo_target);
		_highlightBmps = new Bitmap[PlatformFactory.HIGHLIGHT_RESIDS.length];
	}

	public Bitmap getLeftBmp() {
		return _leftBmp;
	}

	public Bitmap getRightBmp() {
		return _rightBmp;
	}

	public Bitmap gettopBmp() {
		return _topBmp;
	}

	public Bitmap getTargetBmp() {
		return _targetBmp;
	}
	
	public Bitmap getJustTargetBmp() {
		return _justTargetBmp;
	}
	
	public Bitmap getComboTargetBmp() {
		return _justComboBmp;
	}
	
	public Bitmap getTargetHighlightBmp(int index) {
		return BitmapRes.getBitmap(_res, _highlightBmps,
				PlatformFactory.HIGHLIGHT_RESIDS, index, false);
	}

	public int getPlatformCount() {
		return _platformCount;
	}

}
