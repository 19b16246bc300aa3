/*
 * Shows a floating "+N" score popup at a game position for 20 frames after showScore, bobbing and
 * fading out in the second half. showScore stores the position, score type and start frame and
 * rebuilds the text; draw then works from the game's current frame count and scroll position.
 * Nothing draws until showScore is first called.
 */
package com.hz.game.spiderman.sprite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.hz.game.basic.GameStatus;
import com.hz.game.basic.Sprite;
import com.hz.game.stickswing.Game;
import com.hz.game.stickswing.global.Constants;
import com.hz.game.util.CustomizeFontMgr;

public class ScoreSprite implements Sprite {

	private Game _game;
	private Paint _paint;
	private ScoreType _score;
	private StringBuilder _scoreMsg;
	private int _x, _y;
	private long _showTimeStart;
	
	public ScoreSprite(Game game) {
		_game = game;
		_paint = new Paint();
		_paint.setTextSize(40);
		CustomizeFontMgr.setFont(_paint);
        _paint.setStyle(Paint.Style.STROKE);
        _paint.setTextAlign(Paint.Align.CENTER);
		_scoreMsg = new StringBuilder(10);
		_scoreMsg.append('+');
	}
	
	@Override
	public void calc() {
		// Keep position, do not calculate
	}

	@Override
	public void changeStatus(GameStatus status) {
		// Keep
	}
	
	public void showScore(int x, int y, ScoreType score, int multiple){
		_x = x;
		_y = y;
		_score = score;
		_showTimeStart = _game.getFrameCount();
		// Keeps the leading '+' at index 0 and replaces only the digits; S2 with multiple 3 gives
		// "+1500".
		_scoreMsg.delete(1, _scoreMsg.length());
		_scoreMsg.append(score.getScore() * multiple);
	}

	@Override
	public void draw(Canvas canvas) {
		if(_score == null){
			return;
		}
		long deltaFrameCount = _game.getFrameCount() - _showTimeStart;
		if(deltaFrameCount > 20){
			return;
		}
		int xPosition = _game.getXPosition();
		int yPosition = _game.getYPosition();
		int alpha;
		// fade out during the second half
		if(deltaFrameCount < 10){
			alpha = 255;
		}else{
			// At delta 10 alpha is 250, at 19 it is 25, at 20 it is 0.
			alpha = (int) (20 - deltaFrameCount) * 25;
		}
		// Lifts the text 5 pixels on frames 2 and 3 of every 4.
		int shineLevel = (deltaFrameCount % 4 > 1) ? 5 : 0;
		float y = _y - yPosition - shineLevel;
		// convert the game position to the screen position
		float x = xPosition + Constants.LOGIC_GAME_WIDTH - _x;
		_paint.setColor(Color.argb(alpha, 246, 150, 121));
		canvas.drawText(_scoreMsg, 0, _scoreMsg.length(), x, y, _paint);
	}

}
