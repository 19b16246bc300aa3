/*
 * Unchecked exception carrying a diagnostic message together with its cause.
 */
package com.hz.game.basic;

public class RuntimeDebugInfoException extends RuntimeException {

	public RuntimeDebugInfoException(String info, Exception e) {
		super(info, e);
	}

}
