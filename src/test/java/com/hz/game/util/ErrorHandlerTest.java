/*
 * Checks that a crash reported once the cover screen is set up opens a mail chooser addressed to
 * support, carrying the exception's message, and is then passed on to the handler that was
 * installed before. The static registration flags are reset by reflection first, so setting up the
 * activity installs the handler again in this run. A recording handler stands in as that earlier
 * handler and is restored afterwards.
 */
package com.hz.game.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hz.game.stickswing.CoverActivity;
import com.hz.game.stickswing.global.Constants;
import com.hz.game.stickswing.global.GlobalSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {

    @Test
    public void anUncaughtExceptionIsMailedToSupportThenHandedToThePreviousHandler()
            throws Exception {
        // Registration happens once a process: start this one afresh.
        Field isInit = GlobalSession.class.getDeclaredField("_isInit");
        isInit.setAccessible(true);
        ((AtomicBoolean) isInit.get(null)).set(false);
        Field isRegistered = ErrorHandler.class.getDeclaredField("_isRegistered");
        isRegistered.setAccessible(true);
        isRegistered.set(null, false);

        final List<Throwable> handed = new ArrayList<Throwable>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Installed before the activity is set up, so it becomes the earlier handler that the one
        // installed during setup must hand the crash to.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handed.add(ex));
        try {
            CoverActivity cover = Robolectric.setupActivity(CoverActivity.class);
            RuntimeException crash = new RuntimeException("rope snapped");
            // Calling whatever default handler is now installed, instead of throwing, keeps the
            // whole flow on the test thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            Intent chooser = shadowOf(cover).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Constants.TS_EMAIL, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
            assertEquals("Stick Swing bug report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
            assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("rope snapped"));
            assertEquals(1, handed.size());
            // The same exception object, handed on exactly once.
            assertSame(crash, handed.get(0));
        } finally {
            // Restored even on failure so later tests keep the runner's own handler.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
