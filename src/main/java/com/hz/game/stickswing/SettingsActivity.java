/*
 * Builds a full-screen settings screen with two on/off rows, sound and vibrate, plus an editable
 * serial-number field. onCreate loads the highlight and normal text colors first and then wires
 * the rows. Each row flips its stored preference and recolors its yes/no labels through
 * setTextColor. The serial field is toggled in and out of edit mode by an image button, and
 * leaving edit mode saves the typed text through AdFree. Preference values live in CCPrefs, and
 * the activity keeps no copy of them.
 */
package com.hz.game.stickswing;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.game.spiderman.paypal.AdFree;
import com.hz.game.stickswing.global.AdController;
import com.hz.game.stickswing.global.CCPrefs;
import com.hz.game.stickswing.global.GlobalSession;
import com.hz.game.util.CustomizeFontMgr;
import com.hz.game.util.StringUtil;

public class SettingsActivity extends Activity {

    private int _highlightColor;
    private int _normalColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature must run before setContentView or Android throws, so the title bar
        // is removed and the window made full-screen before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.settings);
        
        GlobalSession.init(this);
        CustomizeFontMgr.setFont(this);
        Resources res = getResources();
        // The colors must be read before initViews, because its echo calls apply them right away;
        // an unset field would be 0, a fully transparent color.
        _highlightColor = res.getColor(R.color.setting_color_selected);
        _normalColor = res.getColor(R.color.setting_color_normal);
        initViews();
        AdController.loadAd(this);
        initSerialNumber();
        showSerialNumber();
    }

    private void initSerialNumber() {
        final EditText snEditor = (EditText) findViewById(R.id.serial_number);
        final ImageView snController = (ImageView) findViewById(R.id.sn_control);

        snController.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Locks on the anonymous listener object itself, not on the activity.
                synchronized (this) {
                    // The field's enabled state doubles as the edit-mode flag: enabled means
                    // editing, so a click ends editing and saves, otherwise it starts editing.
                    if (snEditor.isEnabled()) {
                        // disable edit
                        snEditor.setEnabled(false);
                        String sn = snEditor.getEditableText().toString();
                        // Saves whatever text is present, including an empty string, then calls
                        // AdFree.refresh.
                        AdFree.saveSN(SettingsActivity.this, sn);
                        AdFree.refresh();
                        snController.setImageResource(R.drawable.sn_edit_disabled);
                    } else {
                        snEditor.setEnabled(true);
                        snController.setImageResource(R.drawable.sn_edit_enabled);
                    }
                }
            }
        });
    }

    private void showSerialNumber() {
        String serialNumber = AdFree.getSN(this);
        if (StringUtil.isEmpty(serialNumber)) {
            // When nothing is stored, a fixed row of zeros is shown instead of a blank field.
            serialNumber = "00000000";
        }
        TextView serialNumberView = (TextView) findViewById(R.id.serial_number);
        serialNumberView.setText(serialNumber);
    }

    private void initViews() {
        findViewById(R.id.setting_sound_pannel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Inverts the stored value: a stored true gives enabled false, which is saved and
                // then echoed so the "no" label gets the highlight color.
                boolean enabled = CCPrefs.isSoundEnabled(SettingsActivity.this) == false;
                CCPrefs.enableSound(SettingsActivity.this, enabled);
                echoSoundSetting(enabled);
            }
        });
        // Paints the labels once from the stored value so the screen is correct before any click.
        echoSoundSetting(CCPrefs.isSoundEnabled(this));

        findViewById(R.id.setting_vibrate_pannel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean enabled = CCPrefs.isVibrateEnabled(SettingsActivity.this) == false;
                CCPrefs.enableVibrate(SettingsActivity.this, enabled);
                echoVibrateSetting(enabled);
            }
        });
        echoVibrateSetting(CCPrefs.isVibrateEnabled(this));
    }

    private void echoVibrateSetting(boolean enabled) {

        if (enabled) {
            setTextColor(R.id.setting_vibrate_yes, R.id.setting_vibrate_no);
        } else {
            setTextColor(R.id.setting_vibrate_no, R.id.setting_vibrate_yes);
        }
    }

    private void echoSoundSetting(boolean enabled) {

        if (enabled) {
            setTextColor(R.id.setting_sound_yes, R.id.setting_sound_no);
        } else {
            setTextColor(R.id.setting_sound_no, R.id.setting_sound_yes);
        }
    }

    /**
     * Exactly one label of each pair is highlighted; the order of the arguments picks which one.
     */
    private void setTextColor(int highlightViewId, int normalViewId) {

        TextView highlightView = (TextView) findViewById(highlightViewId);
        TextView normalView = (TextView) findViewById(normalViewId);
        highlightView.setTextColor(_highlightColor);
        normalView.setTextColor(_normalColor);
    }
}
