/*
 * Runs the logic of one play session. Three platforms, the actor, a wind and gravity indicator and
 * a score sprite are kept in draw order and stepped together. A level starts in PrepareMap, where
 * calc scrolls the view offsets toward targets computed by calcCoordinate; once the scroll is done
 * and the actor reports ready, the status moves to PrepareRope. A jump sets Fall. Landing shifts
 * the platforms at once and posts a delayed next-level message to the activity's handler, which
 * calls startThisLevel again, while LandingFailed posts a delayed game-over message. Status
 * changes and calc are synchronized on the game object.
 */
package com.hz.game.stickswing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Vibrator;

import com.hz.game.basic.AbstractGame;
import com.hz.game.basic.GameStatus;
import com.hz.game.basic.Sprite;
import com.hz.game.basic.sound.SoundManager.Type;
import com.hz.game.spiderman.sprite.Actor;
import com.hz.game.spiderman.sprite.Background;
import com.hz.game.spiderman.sprite.ConditionIndicator;
import com.hz.game.spiderman.sprite.Platform;
import com.hz.game.spiderman.sprite.PlatformFactory;
import com.hz.game.spiderman.sprite.ScoreSprite;
import com.hz.game.spiderman.sprite.ScoreType;
import com.hz.game.stickswing.global.CCPrefs;
import com.hz.game.stickswing.global.Constants;

import java.util.ArrayList;

public class Game extends AbstractGame {

    private GameActivity _gameActivity;
    private Background _background;
    private PlatformFactory _platformFactory;
    /**
     * Index 1 is the platform the actor stands on and index 2 is the next target; calcCoordinate
     * and startGame read only these two.
     */
    private Platform[] _platforms;
    private Actor _actor;
    private ConditionIndicator _indicator;
    private ScoreSprite _scoreSprite;
    private ArrayList<Sprite> _sprites;
    /**
     * Number of S1 landings in a row; any other score type resets it to zero.
     */
    private int _consecutiveJustCount;

    private boolean _isMapReady;
    private boolean _isActorReady;

    /**
     * Scroll offsets that calc advances toward _targetX and _targetY; calc only ever increases
     * them.
     */
    private int _xPosition;
    private int _yPosition;
    private int _targetX;
    private int _targetY;
    private int _ropeRootX;

    private int _score;
    private Vibrator _vibrator;

    public Game(GameActivity gameActivity, Handler handler) {
        super(gameActivity, handler);
        _gameActivity = gameActivity;
        Resources res = gameActivity.getResources();
        _background = new Background(res, this);
        _platforms = new Platform[3];
        _platformFactory = new PlatformFactory(_platforms, res, this);
        _actor = new Actor(res, this);
        _indicator = new ConditionIndicator(res, this);
        _scoreSprite = new ScoreSprite(this);
        // The order of additions is the draw and calc order, so the background is painted first
        // and the score sprite last.
        _sprites = new ArrayList<Sprite>(8);
        _sprites.add(_background);
        for (int i = 0; i < _platforms.length; i++) {
            _sprites.add(_platforms[i]);
        }
        _sprites.add(_actor);
        _sprites.add(_indicator);
        _sprites.add(_scoreSprite);

        // The preference is read only once, here; if vibration is off, _vibrator stays null and
        // addScore skips vibrating for the whole session.
        if (CCPrefs.isVibrateEnabled(gameActivity)) {
            _vibrator = (Vibrator) gameActivity
                    .getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    @Override
    public synchronized void startGame() {
        super.startGame();
        startThisLevel();
        // Runs after startThisLevel, so this comes after calcCoordinate has already given the
        // actor its coordinate.
        _actor.initPositionX(_platforms[1].getCenterX());
    }

    public synchronized void startThisLevel() {
        calcCoordinate();
        _isMapReady = false;
        // Both flags must be set again before calc leaves PrepareMap: one when the scroll reaches
        // its targets, the other through notifyActorReadyToJump.
        _isActorReady = false;
        changeStatus(GameStatus.PrepareMap);
    }

    private void calcCoordinate() {
        Platform currentPlatform = _platforms[1];
        Platform nextPlatform = _platforms[2];
        // Span from the left edge of the current platform to the right edge of the next; half of
        // the leftover width goes on each side. With a logical width of 480, current centre 100
        // and width 60, and next centre 300 and width 80: span 270, empty 105, target 70 - 105 =
        // -35.
        int lineDist = nextPlatform.getCenterX() - currentPlatform.getCenterX()
                + currentPlatform.getWidth() / 2 + nextPlatform.getWidth() / 2;
        int empty = (Constants.LOGIC_GAME_WIDTH - lineDist) / 2;
        _targetX = currentPlatform.getCenterX() - currentPlatform.getWidth()
                / 2 - empty;
        // Each term is divided separately, so fractions are dropped per term; with the same
        // numbers, 50 + 150 + 10 + 15 + 5 = 230.
        _ropeRootX = currentPlatform.getCenterX() / 2
                + nextPlatform.getCenterX() / 2 + nextPlatform.getWidth()
                / 8 + currentPlatform.getWidth() / 4 + 5;

        int height = nextPlatform.getTop() - currentPlatform.getTop();
        // Two thirds of the leftover vertical room is placed above the current platform's top.
        empty = (Constants.LOGIC_GAME_HEIGHT - height) * 2 / 3;
        _targetY = currentPlatform.getTop() - empty;

        // The actor starts at the right edge of the current platform, on its top, and aims at the
        // next platform's centre, width and top.
        _actor.setCoordinate(currentPlatform.getWidth() / 2
                + currentPlatform.getCenterX(), currentPlatform.getTop());
        _actor.setTargetCoordinate(nextPlatform.getCenterX(),
                nextPlatform.getWidth(), nextPlatform.getTop());
    }

    private void prepareNextLevel() {
        _platformFactory.next(_platforms);
        calcCoordinate();
    }

    private void drawConditionIndicator() {
        _indicator.setGravity(_platformFactory.getGravity());
        _indicator.setWind(_platformFactory.getWind());
    }

    @Override
    public synchronized boolean changeStatus(GameStatus status) {
        // The actor only follows a status the base class accepted, but the branches below act on
        // the requested status either way.
        boolean result = super.changeStatus(status);
        if (result) {
            _actor.changeStatus(status);
        }
        if (status == GameStatus.PrepareMap) {
            drawConditionIndicator();
        } else if (status == GameStatus.Landing) {
            // The platforms shift and the targets are recomputed right away. Because calc also
            // scrolls during Landing, the view heads for the new level before the delayed message
            // restarts it.
            prepareNextLevel();
            _handler.sendEmptyMessageDelayed(R.id.msg_next_level, Constants.ANIM_LANDING_LAST_MS);
        } else if (status == GameStatus.LandingFailed) {
            _gameActivity.playSoundEffect(Type.Die);
            // He falls on for 2.5 s before the game-over screen opens.
            _handler.sendEmptyMessageDelayed(R.id.msg_game_over, 2500);
        }
        return result;
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < _sprites.size(); i++) {
            _sprites.get(i).draw(canvas);
        }
    }

    @Override
    public synchronized boolean calc() throws InterruptedException {
        switch (_status) {
        case PrepareMap:
        case Fall:
        case Landing:
            // && binds tighter than ||. Once set, the ready flag stays true until startThisLevel
            // clears it. Each axis advances until it reaches or passes its target, so it can
            // overshoot by up to one step.
            if (_isMapReady || _xPosition >= _targetX && _yPosition >= _targetY) {
                _isMapReady = true;
            } else {
                if (_xPosition < _targetX) {
                    _xPosition += Constants.PLATFORM_MOVE_SPEED;
                }
                if (_yPosition < _targetY) {
                    _yPosition += 5;
                }
            }
            // Moving to PrepareRope needs both the finished scroll and the actor's ready call, and
            // happens only from PrepareMap.
            if ((_status == GameStatus.PrepareMap) && _isMapReady
                    && _isActorReady) {
                changeStatus(GameStatus.PrepareRope);
                _gameActivity.playSoundEffect(Type.Shoot);
            }
            break;
        default:
            break;
        }
        // Sprites are stepped only when the base class reports that the step should go on; its
        // false result is passed back.
        boolean isNext = super.calc();
        if (isNext) {
            for (int i = 0; i < _sprites.size(); i++) {
                _sprites.get(i).calc();
            }
            return true;
        } else {
            return false;
        }
    }

    public int getXPosition() {
        return _xPosition;
    }

    public int getYPosition() {
        return _yPosition;
    }

    public void setXPosition(int offset) {
        _xPosition = offset;
    }

    public int getRopeRootX() {
        return _ropeRootX;
    }

    public synchronized void startJump() {
        changeStatus(GameStatus.Fall);
    }

    public void notifyActorReadyToJump() {
        _isActorReady = true;
    }

    public int getScore() {
        return _score;
    }

    public int getConsecutiveCount() {
        return _consecutiveJustCount;
    }

    public void addScore(int x, int y, ScoreType score) {
        _gameActivity.playSoundEffect(Type.Landing);

        switch (score) {
        case S1:
            _consecutiveJustCount++;
            // The base score is multiplied by the run length: the third S1 in a row adds three
            // times the S1 score. The highlight flag is true from the second S1 onward.
            _score += score.getScore() * _consecutiveJustCount;
            _platforms[2].startHighlight(_consecutiveJustCount > 1);
            break;
        case S2:
            // S2 and every other type end the run and add their plain score.
            _consecutiveJustCount = 0;
            _score += score.getScore();
            break;
        default:
            _consecutiveJustCount = 0;
            _score += score.getScore();
            break;
        }

        Type soundType;
        switch (score) {
        case S1:
            soundType = Type.EchoPerfect;
            break;
        case S2:
            soundType = Type.EchoGood;
            break;
        case S3:
            soundType = Type.EchoOk;
            break;
        case S4:
            soundType = Type.EchoDanger;
            break;
        default:
            soundType = Type.EchoOk;
            break;
        }

        _gameActivity.playSoundEffect(soundType);
        // The multiplier shown is at least 1, since the count is 0 after any non-S1 landing.
        _scoreSprite.showScore(x, y, score, Math.max(_consecutiveJustCount, 1));
        if (_vibrator != null) {
            _vibrator.vibrate(score.getVibrateTime());
        }
    }

    public float getWind() {
        float acceleration = 0.00025f;
        // A wind of 4 gives 4 * 0.00025 / 10 = 0.0001.
        return _platformFactory.getWind() * acceleration / 10.0f;
    }

    public float getGravity() {
        float gravity = 0.0005f;
        // Gravity grows linearly with the factory value: 0 keeps 0.0005, and 15 doubles it to
        // 0.001.
        gravity *= 1 + _platformFactory.getGravity() * 2.0f / 30.0f;
        return gravity;
    }
}
