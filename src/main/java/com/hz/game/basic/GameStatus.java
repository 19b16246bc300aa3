/*
 * Game phases with numeric values. next() returns the constant whose value is one higher, or null
 * if there is none, e.g. after PrepareMap (1) or LandingFailed (7).
 */
package com.hz.game.basic;

/**
 * 游戏状态定义
 *
 */
public enum GameStatus{
	// name(value) : 带value赋值方式一般用于表示有状态间移动
	PrepareMap		(1),
	PrepareRope	(3),
	Swing			(4),
	Fall			(5),
	Landing			(6),
	LandingFailed	(7),
	;

	private int _value;
	
	GameStatus(int value){
		_value = value;
	}
	
    private static GameStatus valueOf(int value){
    	GameStatus[] values = GameStatus.values();
        for(int i=0; i<values.length; ++i){
        	if(values[i]._value == value)
        		return values[i];
        }
        return null;
    }

    public static GameStatus next(GameStatus curstatus){
        return valueOf(curstatus._value + 1);
    }
}
