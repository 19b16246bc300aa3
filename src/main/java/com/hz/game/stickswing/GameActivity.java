/*
 * Hosts the play screen. It creates the Game bound to the game view and turns a finger lift during
 * Swing into a jump. Its handler receives the game's delayed messages, either starting the next
 * level and refreshing the score display or opening the game-over screen with the final score. It
 * also owns the sound manager, swapping a real one for a mock when sound is switched off, and
 * pauses or resumes music and game along with the activity lifecycle.
 */
package com.hz.game.stickswing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.hz.game.basic.BasicGameView;
import com.hz.game.basic.GameStatus;
import com.hz.game.basic.sound.MockSoundManager;
import com.hz.game.basic.sound.SoundManager;
import com.hz.game.basic.sound.SoundManager.Type;
import com.hz.game.basic.sound.SoundManagerImpl;
import com.hz.game.stickswing.gameover.GameOverActivity;
import com.hz.game.stickswing.global.CCPrefs;
import com.hz.game.stickswing.global.GlobalSession;
import com.hz.game.util.CustomizeFontMgr;

public class GameActivity extends Activity {

    private BasicGameView _gameView;
    private Game _game;
    private TextView _scoreView;
    private TextView _consecutiveJustView;
    private View _musicView;
    private SoundManager soundManager;

    /**
     * Each builder keeps its prefix; updateCurrentStage deletes everything after the prefix and
     * appends the new number.
     */
    private StringBuilder _scoreMsg;
    private StringBuilder _consecutiveMsg;
    private String _scorePrefix;
    private String _consecutivePrefix;

    /**
     * Created during field initialisation on the main thread, so messages posted by Game are
     * handled on that thread.
     */
    Handler _handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case R.id.msg_next_level:
                // Restarts map preparation, then refreshes the display with the score earned on
                // the landing.
                _game.startThisLevel();
                updateCurrentStage();
                break;
            case R.id.msg_game_over:
                gameOver();
                break;
            default:
                break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the window only accepts feature requests before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(LayoutParams.FLAG_FULLSCREEN,
                LayoutParams.FLAG_FULLSCREEN);
        window.setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON,
                LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.game);
        _scorePrefix = getString(R.string.score);
        _scoreMsg = new StringBuilder(10);
        _scoreMsg.append(_scorePrefix);
        _consecutivePrefix = getString(R.string.consecutive_just);
        _consecutiveMsg = new StringBuilder(20);
        _consecutiveMsg.append(_consecutivePrefix);
        GlobalSession.init(this);
        CustomizeFontMgr.setFont(this);
        initViews();
        // The game starts before applyMusic creates a sound manager; the null check in
        // playSoundEffect drops any effect requested in that gap.
        initGame();
        // Volume keys then adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        applyMusic(CCPrefs.isSoundEnabled(this));
        
    }

    private void gameOver() {
        Intent intent = new Intent(this, GameOverActivity.class);
        intent.putExtra(GameOverActivity.SCORE, _game.getScore());
        startActivity(intent);
        // Finishing here means Back from the game-over screen does not return to the ended game.
        finish();
    }

    private void initViews() {
        _gameView = (BasicGameView) findViewById(R.id.game_area);
        _scoreView = (TextView) findViewById(R.id.score);
        _consecutiveJustView = (TextView) findViewById(R.id.consecutive_just);
        _musicView = findViewById(R.id.toggle_music);

        _musicView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored preference, saves it and applies the new value at once.
                boolean isEnabled = CCPrefs.isSoundEnabled(GameActivity.this);
                isEnabled = !isEnabled;
                CCPrefs.enableSound(GameActivity.this, isEnabled);
                applyMusic(isEnabled);
            }
        });

    }

    private void initGame() {
        _game = new Game(this, _handler);
        // The game needs the handler for its delayed messages, and the view is bound to it before
        // the game starts.
        _gameView.bindCalcDrawable(_game);
        _game.startGame();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_MOVE:
            break;
        case MotionEvent.ACTION_UP:
            GameStatus status = _game.getStatus();
            // Only a lift during Swing starts a jump. Lifts in any other status, and every down or
            // move event, are ignored, yet true is returned for all of them.
            switch (status) {
            case Swing:
                _game.startJump();
                playSoundEffect(Type.StartJump);
                break;
            }
            break;
        }
        return true;
    }

    private void updateCurrentStage() {
        long currentScore = _game.getScore();
        // For a score of 120 the old digits are deleted and "120" is appended after the prefix.
        // The consecutive line is shown only from two S1 landings in a row.
        _scoreMsg.delete(_scorePrefix.length(), _scoreMsg.length());
        _scoreMsg.append(currentScore);
        _scoreView.setText(_scoreMsg);
        int consecutiveJustCount = _game.getConsecutiveCount();
        if (consecutiveJustCount > 1) {
            _consecutiveJustView.setVisibility(View.VISIBLE);
            _consecutiveMsg.delete(_consecutivePrefix.length(),
                    _consecutiveMsg.length());
            _consecutiveMsg.append(consecutiveJustCount);
            _consecutiveJustView.setText(_consecutiveMsg);
        } else {
            _consecutiveJustView.setVisibility(View.INVISIBLE);
        }
        // A score above the stored all-time best is saved immediately, and the score text turns
        // orange; nothing here sets the colour back.
        if (currentScore > CCPrefs.getAllTimeHistory(this)) {
            CCPrefs.setAllTimeHistory(this, currentScore);
            _scoreView.setTextColor(Color.argb(0xff, 0xf2, 0x65, 0x21));
        }
    }

    private synchronized void applyMusic(boolean isEnabled) {
        // Enabling keeps an existing real manager and replaces a mock or null one. Disabling
        // releases the current manager and installs a mock. Both branches leave a non-null manager
        // for playBackground below.
        if (isEnabled) {
            if (soundManager != null) {
                if (!(soundManager instanceof SoundManagerImpl)) {
                    soundManager = new SoundManagerImpl(this);
                }
            } else {
                soundManager = new SoundManagerImpl(this);
            }
            _musicView.setBackgroundResource(R.drawable.music_enable);
        } else {
            if (soundManager != null) {
                soundManager.release();
            }
            soundManager = new MockSoundManager();
            _musicView.setBackgroundResource(R.drawable.music_disable);
        }
        soundManager.playBackground();
    }

    public synchronized void playSoundEffect(Type type) {
        if (soundManager != null) {
            soundManager.playSoundEffect(type);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (soundManager != null) {
            soundManager.stopBackground();
        }
        if (_game != null) {
            // The game is paused together with the music and resumed with it in onResume.
            _game.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (soundManager != null) {
            soundManager.playBackground();
        }
        if (_game != null) {
            _game.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending next level or game over would otherwise run on the left game.
        _handler.removeCallbacksAndMessages(null);
        // Locks the activity, as applyMusic and playSoundEffect do, so no effect plays on a
        // released manager; afterwards playSoundEffect finds null and does nothing.
        synchronized (this) {
            soundManager.release();
            soundManager = null;
        }
    }
}
