/*
 * Small helpers for user messages: short or long toasts from a string or a string resource id, an
 * info dialog that scrolls long text under the app name title, and OK/Cancel confirm dialogs. Each
 * method builds and shows its view at once and returns nothing, so callers get no handle to
 * dismiss it.
 */
package com.hz.game.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.util.Linkify;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.hz.game.stickswing.R;

/**
 * <p>
 * The utils based on the toast view.
 * </p>
 */
public class ToastUtil {

	public static final void alertLong(final Context ctx, final String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
	}
	
	public static final void alertShort(final Context ctx, final String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}
	
	
	/**
	 * The int overloads treat msgId as a string resource id, not as a number to print.
	 */
	public static final void alertLong(final Context ctx, final int msgId) {
		Toast.makeText(ctx, msgId, Toast.LENGTH_LONG).show();
	}
	
	public static final void alertShort(final Context ctx, final int msgId) {
		Toast.makeText(ctx, msgId, Toast.LENGTH_SHORT).show();
	}
	
	public static final void showInfoDialog(final Context ctx, final int msgId) {
		showInfoDialog(ctx, ctx.getString(msgId));
	}
	
	public static final void showInfoDialog(final Context ctx, final String msg) {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
		final ScrollView scroll = new ScrollView(ctx);
		
		dialog.setTitle(R.string.app_name);
		
		final TextView tv = new TextView(ctx);
		tv.setTextSize(18);
		// Web addresses and email addresses in the message are turned into links.
		tv.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
		
		tv.setText(msg);
		
		tv.setClickable(false);
		tv.setPadding(10, 0, 10, 0);
		// The ScrollView keeps long messages readable inside the dialog.
		scroll.addView(tv);
		dialog.setView(scroll);
		
		// A null listener means OK only dismisses the dialog.
		dialog.setNeutralButton(android.R.string.ok, null);
		
		dialog.show();
	}
	
	
	/**
	 * Only OK runs the listener; Cancel just closes the dialog.
	 */
	public static void showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener poistiveListener) {

		new AlertDialog.Builder(context).setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, poistiveListener)
				.setNegativeButton(android.R.string.cancel, null).show();
		
	}
	
	public static void showConfirmDialog(Context context, int icon, String title, String message, DialogInterface.OnClickListener poistiveListener) {

		new AlertDialog.Builder(context)
				.setIcon(icon)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, poistiveListener)
				.setNegativeButton(android.R.string.cancel, null).show();
	}
	
}
