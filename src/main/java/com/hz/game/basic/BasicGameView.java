package com.hz.game.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 游戏基本View<br/>
 * 实现对SurfaceView基本逻辑进行封装
 *
 */
public class BasicGameView extends SurfaceView implements SurfaceHolder.Callback {
    private BasicDrawThread _drawThread;
    private CalcDrawable _calcDrawable;

	public BasicGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Channel the view's events and interactions to the SurfaceView callbacks
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        // Scale is set only while a draw thread exists.
        if(_drawThread != null)
        	_calcDrawable.setActualWidthHeight(width, height);
    }

    public void surfaceCreated(SurfaceHolder holder)
    {
    	System.err.println("surfaceCreated");
    	
        // bindCalcDrawable must be called before the surface exists, or the thread calls calc on
        // null.
        _drawThread = new BasicDrawThread(getContext(), getHolder(), _calcDrawable);
        _drawThread.start();
    }

    public void bindCalcDrawable(CalcDrawable calcDrawable){
    	_calcDrawable = calcDrawable;
    }

    public void surfaceDestroyed(SurfaceHolder holder)
    {
    	System.err.println("surface destory");
    	
        if (_drawThread != null) {
            _drawThread.interrupt();
            System.err.println("surface destory--interrupt thread");
            
            // we have to tell thread to shut down & wait for it to finish, or else
            // it might touch the Surface after we return and explode
            try {
                _drawThread.join();
            } catch (InterruptedException e) {
            }
            
            // Cleared so surfaceChanged skips scaling until a new surface starts a new thread.
            _drawThread = null;
        }
    }
}
