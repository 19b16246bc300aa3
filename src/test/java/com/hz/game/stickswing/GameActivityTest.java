/*
 * Exercises the game screen under Robolectric with sound and vibration on. It covers the loop from
 * PrepareMap through Swing and Fall to a landing, with the surface callbacks driven by hand, and
 * scoring and streaks per landing tier. It also covers a level start that waits on the game's
 * monitor, the wind and gravity the platform factory holds after five platforms, the delayed
 * game-over handoff, and music following the activity and its toggle. Private fields are read by
 * reflection through field(), and pixels are checked by drawing the game into a bitmap.
 */
package com.hz.game.stickswing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.hz.game.basic.BasicGameView;
import com.hz.game.basic.GameStatus;
import com.hz.game.basic.sound.MockSoundManager;
import com.hz.game.spiderman.sprite.Platform;
import com.hz.game.spiderman.sprite.PlatformFactory;
import com.hz.game.spiderman.sprite.ScoreType;
import com.hz.game.stickswing.gameover.GameOverActivity;
import com.hz.game.stickswing.global.CCPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    private Game game;

    @Before
    public void openGame() throws Exception {
        // Robolectric's MediaPlayer plays only sources it has been told of.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Both settings are written before the activity is built. With sound off the activity
        // holds a MockSoundManager, as the music test shows, while soundPool() and the music test
        // need the real manager's pool and player.
        CCPrefs.enableSound(RuntimeEnvironment.getApplication(), true);
        CCPrefs.enableVibrate(RuntimeEnvironment.getApplication(), true);
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        game = (Game) field(activity, "_game");
    }

    /**
     * getDeclaredField looks only at the owner's own runtime class, not its superclasses. A name
     * declared elsewhere throws NoSuchFieldException.
     */
    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private SoundPool soundPool() throws Exception {
        return (SoundPool) field(field(activity, "soundManager"), "_soundPool");
    }

    /**
     * Polls every 20 ms until the status equals any entry of wanted. Once millis have passed, it
     * fails with the last status seen.
     */
    private static void await(GameStatus[] wanted, Game game, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            for (GameStatus status : wanted) {
                if (game.getStatus() == status) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("still " + game.getStatus());
    }

    /** Draws the game as the draw thread does, at the logical size. */
    private Bitmap drawScreen() {
        Bitmap screen = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
        game.draw(new Canvas(screen));
        return screen;
    }

    /**
     * Returns on the first pixel that equals any listed colour exactly, alpha included. Color.rgb
     * colours are opaque, so a translucent pixel never matches.
     */
    private static boolean shows(Bitmap screen, int... colors) {
        for (int y = 0; y < screen.getHeight(); y++) {
            for (int x = 0; x < screen.getWidth(); x++) {
                for (int color : colors) {
                    if (screen.getPixel(x, y) == color) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Native graphics mode makes Robolectric really draw into the bitmap, which shows() depends
     * on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void playRunsFromPrepareMapToALandingOnTheDrawThread() throws Exception {
        assertEquals(GameStatus.PrepareMap, game.getStatus());
        BasicGameView view = (BasicGameView) activity.findViewById(R.id.game_area);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // The fake holder has no system behind it, so each registered callback is told by hand
        // that the surface exists. The surface then changes to 960 by 640, twice the logical 480
        // by 320, which gives the scale of 2 checked below.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(0, 960, 640);
        try {
            await(new GameStatus[] { GameStatus.Swing }, game, 20000);
            assertEquals(2.0f, game.getScaleX(), 0f);
            assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.shoot));
            // The swinging stick man (placeholder frames) over the sky, a few frames on.
            Thread.sleep(200);
            Bitmap screen = drawScreen();
            assertTrue(shows(screen, Color.rgb(0xd9, 0x73, 0x0d), Color.rgb(0xb8, 0xa0, 0x00)));
            assertTrue(shows(screen, Color.rgb(0x87, 0xc8, 0xf0), Color.rgb(0x7f, 0xc0, 0xea),
                    Color.rgb(0x77, 0xb8, 0xe4)));

            // Lifting a finger during Swing switches to Fall at once on the calling thread, with
            // no looper idling, and plays start_jump.
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
            assertEquals(GameStatus.Fall, game.getStatus());
            assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.start_jump));
            await(new GameStatus[] { GameStatus.Landing, GameStatus.LandingFailed }, game, 20000);
        } finally {
            // Runs even when an assertion fails, so whatever surface creation started is told the
            // surface is gone.
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceDestroyed(holder);
            }
        }
    }

    @Test
    public void landingsScoreByTierAndTheLabelsFollowAtTheNextLevel() throws Exception {
        game.addScore(100, 100, ScoreType.S1);
        game.addScore(100, 100, ScoreType.S1);
        // The expected total reads as 1000 for the first S1 landing plus 2 × 1000 for the second;
        // the multiplier matches the streak of 2 checked next.
        assertEquals(1000 + 2 * 1000, game.getScore());
        assertEquals(2, game.getConsecutiveCount());
        assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.landing_perfect));
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow keeps only the last vibration's length: 600 ms after these S1 landings, and
        // 100 ms after the S4 landing below.
        assertEquals(600, shadowOf(vibrator).getMilliseconds());

        game.changeStatus(GameStatus.Landing);
        // Landing lasts 500 ms of looper time. At 499 ms it still holds; one more millisecond
        // moves the game to PrepareMap and refreshes the labels and the all-time record.
        ShadowLooper.idleMainLooper(499, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(GameStatus.Landing, game.getStatus());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(GameStatus.PrepareMap, game.getStatus());

        TextView score = (TextView) activity.findViewById(R.id.score);
        TextView streak = (TextView) activity.findViewById(R.id.consecutive_just);
        assertEquals("Score: 3000", score.getText().toString());
        assertEquals(View.VISIBLE, streak.getVisibility());
        assertEquals("Just x2", streak.getText().toString());
        assertEquals(3000, CCPrefs.getAllTimeHistory(activity));
        assertEquals(Color.argb(0xff, 0xf2, 0x65, 0x21), score.getCurrentTextColor());

        // Any other tier breaks the streak and scores its own value once.
        game.addScore(100, 100, ScoreType.S4);
        // The total is 3000 plus 50 for the S4 landing, and the streak resets to 0.
        assertEquals(3050, game.getScore());
        assertEquals(0, game.getConsecutiveCount());
        assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.landing_danger));
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        game.changeStatus(GameStatus.Landing);
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, streak.getVisibility());
    }

    @Test
    public void theNextLevelWaitsWhileTheGameLoopHoldsTheGame() throws Exception {
        game.notifyActorReadyToJump();
        // startThisLevel needs the game's monitor, which this thread holds for at least 200 ms.
        // The flag set by notifyActorReadyToJump is therefore still true while it waits, and is
        // cleared only after release.
        Thread nextLevel = new Thread(game::startThisLevel);
        synchronized (game) {
            nextLevel.start();
            nextLevel.join(200);
            assertEquals(true, field(game, "_isActorReady"));
        }
        nextLevel.join();
        assertEquals(false, field(game, "_isActorReady"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyFifthPlatformBringsWindAndGravityThatBendTheFall() throws Exception {
        PlatformFactory factory = (PlatformFactory) field(game, "_platformFactory");
        Platform[] platforms = (Platform[]) field(game, "_platforms");
        assertEquals(0, factory.getWind());
        assertEquals(0, factory.getGravity());
        assertEquals(0.0005f, game.getGravity(), 0f);
        // Four level starts, for levels 2 to 5. Each moves the current platform from slot 2 to
        // slot 1 and puts a new one in slot 2, with a top 100 to 199 greater and a width of 30 to
        // 150.
        for (int level = 2; level <= 5; level++) {
            Platform current = platforms[2];
            game.changeStatus(GameStatus.Landing);
            game.startThisLevel();
            Platform next = platforms[2];
            assertEquals(current, platforms[1]);
            int drop = next.getTop() - current.getTop();
            assertTrue(drop >= 100 && drop < 200);
            assertTrue(next.getWidth() >= 30 && next.getWidth() <= 150);
        }
        // The count includes the first platform, so four new ones make five.
        assertEquals(5, factory.getPlatformCount());
        int wind = factory.getWind();
        int gravity = factory.getGravity();
        // The fifth platform's level is 5: each value lies within -5..5, and a negative gravity
        // takes its share of that room from the wind.
        assertTrue(Math.abs(gravity) <= 5);
        // For example, gravity -2 leaves wind within -3..3, while gravity 2 still allows -5..5.
        assertTrue(Math.abs(wind) <= (gravity < 0 ? 5 + gravity : 5));
        // The base 0.0005 is scaled by 1 + gravity/15. Gravity 5 gives about 0.000667, and gravity
        // -5 gives about 0.000333.
        assertEquals(0.0005f * (1 + gravity * 2.0f / 30.0f), game.getGravity(), 1e-9f);
        // Wind maps to wind × 0.000025, so wind 4 gives 0.0001.
        assertEquals(wind * 0.00025f / 10.0f, game.getWind(), 1e-9f);
        Object indicator = field(game, "_indicator");
        assertEquals(wind, field(indicator, "_wind"));
        assertEquals(gravity, field(indicator, "_gravity"));
        // Sets the actual size to the logical 480 by 320 and runs one calc step before drawing.
        game.setActualWidthHeight(480, 320);
        game.calc();
        Bitmap screen = drawScreen();
        // One colour must appear exactly when wind is nonzero, and the other exactly when gravity
        // is nonzero.
        assertEquals(wind != 0, shows(screen, Color.rgb(0x20, 0xb2, 0xaa)));
        assertEquals(gravity != 0, shows(screen, Color.rgb(0x8b, 0x45, 0x13)));
        // Platforms keep narrowing with the level, but keep a width however far the player goes.
        for (int count = 6; count <= 60; count++) {
            factory.next(platforms);
            assertTrue(platforms[2].getWidth() > 0);
        }
    }

    @Test
    public void aMissedLandingPlaysDieAndOpensGameOverWithTheScore() throws Exception {
        game.addScore(100, 100, ScoreType.S2);
        // The score of 500 comes from the single S2 landing, as the intent extra below must show.
        game.changeStatus(GameStatus.LandingFailed);
        assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.die));
        // He falls on for 2.5 s before the game-over screen, without holding up the main thread.
        long start = System.currentTimeMillis();
        // Idling 2.5 s of looper time in under 1 s of real time shows the game-over start is a
        // delayed message, not a sleep on the main thread.
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(System.currentTimeMillis() - start < 1000);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameOverActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(500, intent.getIntExtra(GameOverActivity.SCORE, -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingTheGameBeforeGameOverOpensNoGameOverScreen() throws Exception {
        game.changeStatus(GameStatus.LandingFailed);
        // Tearing the activity down within those 2.5 s must leave no game-over start behind.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void musicFollowsTheToggleAndTheActivity() throws Exception {
        MediaPlayer player = (MediaPlayer) field(field(activity, "soundManager"), "player");
        // Music plays after setup, stops on pause while the game pauses too, and restarts on
        // resume.
        assertTrue(player.isPlaying());
        controller.pause();
        assertFalse(player.isPlaying());
        assertTrue(game.isPaused());
        controller.resume();
        assertTrue(player.isPlaying());
        assertFalse(game.isPaused());

        View toggle = activity.findViewById(R.id.toggle_music);
        assertEquals(R.drawable.music_enable, shadowOf(toggle.getBackground()).getCreatedFromResId());
        // Turning sound off stores the choice, swaps in a MockSoundManager and changes the
        // toggle's background. Turning it back on builds a new manager, so the player is read
        // afresh.
        toggle.performClick();
        assertFalse(CCPrefs.isSoundEnabled(activity));
        assertTrue(field(activity, "soundManager") instanceof MockSoundManager);
        assertEquals(R.drawable.music_disable, shadowOf(toggle.getBackground()).getCreatedFromResId());
        toggle.performClick();
        assertTrue(CCPrefs.isSoundEnabled(activity));
        player = (MediaPlayer) field(field(activity, "soundManager"), "player");
        assertTrue(player.isPlaying());
    }
}
