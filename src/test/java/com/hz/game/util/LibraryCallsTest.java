/*
 * Runs the app's helper calls under Robolectric and checks what each one leaves behind. It covers
 * toasts and dialogs, device-id fallbacks in both AndroidUtil classes, the bookmark query, the
 * first-time flag, the bitmap frame cache and the order of game statuses. Results are read back
 * through Robolectric shadows, a fake content provider and the returned objects.
 */
package com.hz.game.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.hz.game.basic.BitmapRes;
import com.hz.game.basic.GameStatus;
import com.hz.game.spiderman.paypal.PayHelper;
import com.hz.game.stickswing.CoverActivity;
import com.hz.game.stickswing.R;
import com.hz.game.stickswing.global.GlobalSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The calls that the app offers but does not make itself. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    @Test
    public void toastsAndDialogsShowTheirText() {
        // setupActivity runs the activity through its start-up callbacks, so toasts and dialogs
        // have a live window.
        Activity activity = Robolectric.setupActivity(CoverActivity.class);
        ToastUtil.alertShort(activity, "Hold on");
        assertEquals("Hold on", ShadowToast.getTextOfLatestToast());
        ToastUtil.alertLong(activity, R.string.wrong_sn);
        // The resource id is resolved to its text before the toast is shown.
        assertEquals("Wrong serial number.", ShadowToast.getTextOfLatestToast());

        ToastUtil.showInfoDialog(activity, R.string.payment_success);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(info.isShowing());
        assertEquals("Stick Swing", shadowOf(info).getTitle().toString());
        assertNotNull(info.findViewById(android.R.id.content));

        final List<Integer> clicked = new ArrayList<Integer>();
        ToastUtil.showConfirmDialog(activity, "Retry?", "Play again",
                (dialog, which) -> clicked.add(which));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs any posted click handling before checking; the negative button must not reach the
        // listener.
        ShadowLooper.idleMainLooper();
        assertTrue(clicked.isEmpty());
        ToastUtil.showConfirmDialog(activity, R.drawable.icon, "Retry?", "Play again",
                (dialog, which) -> clicked.add(which));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
        ShadowLooper.idleMainLooper();
        // Only the positive button calls the listener; the overload that takes an icon behaves the
        // same.
        assertEquals(1, clicked.size());
    }

    @Test
    public void deviceIdsFallBackWhenTheDeviceHasNone() {
        Context context = RuntimeEnvironment.getApplication();
        // The shadow telephony manager has no device id yet, so both getIMEI versions return their
        // fallback constant.
        assertEquals(AndroidUtil.IMEI_UNKNOWN, AndroidUtil.getIMEI(context));
        assertEquals(com.hz.game.spiderman.paypal.AndroidUtil.IMEI_UNKNOWN,
                com.hz.game.spiderman.paypal.AndroidUtil.getIMEI(context));
        TelephonyManager telephony =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("490154203237518");
        assertEquals("490154203237518", AndroidUtil.getIMEI(context));
        assertEquals("490154203237518", com.hz.game.spiderman.paypal.AndroidUtil.getIMEI(context));
        // No FAT volume can be read here.
        assertEquals(AndroidUtil.SDCARD_ABSENT_N0, AndroidUtil.getSdcardSerialNumber());
        assertEquals(com.hz.game.spiderman.paypal.AndroidUtil.SDCARD_ABSENT_N0,
                com.hz.game.spiderman.paypal.AndroidUtil.getSdcardSerialNumber());
    }

    /**
     * The browser's bookmarks, none here: Robolectric has no WebView provider, so the icon
     * requests that a bookmark leads to cannot run on this host.
     */
    public static class Bookmarks extends ContentProvider {
        /**
         * Static, so the test can read what the resolver passed in. The list grows across calls,
         * so readers take its last entry.
         */
        static final List<String> queried = new ArrayList<String>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection,
                String[] args, String sortOrder) {
            queried.add(selection);
            // An empty cursor with the requested columns: the caller sees the query succeed with
            // no rows.
            return new MatrixCursor(projection);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection,
                String[] args) { return 0; }
    }

    @Test
    public void bookmarksAreQueriedWithTheGivenWhereClause() {
        // Registered under the authority "browser"; the test relies on requestBookmarkIcons
        // querying that authority.
        Robolectric.setupContentProvider(Bookmarks.class, "browser");
        Context context = RuntimeEnvironment.getApplication();
        AndroidUtil.requestBookmarkIcons(context.getContentResolver(), "bookmark = 1", null);
        // The selection string reaches the provider unchanged.
        assertEquals("bookmark = 1", Bookmarks.queried.get(Bookmarks.queried.size() - 1));
    }

    @Test
    public void firstTimeIsTrueOnce() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(PayHelper.isAndSetFirstTime(context));
        // The first call reports true and records the visit; the second sees the record and
        // reports false.
        assertFalse(PayHelper.isAndSetFirstTime(context));
        assertEquals(0, GlobalSession.getDailyRecord());
        assertFalse(GlobalSession.isFullVersion());
    }

    @Test
    public void bitmapFramesLoopOrHoldTheLastAndAreLoadedOnce() {
        int[] ids = { R.drawable.move_1, R.drawable.move_2, R.drawable.fall };
        Bitmap[] frames = new Bitmap[ids.length];
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        // Index 7 without looping is clamped to the last index, 2. Only that frame is loaded,
        // which is why frames[1] stays null.
        Bitmap last = BitmapRes.getBitmap(res, frames, ids, 7, false);
        assertSame(frames[2], last);
        assertNull(frames[1]);
        // With looping, 4 wraps to 4 % 3 = 1. Without looping, -3 is clamped to 0.
        assertSame(BitmapRes.getBitmap(res, frames, ids, 4, true), frames[1]);
        assertSame(BitmapRes.getBitmap(res, frames, ids, -3, false), frames[0]);
        // move_1 decodes to a width of 30 here.
        assertEquals(30, frames[0].getWidth());
        Bitmap[] again = new Bitmap[ids.length];
        // A fresh array still gets the very same Bitmap for index 2, so loaded bitmaps are cached
        // beyond the array passed in.
        assertSame(last, BitmapRes.getBitmap(res, again, ids, 2, true));
    }

    @Test
    public void statusesFollowInOrder() {
        assertEquals(GameStatus.Fall, GameStatus.next(GameStatus.Swing));
        assertEquals(GameStatus.Swing, GameStatus.next(GameStatus.PrepareRope));
        // PrepareMap and LandingFailed have no following status, so next returns null.
        assertNull(GameStatus.next(GameStatus.PrepareMap));
        assertNull(GameStatus.next(GameStatus.LandingFailed));
    }
}
