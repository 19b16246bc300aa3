/*
 * Configures the score client once when the process starts: a single mode title, a local score
 * list of 15 entries, a theme for its screens, and the hint shown in the username field.
 */
package com.hz.game.stickswing;

import android.app.Application;
import android.graphics.Color;

import com.melverio.api.scoreclient.ui.ScoreClientManager;
import com.melverio.api.scoreclient.ui.ScoreClientManagerSingleton;
import com.melverio.api.scoreclient.ui.Theme;
import com.melverio.api.scoreclient.widget.UsernameEdit;

public class GameApplication extends Application {
    public static final String SHARE_FILE = "share.jpg";

    public static final String[] _modeTitles = { "stickwing" };

    public void onCreate() {

        super.onCreate();

        ScoreClientManager scoreClientManager = ScoreClientManagerSingleton
                .init(this);
        scoreClientManager.setModes(_modeTitles);
        scoreClientManager.setLocalScoreListSize(15);

        // RGB 91, 192, 251 is a light blue background; the edge colour is pure white.
        int bgColor = Color.rgb(91, 192, 251);
        int edgeColor = Color.rgb(255, 255, 255);

        Theme theme = new Theme(bgColor, edgeColor);
        scoreClientManager.setTheme(theme);

        UsernameEdit.setInputHint("Tap to input");
    }
}
