/*
 * Replaces the prompt client library (com.melverio.api.promptclient), which is not here: own code
 * written from the game's calls, with only the members it calls.
 */
package com.melverio.api.promptclient.prompt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.melverio.api.promptclient.PromotionServer;
import com.melverio.api.promptclient.R;
import com.melverio.api.promptclient.util.ShareMsgType;
import com.melverio.api.promptclient.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class PromptUtil {

	private static volatile List<PromotionServer.Promotion> _prompts =
			new ArrayList<PromotionServer.Promotion>();

	/** Asks the promotion server for prompts off the main thread and keeps what comes. */
	public static void fetch(Activity activity) {
		new Thread() {
			@Override
			public void run() {
				_prompts = PromotionServer.fetchPrompts();
			}
		}.start();
	}

	/**
	 * Shows the first fetched recommendation, or else offers to rate the game or share the
	 * content. The flag, the mode and the picture have no behaviour in this replacement.
	 */
	public static void show(final Activity activity, boolean gameOver, ShareMsgType type,
			final String content, final String mode, String picture) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setNegativeButton(R.string.dialog_btn_close, null);
		List<PromotionServer.Promotion> prompts = _prompts;
		if (!prompts.isEmpty()) {
			final PromotionServer.Promotion prompt = prompts.get(0);
			builder.setTitle(prompt.title).setMessage(prompt.description)
					.setPositiveButton("Download", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							open(activity, prompt.url);
						}
					});
		} else {
			builder.setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
					.setMessage("Enjoying the game? Rate it or share your score.")
					.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							open(activity, "market://details?id=" + activity.getPackageName());
						}
					}).setNeutralButton(R.string.share, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ShareUtil.share(activity, content, mode);
						}
					});
		}
		builder.show();
	}

	private static void open(Activity activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
