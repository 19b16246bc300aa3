/*
 * Loads frame bitmaps lazily. A static cache keyed by resource id shares each decoded Bitmap
 * across callers, and getBitmap fills a caller's per-animation array from that cache on first use
 * of each slot.
 */
package com.hz.game.basic;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

/**
 * Bitmap资源管理
 *
 */
public class BitmapRes {
    private static HashMap<Integer, Bitmap> _cache = new HashMap<Integer, Bitmap>();
    
    private static Bitmap load(Resources res, int resid){
        Bitmap result = _cache.get(resid);
        if(result == null){
            result = BitmapFactory.decodeResource(res, resid);
            _cache.put(resid, result);
        }
        return result;
    }
    
    /**
     * 获取Bitmap(有cache)
     * @param res
     * @param series
     * @param resids
     * @param frameCount
     * @param isLoop
     * @return
     */
    public static Bitmap getBitmap(Resources res, Bitmap[] series, int[] resids, int frameCount, boolean isLoop){
        if(isLoop){
            frameCount = frameCount % series.length;
        }
        else if(frameCount >= series.length) {
            frameCount = series.length - 1;
        }
        if(frameCount < 0)
            frameCount = 0;

        Bitmap result;
        try{
	        result = series[frameCount];
        } catch(ArrayIndexOutOfBoundsException e){
        	String info = "series.len=" + series.length + ";resids.len=" + resids.length + ";index=" + frameCount;
        	throw new RuntimeDebugInfoException(info, e);
        }
        if(result == null){
        	result = load(res, resids[frameCount]);
        	series[frameCount] = result;
        }
        return result;
    }        
}
