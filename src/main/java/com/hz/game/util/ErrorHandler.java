/*
 * Installs one process-wide handler for uncaught exceptions. It turns the stack trace into text,
 * passes it to FeedbackUtil under a localized title, then hands the exception to whatever handler
 * was installed before.
 */
package com.hz.game.util;

import android.content.Context;

import com.hz.game.stickswing.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.Thread.UncaughtExceptionHandler;

/**
 * <p>
 * Reports uncaught exceptions through the feedback utility.
 * </p>
 */
public class ErrorHandler implements UncaughtExceptionHandler {

	private static volatile boolean _isRegistered = false;
	
	private UncaughtExceptionHandler _original;
	private String _bugreportTitle;
	private Context _context;
	
	/**
	 * Registers the handler once; later calls do nothing.
	 */
	public static synchronized void register(Context activity) {
		if (!_isRegistered) {
			_isRegistered = true;
			Thread.setDefaultUncaughtExceptionHandler(new ErrorHandler(
					activity));
		}
	}
	
	private ErrorHandler(Context context) {
		_context = context;
		_bugreportTitle = context.getString(R.string.title_bug_report);
		// This is read while the new handler is being built, before register installs it, so it
		// holds the earlier handler and not this one.
		_original = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ex.printStackTrace(new PrintStream(baos));
		
		FeedbackUtil.feedback(_context, _bugreportTitle, baos.toString());
		
		// Chaining keeps the earlier handler's behaviour after the report is sent.
		if (_original != null) {
			_original.uncaughtException(thread, ex);
		}
		
	}

}
