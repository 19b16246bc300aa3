/*
 * Keeps the shared clock and status of a game driven by a draw thread. Each calc() call adds the
 * wall-clock time since the previous mark to both a total game time and a time-in-current-status.
 * Once the total reaches the due time set by postChangeStatus, calc() applies that scheduled
 * status change. pause() makes the next calc() block until resume(), which resets both marks so
 * the paused interval is not counted. Subclasses supply draw() and switch status through
 * changeStatus(), and endGame() reports the score to the owning Handler.
 */
package com.hz.game.basic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Handler;

import com.hz.game.stickswing.R;
import com.hz.game.stickswing.global.Constants;

/**
 * 游戏主操作类<br/>
 * 使用了<p>时延和总时延</p><br/>
 */
public abstract class AbstractGame implements CalcDrawable {
    protected Handler _handler;
    protected GameStatus _status;
	protected Resources _res;
    
    private boolean _isGamePaused;
    private Paint _defaultPaint;
    private int _actualWidth, _actualHeight;
    
    /** 
     * 时延和总时延<br/>
     */ 
    private GameStatus _postedStatus;
    /**
     * Long.MAX_VALUE means no change is pending, so the due-time test in calc() cannot pass until
     * postChangeStatus sets a real time.
     */
    private long _postedTime = Long.MAX_VALUE;
    private long _statusTime; // 用于子状态控制
    private long _totalGameTime; // 用于总时间控制
    private long _prevMarkForStatus;
    private long _prevMarkForTotal;
    
    public AbstractGame(Context context, Handler handler) {
		_res = context.getResources();
		_handler	= handler;
        
        _defaultPaint = new Paint();
    }

    /**
     * 默认的(不同子类间公用的)画笔
     * @return
     */
    public Paint getPaint(){
    	return _defaultPaint;
    }
    

    /**
     * Switching to a different status restarts the status clock from now and returns true. Asking
     * for the current status changes nothing and returns false, so callers can tell a real change
     * from a repeat.
     */
    protected synchronized boolean changeStatus(GameStatus status){
    	boolean result;
    	if(_status != status){
    		_status = status;
    		_statusTime = 0;
    		_prevMarkForStatus = System.currentTimeMillis();
    		result = true;
    	}
    	else{
    		result = false;
    	}
    	return result;
    }

    /**
     * 游戏由其它状态变为playing时做些工作(其实应该由子类自行覆写)
     */
    public void startGame() {
        // Both marks start at the same instant, so the first calc() measures total and status time
        // from the start of play.
        _prevMarkForTotal = _prevMarkForStatus = System.currentTimeMillis();
        _statusTime = 0;
        _totalGameTime = 0;
    }
    
    /**
     * 游戏结束
     * @param score
     */
    public void endGame(int score) {
    	// The score travels as the message's first int argument; the second is left 0.
    	_handler.sendMessage(_handler.obtainMessage(R.id.msg_game_over, score, 0));
    }
        
    /**
     * 绑定状态改变时间
     * @param newStatus
     * @param delay
     */
    public void postChangeStatus(GameStatus newStatus, int delay){
        assert delay > 0;
        // Due time is measured on the total game clock, not wall time, so paused time does not
        // bring it closer; e.g. at 1200 ms of game time a delay of 500 schedules the change for
        // 1700. A second call replaces any pending change.
        _postedTime   = _totalGameTime + delay;
        _postedStatus = newStatus;
    }

    public synchronized boolean calc() throws InterruptedException {
    	boolean result;
        
    	if(_status == null){
    		result = false;
    	}
    	else{
	    	// Waits on this object's monitor, releasing it, until resume() calls notifyAll. An
	    	// interrupt of the waiting thread surfaces as InterruptedException to the caller.
	    	if (_isGamePaused) {
	            wait();
	        }
	    	
            // Checked before the clocks advance, so the change lands on the first frame whose
            // total time has already reached the due time. The pending slot is then cleared so it
            // fires once.
            if (_totalGameTime >= _postedTime) { // 变身时间到
                changeStatus(_postedStatus);                
                _postedTime = Long.MAX_VALUE;
            }
            
	        // "时时刻刻"进行时间记录
	        long curFrame = System.currentTimeMillis();
	        // Each call adds only the time since the previous mark, so resetting a mark (as
	        // changeStatus and resume do) drops that gap from the totals.
	        _totalGameTime += (curFrame - _prevMarkForTotal);
	        _statusTime += (curFrame - _prevMarkForStatus);
	        _prevMarkForTotal = curFrame;
	        _prevMarkForStatus = curFrame;
	        
	        result = true;
    	}
    	
    	return result;
    }
    
    public synchronized void pause() {
        _isGamePaused = true;
    }

    public synchronized void resume() {
        _isGamePaused = false;
        _prevMarkForStatus = _prevMarkForTotal = System.currentTimeMillis();
        notifyAll();
    }
    
    public synchronized boolean isPaused() {
        return _isGamePaused;
    }
    
    public long getGameTime() {
        // Clamped at zero for callers.
        return _totalGameTime < 0 ? 0 : _totalGameTime;
    }

    public long getTimeInThisStatus() {
        return _statusTime < 0 ? 0 : _statusTime;
    }
    
    public int getFrameCount(){
    	// Whole frames elapsed: game time divided by the frame length in milliseconds, truncated
    	// to int.
    	return _totalGameTime < 0 ? 0 : (int)(_totalGameTime / Constants.FRAME_LAST_MS);
    }
    
    public int getFrameCountInThisStatus(){
        return _statusTime < 0 ? 0 : (int)(_statusTime / Constants.FRAME_LAST_MS);
    }    
    
    public GameStatus getStatus(){
        return _status;
    }

    /**
     * 当SurfaceView大小实际放大时，就由我们来scale坐标系
     */
    public void setActualWidthHeight(int width, int height){
    	_actualWidth = width;
    	_actualHeight= height;
    }

	public float getScaleX() {
		// Ratio of real surface size to logical game size; the draw thread scales its canvas by
		// it, so drawing code works in logical coordinates. E.g. a surface twice the logical width
		// gives 2.0.
		return (float)_actualWidth / Constants.LOGIC_GAME_WIDTH;
	}

	public float getScaleY() {
		return (float)_actualHeight / Constants.LOGIC_GAME_HEIGHT;
	}

}
