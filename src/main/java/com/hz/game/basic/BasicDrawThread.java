/*
 * Runs the game loop on its own thread. Each pass waits out the rest of a 50 ms frame, lets the
 * CalcDrawable update, then draws it onto the holder's canvas scaled to logical coordinates. The
 * loop ends only when an InterruptedException escapes the sleep, the frame check, or calc().
 */
package com.hz.game.basic;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class BasicDrawThread extends Thread {
    private SurfaceHolder _holder;    
    private CalcDrawable _calcDrawable;
    /**
     * Wall-clock start of the current frame; it begins at 0, so the first pass never sleeps.
     */
    private long _lastFrameTime;        

    public BasicDrawThread(Context context, SurfaceHolder holder, CalcDrawable obj) {
        _calcDrawable  = obj;
        _holder = holder;
    }

    public void run() {
        try{
            while(true){
                sleepFixedTime();        // 主循环开始，先要保证实现固定帧数
                _calcDrawable.calc();            // 对动画数据进行刷新(这个函数构造需要注意，不能太耗时)
                drawScreen(_drawPlaying);    // 执行实际的描画
            }
        }
        catch (InterruptedException e) {
        	System.err.println("draw thread exit");
        }
    }
    
    // for fixed frame count
    private void sleepFixedTime() throws InterruptedException{
        final int MILLIS_PER_FRAME = 50; // 20 frames/second
        long currentTime = System.currentTimeMillis();        
        // E.g. if 30 ms passed since the last frame, this sleeps 20 ms; Thread.sleep throws at
        // once if the thread is interrupted.
        if(currentTime - _lastFrameTime < MILLIS_PER_FRAME){
            Thread.sleep(MILLIS_PER_FRAME - (currentTime - _lastFrameTime));
            _lastFrameTime = System.currentTimeMillis();
        }
        else{
            // When no sleep happens the interrupt flag must be checked by hand, otherwise frames
            // taking 50 ms or more would never notice an interrupt here.
            if(isInterrupted())
                throw new InterruptedException();
            else
                _lastFrameTime = currentTime;    
        }
    }
    
    // 描绘各类画面
    private void drawScreen(DrawScr drawImpl){
        Canvas canvas = null;
        try {
            // The canvas can be null when the surface is not available, and then drawing is
            // skipped. Unlocking in finally keeps the surface from staying locked if drawing
            // throws.
            canvas = _holder.lockCanvas(null);
            synchronized (_holder) {
                if (canvas != null) {
                	canvas.scale(_calcDrawable.getScaleX(), _calcDrawable.getScaleY());
                    drawImpl.draw(canvas);
                }
            }
        } finally {
            if (canvas != null) {
                _holder.unlockCanvasAndPost(canvas);
            }
        }
    }
    
    private DrawScr _drawPlaying = new DrawScr() {
        public void draw(Canvas canvas) {
            _calcDrawable.draw(canvas);
        }
    };
    
    private static interface DrawScr {
        public void draw(Canvas canvas);
    }
}
