/*
 * Checks the game-over screen: the score and the views revealed over time, where each button
 * leads, and the local high-score list each game-over adds to. It also checks the name dialog
 * behind submit, sharing the score, and the rate-or-share prompt shown on opening. Activities are
 * built with the score in the SCORE extra, and started activities are read back from Robolectric's
 * record.
 */
package com.hz.game.stickswing.gameover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.game.stickswing.CoverActivity;
import com.hz.game.stickswing.GameActivity;
import com.hz.game.stickswing.R;
import com.melverio.api.promptclient.more.MoreGamesActivity;
import com.melverio.api.scoreclient.ui.HighScoresActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameOverActivityTest {

    private static GameOverActivity gameOver(int score) {
        Intent intent = new Intent().putExtra(GameOverActivity.SCORE, score);
        return Robolectric.buildActivity(GameOverActivity.class, intent).setup().get();
    }

    /**
     * getNextStartedActivity consumes the recorded start, so the next call sees the next click's
     * start rather than the same one.
     */
    private static Intent started(android.app.Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsTheScoreAndRevealsItsViewsOneByOne() {
        Intent intent = new Intent().putExtra(GameOverActivity.SCORE, 1500);
        // Only create() runs, so the views are still hidden. Three seconds of looper time reveal
        // all five, while the high-score button waits for a submitted name.
        GameOverActivity over = Robolectric.buildActivity(GameOverActivity.class, intent).create()
                .get();
        assertEquals("Your score: 1500",
                ((TextView) over.findViewById(R.id.your_score)).getText().toString());
        int[] revealed = { R.id.your_score, R.id.submit, R.id.more, R.id.retry, R.id.share };
        for (int id : revealed) {
            assertEquals(View.GONE, over.findViewById(id).getVisibility());
        }
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        for (int id : revealed) {
            assertEquals(View.VISIBLE, over.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, over.findViewById(R.id.over_high_score).getVisibility());
        assertEquals(View.VISIBLE, over.findViewById(R.id.ad_area).getVisibility());
    }

    @Test
    public void retryReplacesTheScreenWithANewGameAndMoreOpensMoreGames() {
        GameOverActivity over = gameOver(10);
        over.findViewById(R.id.more).performClick();
        started(over, MoreGamesActivity.class);
        // More keeps the game-over screen open, while Retry finishes it so the new game takes its
        // place.
        assertFalse(over.isFinishing());
        over.findViewById(R.id.retry).performClick();
        started(over, GameActivity.class);
        assertTrue(over.isFinishing());
    }

    @Test
    public void highScoresListTheLocalScoresBestFirstAtMostFifteen() {
        // Sixteen game-overs score 100 to 1600, and setting up each one records its score with no
        // submit.
        for (int score = 100; score <= 1600; score += 100) {
            gameOver(score);
        }
        CoverActivity cover = Robolectric.setupActivity(CoverActivity.class);
        cover.findViewById(R.id.high_score).performClick();
        Intent intent = started(cover, HighScoresActivity.class);
        HighScoresActivity scores = Robolectric.buildActivity(HighScoresActivity.class, intent)
                .setup().get();
        LinearLayout list = (LinearLayout) scores.findViewById(R.id.highscores_list);
        // Only fifteen rows are kept, best first: 1600 leads, row 15 holds 200, and 100 falls off.
        assertEquals(15, list.getChildCount());
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().matches("1\\..* 1600"));
        assertTrue(((TextView) list.getChildAt(14)).getText().toString().matches("15\\..* 200"));
    }

    @Test
    public void highScoresSayWhenThereIsNoScore() {
        CoverActivity cover = Robolectric.setupActivity(CoverActivity.class);
        cover.findViewById(R.id.high_score).performClick();
        HighScoresActivity scores = Robolectric.buildActivity(HighScoresActivity.class,
                shadowOf(cover).getNextStartedActivity()).setup().get();
        LinearLayout list = (LinearLayout) scores.findViewById(R.id.highscores_list);
        // With no score stored, the list holds a single message row.
        assertEquals(1, list.getChildCount());
        assertEquals("No scores yet.", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void submitAsksForANameRefusesAnEmptyOneAndShowsTheNameTaken() {
        GameOverActivity over = gameOver(700);
        assertEquals("Tap to input",
                ((TextView) over.findViewById(R.id.username_edit)).getHint().toString());
        // Submitting with an empty name keeps the dialog open and shows a toast asking for one.
        over.findViewById(R.id.submit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText name = (EditText) dialog.findViewById(R.id.player_name);
        dialog.findViewById(R.id.dialog_submit_btn).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());

        // A name closes the dialog and is shown in place of the hint. Submit then gives way to the
        // high-score button, which opens the high scores.
        name.setText("Ann");
        dialog.findViewById(R.id.dialog_submit_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Ann", ((TextView) over.findViewById(R.id.username_edit)).getText().toString());
        assertEquals(View.VISIBLE, over.findViewById(R.id.over_high_score).getVisibility());
        assertEquals(View.GONE, over.findViewById(R.id.submit).getVisibility());
        over.findViewById(R.id.over_high_score).performClick();
        started(over, HighScoresActivity.class);

        // The name is kept: the next game-over shows it and submits without asking.
        GameOverActivity next = gameOver(800);
        assertEquals("Ann", ((TextView) next.findViewById(R.id.username_edit)).getText().toString());
        next.findViewById(R.id.submit).performClick();
        // The latest dialog must differ from the earlier name dialog, and the high-score button
        // must show without a name being typed.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, next.findViewById(R.id.over_high_score).getVisibility());
    }

    private static String sharedText(Intent chooser) {
        // Sharing goes through a chooser that wraps an ACTION_SEND intent, and the text of that
        // intent is returned.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareStartsAChooserWithTheScore() {
        GameOverActivity over = gameOver(2300);
        over.findViewById(R.id.share).performClick();
        assertTrue(sharedText(shadowOf(over).getNextStartedActivity()).contains("2300"));
    }

    @Test
    public void thePromptOffersToRateAndToShare() {
        GameOverActivity over = gameOver(450);
        // The prompt is already showing once setup is done.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dialog button handling is posted to the main looper, so the looper is idled before the
        // started activity is read.
        ShadowLooper.idleMainLooper();
        Intent rate = shadowOf(over).getNextStartedActivity();
        // The positive button opens a market view for the game's own package.
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.hz.game.stickswing", rate.getDataString());

        // On a fresh game-over, the neutral button shares the score the same way the share button
        // does.
        over = gameOver(450);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL)
                .performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(sharedText(shadowOf(over).getNextStartedActivity()).contains("450"));
    }
}
