/*
 * Animates and moves the player sprite through the phases set by changeStatus, while calc advances
 * the current phase once per frame. The actor walks to the throw point and grows a rope step by
 * step toward the root. It then swings as a pendulum, with a cosine horizontal offset and a
 * vertical offset that keeps the rope length. On release it falls under wind and gravity, starting
 * from its last swing velocity, and the landing is scored by its distance from the target center.
 * Logic x is mirrored when drawn, so a larger x appears further left.
 */
package com.hz.game.spiderman.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.hz.game.basic.BitmapRes;
import com.hz.game.basic.GameStatus;
import com.hz.game.basic.Sprite;
import com.hz.game.stickswing.Game;
import com.hz.game.stickswing.R;
import com.hz.game.stickswing.global.Constants;

public class Actor implements Sprite {

	/**
	 * A landing more than 3 but at most 11 units from the target center scores S2.
	 */
	private static final int TARGET_CENTER_HALF_WIDTH = 11;
	/**
	 * A landing within 3 units of center scores S1. The same value widens the allowed miss past
	 * the target's half-width.
	 */
	private static final int ACTOR_FEET_HALF_WIDTH = 3;

	private static final int[] _moveIds = { R.drawable.move_1, R.drawable.move_2 };
	private static final int[] _prepareIds = { R.drawable.rope_1,
			R.drawable.rope_2, R.drawable.rope_3, R.drawable.rope_4 };
	private static final int[] _swingLeftIds = { R.drawable.swing_right_4,
			R.drawable.swing_left_1, R.drawable.swing_left_2,
			R.drawable.swing_left_3, R.drawable.swing_left_4,
			R.drawable.swing_left_5, R.drawable.swing_left_6,
			R.drawable.swing_left_7, R.drawable.swing_left_8 };
	/**
	 * Six frames, the last repeated, starting with the final left-swing frame. Each hand padding
	 * table must match its frame table index for index (9 and 6 entries).
	 */
	private static final int[] _swingRightIds = { R.drawable.swing_left_8,
			R.drawable.swing_right_1, R.drawable.swing_right_2,
			R.drawable.swing_right_3, R.drawable.swing_right_4,
			R.drawable.swing_right_4 };

	/**
	 * Per-frame horizontal offset that setActorHandX uses to place the bitmap so the drawn hand
	 * meets the rope end.
	 */
	private static final int[] _swingLeftHandPadding = { 15, 13, 12, 14, 16,
			17, 18, 19, 18 };
	private static final int[] _swingRightHandPadding = { 18, 17, 15, 16, 15,
			15 };

	private static final int[] _fallIds = { R.drawable.fall };
	private static final int[] _landingIds = { R.drawable.landing };

	private Bitmap _currentBmp;

	/**
	 * Feet position in logic coordinates. _x is the horizontal center of the bitmap and _bottom is
	 * its lower edge; both are mirrored or offset in draw.
	 */
	private float _x;
	private float _bottom;

	/**
	 * Previous-frame position and time recorded in calcSwing; changeStatus(Fall) derives the
	 * release velocity from them.
	 */
	private float _preX;
	private float _preBottom;

	private Game _game;
	private Resources _res;

	private Bitmap[] _moveBmps;
	private Bitmap[] _prepareBmps;
	private Bitmap[] _swingLeftBmps;
	private Bitmap[] _swingRightBmps;
	private Bitmap[] _fallBmps;
	private Bitmap[] _landingBmps;

	/**
	 * Signed horizontal distance from hand to rope root at throw time, used as the pendulum
	 * amplitude.
	 */
	private double _maxSwingDistance;

	private float _currentVx;
	private float _currentVy;
	private long _currentTime;
	private long _preTime;

	// rope config
	private boolean _needDrawRope;
	private float _ropeStartX;
	private float _ropeStartY;
	private float _ropeEndX;
	private float _ropeEndY;
	/**
	 * Squared hand-to-root distance at throw time; calcSwing keeps the hand on a circle of this
	 * radius.
	 */
	private double _ropeLenSquare;
	private double _ropeStepX;
	private double _ropeStepY;
	/**
	 * X where walking stops and the rope is thrown: platform left x minus 10.
	 */
	private float _xWhenThrowRope;

	private int _landingTargetCenter;
	private int _landingTargetBottom;
	private int _landingTargetHalfWidth;

	private GameStatus _status;

	private Paint _paint = new Paint();

	public Actor(Resources res, Game game) {
		_game = game;
		_res = res;

		_moveBmps = new Bitmap[_moveIds.length];
		_prepareBmps = new Bitmap[_prepareIds.length];
		_swingLeftBmps = new Bitmap[_swingLeftIds.length];
		_swingRightBmps = new Bitmap[_swingRightIds.length];
		_fallBmps = new Bitmap[_fallIds.length];
		_landingBmps = new Bitmap[_landingIds.length];
		_paint.setColor(Color.BLACK);
		_paint.setStrokeWidth(2f);
	}

	private void calcPrepareRope() {
		_needDrawRope = true;
		// Each prepare frame is held for two game frames. The rope grows only once the index
		// passes 4, that is, from frame 10 of this status.
		int index = _game.getFrameCountInThisStatus() / 2;

		_currentBmp = BitmapRes.getBitmap(_res, _prepareBmps, _prepareIds,
				index, false);

		if (index > _prepareIds.length) {
			// During growth _ropeStart is the moving rope tip while _ropeEnd stays at the hand.
			// The tip advances while the next step stays below the root's y; otherwise it snaps to
			// the root and becomes the swing anchor.
			if (_ropeStartY + _ropeStepY > _game.getYPosition()) {
				_ropeStartX += _ropeStepX;
				_ropeStartY += _ropeStepY;
			} else {
				_ropeStartY = _game.getYPosition();
				_ropeStartX = _game.getRopeRootX();
				_game.changeStatus(GameStatus.Swing);
			}
		}
	}

	private void calcSwing() {
		_needDrawRope = true;

		long t = _game.getTimeInThisStatus();

		// The values are saved before they are updated, so a switch to Fall sees the displacement
		// of the last swing step.
		_preX = _x;
		_preBottom = _bottom;
		_preTime = _currentTime;
		_currentTime = _game.getGameTime();

		int padding;

		// In the first half period the left frames play. For example, at t mod P = P/4 with 9
		// frames, 9/2 + 0.5 = 5 gives index 5.
		if (t % Constants.SWING_PERIOD < Constants.SWING_PERIOD / 2) {
			// swing from left to right
			int index = (int) (((t % Constants.SWING_PERIOD) * _swingLeftIds.length)
					/ (Constants.SWING_PERIOD / 2f) + 0.5f);
			// Rounding yields the table length at the end of a half period, so the index is
			// clamped to the last frame.
			if (index == _swingLeftIds.length) {
				index--;
			}
			_currentBmp = BitmapRes.getBitmap(_res, _swingLeftBmps,
					_swingLeftIds, index, false);
			padding = _swingLeftHandPadding[index];
		} else {
			// swing from right to left
			int index = (int) (((t % Constants.SWING_PERIOD - Constants.SWING_PERIOD / 2)
					* _swingRightIds.length) / (Constants.SWING_PERIOD / 2f) + 0.5f);
			if (index == _swingRightIds.length) {
				index--;
			}
			_currentBmp = BitmapRes.getBitmap(_res, _swingRightBmps,
					_swingRightIds, index, false);
			padding = _swingRightHandPadding[index];
		}

		// This equals -A·cos(2πt/P). At t = 0 it is -A, so the hand starts where the rope was
		// thrown (root x minus the hand-to-root distance); at t = P/2 it is +A on the opposite
		// side.
		double swingX = _maxSwingDistance * Math.cos((2 * Constants.PAI * t) / Constants.SWING_PERIOD
				+ Constants.PAI);
		
		setActorHandX(_ropeStartX + swingX, padding);
		
		// Because |swingX| ≤ |A| ≤ rope length, the root argument is never negative. The positive
		// result places the hand below the root.
		double swingY = Math
				.sqrt(_ropeLenSquare - swingX * swingX);

		setActorHandY(_ropeStartY + swingY);
		
	}

	private void calcMoveToPosition() {
		_currentBmp = BitmapRes.getBitmap(_res, _moveBmps, _moveIds, _game
				.getFrameCountInThisStatus() / 3, true);
		// The actor walks ACTOR_MOVE_SPEED per frame toward the throw point and is clamped on
		// overshoot. For example, at x=100, target 95 and speed 3: 97, then 94 clamps to 95 and
		// notifies. If the actor is already there, every call in this status notifies.
		if (_x < _xWhenThrowRope) {
			_x = _x + Constants.ACTOR_MOVE_SPEED;
			if (_x > _xWhenThrowRope) {
				_x = _xWhenThrowRope;
				_game.notifyActorReadyToJump();
				return;
			}
		} else if (_x > _xWhenThrowRope) {
			_x = _x - Constants.ACTOR_MOVE_SPEED;
			if (_x < _xWhenThrowRope) {
				_x = _xWhenThrowRope;
				_game.notifyActorReadyToJump();
				return;
			}
		} else {
			_game.notifyActorReadyToJump();
		}
	}

	private void calcFall() {
		_currentBmp = BitmapRes.getBitmap(_res, _fallBmps, _fallIds,
				_game.getFrameCountInThisStatus(), false);
		long currentTime = _game.getGameTime();

		// On the first fall frame _preTime still holds the last swing frame's time.
		long deltaTime = currentTime - _preTime;

		// Position advances with the old velocity, and then velocity takes wind and gravity
		// (explicit Euler).
		_x += _currentVx * deltaTime;
		_bottom += _currentVy * deltaTime;

		_currentVx += _game.getWind() * deltaTime;
		_currentVy += _game.getGravity() * deltaTime;

		// Only Fall checks for landing; LandingFailed reuses this method just to keep falling.
		if (_status == GameStatus.Fall && _bottom >= _landingTargetBottom) {
			int delta = Math.abs((int) _x - _landingTargetCenter);

			// landing failed
			if (delta > _landingTargetHalfWidth + ACTOR_FEET_HALF_WIDTH) {
				_game.changeStatus(GameStatus.LandingFailed);
			} else {
				_bottom = _landingTargetBottom;
				int scoreX = ((int) _x) + 10;
				int scoreY = (int) _bottom - _currentBmp.getHeight();
				if (delta <= ACTOR_FEET_HALF_WIDTH) {
					_game.addScore(scoreX, scoreY, ScoreType.S1);
				} else if (delta <= TARGET_CENTER_HALF_WIDTH) {
					_game.addScore(scoreX, scoreY, ScoreType.S2);
				} else if (delta <= (_landingTargetHalfWidth * 2) / 3) {
					_game.addScore(scoreX, scoreY, ScoreType.S3);
				} else {
					_game.addScore(scoreX, scoreY, ScoreType.S4);
				}

				_game.changeStatus(GameStatus.Landing);
			}
		}
		// Advanced after each step, so the next deltaTime covers one frame.
		_preTime = currentTime;
	}

	@Override
	public void calc() {
		// Reset each frame; only the rope-growing and swing phases turn it back on.
		_needDrawRope = false;
		switch (_status) {
		case PrepareMap:
			calcMoveToPosition();
			break;
		case PrepareRope:
			calcPrepareRope();
			break;
		case Swing:
			calcSwing();
			break;
		case Fall:
			calcFall();
			break;
		case Landing:
			_currentBmp = BitmapRes.getBitmap(_res, _landingBmps, _landingIds,
					_game.getFrameCountInThisStatus(), false);
			break;
		case LandingFailed:
			calcFall();
		}
	}

	@Override
	public void changeStatus(GameStatus status) {
		_status = status;
		if (_status == GameStatus.PrepareRope) {
			// The rope tip and end both start at the actor's current hand.
			_ropeStartX = getActorHandX();
			_ropeStartY = getActorHandY();

			_ropeEndX = _ropeStartX;
			_ropeEndY = _ropeStartY;

			double deltaX = _game.getRopeRootX() - _ropeStartX;
			double deltaY = _game.getYPosition() - _ropeStartY;
			// The arguments are swapped, so the angle is taken from the y axis. Sin then gives the
			// x step and cos the y step, each step being ROPE_GROWTH_SPEED long along the line to
			// the root.
			double angle = Math.atan2(deltaX, deltaY);

			_ropeStepX = Constants.ROPE_GROWTH_SPEED * Math.sin(angle);
			_ropeStepY = Constants.ROPE_GROWTH_SPEED * Math.cos(angle);

			_ropeLenSquare = deltaX * deltaX + deltaY * deltaY;

			_maxSwingDistance = deltaX;

		} else if (_status == GameStatus.Fall) {
			// The release velocity is the last swing step's displacement over its elapsed time,
			// halved. Vertical velocity is reduced by a further 0.05.
			_currentVx = ((_x - _preX) / (_currentTime - _preTime)) / 2f;
			_currentVy = ((_bottom - _preBottom) / (_currentTime - _preTime)) / 2f - 0.05f;
		}
	}

	private float getActorHandX() {
		// Inverse of setActorHandX, but with the fixed hand margin instead of per-frame padding;
		// width/2 is integer division.
		return _x + _currentBmp.getWidth() / 2 - Constants.ACTOR_HAND_MARGIN_LEFT;
	}

	private void setActorHandX(double handX, int paddingleft) {
		_ropeEndX = (float) handX;
		// The result is truncated to whole units.
		_x = (int) (handX - _currentBmp.getWidth() / 2 + paddingleft);
	}

	private float getActorHandY() {
		return (_bottom - _currentBmp.getHeight()) + Constants.ACTOR_HAND_MARGIN_TOP;

	}

	private void setActorHandY(double handY) {
		_ropeEndY = (float) handY;
		// Inverse of getActorHandY, truncated to whole units.
		_bottom = (int) (_currentBmp.getHeight() + handY - Constants.ACTOR_HAND_MARGIN_TOP);
	}

	@Override
	public void draw(Canvas canvas) {
		int gameX = _game.getXPosition();
		int gameY = _game.getYPosition();
		float top = _bottom - gameY - _currentBmp.getHeight();
		// Mirrored: the screen left edge is the game x offset plus logic width minus _x, shifted
		// by half the bitmap width so _x is the center.
		float left = gameX + Constants.LOGIC_GAME_WIDTH - _x
				- _currentBmp.getWidth() / 2;
		canvas.drawBitmap(_currentBmp, left, top, _paint);
		if (_needDrawRope) {
			float startX = gameX + Constants.LOGIC_GAME_WIDTH - _ropeStartX;
			float startY = _ropeStartY - gameY;

			float endX = gameX + Constants.LOGIC_GAME_WIDTH - _ropeEndX;
			float endY = _ropeEndY - gameY;

			canvas.drawLine(startX, startY, endX, endY, _paint);
		}
	}

	public void initPositionX(int platformCenterX) {
		_x = platformCenterX;
	}

	public void setCoordinate(int platformLeftX, int actorBottom) {
		_xWhenThrowRope = platformLeftX - 10;
		_bottom = actorBottom;
	}

	public void setTargetCoordinate(int targetCenterX, int targetWidth,
			int targetBottom) {
		_landingTargetBottom = targetBottom;
		_landingTargetCenter = targetCenterX;
		// Integer division: an odd width rounds the half-width down.
		_landingTargetHalfWidth = targetWidth / 2;

	}

}
