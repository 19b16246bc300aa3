/*
 * Game object that follows status changes, updates itself and draws.
 */
package com.hz.game.basic;

import android.graphics.Canvas;

public interface Sprite {
	void changeStatus(GameStatus newStatus);

	void calc();

	void draw(Canvas canvas);
}
