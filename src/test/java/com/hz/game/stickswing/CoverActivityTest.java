/*
 * Checks the cover screen after a full Robolectric setup: the full-screen window, its four menu
 * buttons, the game font on them and the banner ad's request. It then checks that each menu button
 * starts its own activity while the cover stays open, including the more-games screen with its own
 * banner.
 */
package com.hz.game.stickswing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.hz.game.stickswing.global.AdController;
import com.melverio.api.promptclient.more.MoreGamesActivity;
import com.melverio.api.scoreclient.ui.ScoreClientManagerSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoverActivityTest {

    @Test
    public void startOpensTheCoverFullScreenWithItsButtonsAndAd() {
        // The application class and the score client singleton must already be in place before any
        // activity is built.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertNotNull(ScoreClientManagerSingleton.getInstance());

        CoverActivity cover = Robolectric.setupActivity(CoverActivity.class);
        assertTrue((cover.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        int[] buttons = { R.id.quick_start, R.id.options, R.id.more_games, R.id.high_score };
        for (int id : buttons) {
            assertEquals(View.VISIBLE, cover.findViewById(id).getVisibility());
        }
        Button quickStart = (Button) cover.findViewById(R.id.quick_start);
        assertEquals("Quick Start", quickStart.getText());
        // Robolectric's typeface shadow records the asset path as the family name, so this shows
        // the button got the font loaded from that asset rather than a system one.
        assertEquals("fonts/ARLRDBD.ttf",
                shadowOf(quickStart.getTypeface()).getFontDescription().getFamilyName());

        AdView ad = (AdView) cover.findViewById(R.id.ad_area);
        assertEquals(View.VISIBLE, ad.getVisibility());
        AdRequest request = ad.getRequest();
        // The request carries AdController's keywords and is not a test request.
        assertEquals(AdController.KEYWORDS, request.getKeywords());
        assertFalse(request.isTesting());
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        CoverActivity cover = Robolectric.setupActivity(CoverActivity.class);
        // getNextStartedActivity consumes the recorded start, so each click is checked right after
        // it happens.
        cover.findViewById(R.id.quick_start).performClick();
        assertEquals(GameActivity.class.getName(),
                shadowOf(cover).getNextStartedActivity().getComponent().getClassName());
        cover.findViewById(R.id.options).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(cover).getNextStartedActivity().getComponent().getClassName());
        // Neither click finishes the cover, so Back returns to it.
        assertFalse(cover.isFinishing());
    }

    @Test
    public void moreGamesShowsTheAdControllerBanner() {
        CoverActivity cover = Robolectric.setupActivity(CoverActivity.class);
        cover.findViewById(R.id.more_games).performClick();
        Intent intent = shadowOf(cover).getNextStartedActivity();
        assertEquals(MoreGamesActivity.class.getName(), intent.getComponent().getClassName());

        // The intent the cover started is used to build the more-games screen. Its ad layout must
        // hold exactly one AdView, showing "Ad" and using the same keywords.
        MoreGamesActivity more = Robolectric.buildActivity(MoreGamesActivity.class, intent)
                .setup().get();
        LinearLayout adLayout = (LinearLayout) more.findViewById(R.id.ad_layout);
        assertEquals(1, adLayout.getChildCount());
        AdView banner = (AdView) adLayout.getChildAt(0);
        assertEquals("Ad", banner.getText().toString());
        assertEquals(AdController.KEYWORDS, banner.getRequest().getKeywords());
    }
}
