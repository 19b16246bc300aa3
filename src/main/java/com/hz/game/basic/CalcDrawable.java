/*
 * Contract the draw thread needs from a game: per-frame update, drawing, canvas scale and pause
 * control.
 */
package com.hz.game.basic;

import android.graphics.Canvas;

/**
 * 主要用于区分thread和实际对象类(或是使用代理也可以)
 *
 */
public interface CalcDrawable {
	/**
	 * 返回值表示是否需要graphic
	 */
	boolean calc() throws InterruptedException;

	void draw(Canvas canvas);

	void setActualWidthHeight(int width, int height);

	float getScaleX();
	float getScaleY();

	void pause();
	void resume();
}
