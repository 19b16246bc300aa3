package com.hz.game.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.hz.game.stickswing.R;
import com.hz.game.stickswing.global.Constants;

/**
 * Sends feedback, such as a crash report, by mail to the support address.
 */
public class FeedbackUtil {

	public static void feedback(Context context, String title, String text) {
		Intent mail = new Intent(Intent.ACTION_SEND);
		mail.setType("message/rfc822");
		mail.putExtra(Intent.EXTRA_EMAIL, new String[] { Constants.TS_EMAIL });
		mail.putExtra(Intent.EXTRA_SUBJECT, title);
		mail.putExtra(Intent.EXTRA_TEXT, text);
		Intent chooser = Intent.createChooser(mail, context.getString(R.string.title_feedback));
		// The report may be sent while the activity is going away.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(chooser);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.send_email_failed, Toast.LENGTH_LONG).show();
		}
	}
}
