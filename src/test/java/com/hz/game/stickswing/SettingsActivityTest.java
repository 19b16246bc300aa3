/*
 * Checks the settings screen. Each panel click flips one preference in CCPrefs and moves the
 * highlight to the matching yes or no label. The serial field stays locked until its icon is
 * clicked; the serial typed while it is unlocked is stored in AdFree when it is locked again, and
 * shown on the next visit.
 */
package com.hz.game.stickswing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.game.spiderman.paypal.AdFree;
import com.hz.game.stickswing.global.CCPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The chosen label must use the selected colour and its counterpart the normal one.
     */
    private static void assertHighlighted(SettingsActivity settings, int chosen, int other) {
        int selected = settings.getResources().getColor(R.color.setting_color_selected);
        int normal = settings.getResources().getColor(R.color.setting_color_normal);
        assertEquals(selected, ((TextView) settings.findViewById(chosen)).getCurrentTextColor());
        assertEquals(normal, ((TextView) settings.findViewById(other)).getCurrentTextColor());
    }

    @Test
    public void soundAndVibrationToggleAndTheChoiceIsHighlighted() {
        // The first activity serves only as a context for storing both settings as on. The second
        // is built afterwards, so it reads them from creation.
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        CCPrefs.enableSound(settings, true);
        CCPrefs.enableVibrate(settings, true);
        settings = Robolectric.setupActivity(SettingsActivity.class);
        assertHighlighted(settings, R.id.setting_sound_yes, R.id.setting_sound_no);
        assertHighlighted(settings, R.id.setting_vibrate_yes, R.id.setting_vibrate_no);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ad_area).getVisibility());

        // A sound click turns sound off and leaves vibration on, so each panel changes only its
        // own setting.
        settings.findViewById(R.id.setting_sound_pannel).performClick();
        assertFalse(CCPrefs.isSoundEnabled(settings));
        assertHighlighted(settings, R.id.setting_sound_no, R.id.setting_sound_yes);
        assertTrue(CCPrefs.isVibrateEnabled(settings));
        settings.findViewById(R.id.setting_vibrate_pannel).performClick();
        assertFalse(CCPrefs.isVibrateEnabled(settings));
        assertHighlighted(settings, R.id.setting_vibrate_no, R.id.setting_vibrate_yes);

        // A second click on each panel turns both back on and moves the highlights back.
        settings.findViewById(R.id.setting_sound_pannel).performClick();
        settings.findViewById(R.id.setting_vibrate_pannel).performClick();
        assertTrue(CCPrefs.isSoundEnabled(settings));
        assertTrue(CCPrefs.isVibrateEnabled(settings));
        assertHighlighted(settings, R.id.setting_sound_yes, R.id.setting_sound_no);
    }

    @Test
    public void serialNumberFieldUnlocksAndSavesWhatWasTypedOnLocking() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        EditText serial = (EditText) settings.findViewById(R.id.serial_number);
        ImageView control = (ImageView) settings.findViewById(R.id.sn_control);
        assertEquals("00000000", serial.getText().toString());
        assertFalse(serial.isEnabled());
        assertEquals(R.drawable.sn_edit_disabled,
                shadowOf(control.getDrawable()).getCreatedFromResId());

        // Clicking the icon unlocks the field and switches its drawable. A second click locks the
        // field, switches the drawable back and stores the typed text.
        control.performClick();
        assertTrue(serial.isEnabled());
        assertEquals(R.drawable.sn_edit_enabled, shadowOf(control.getDrawable()).getCreatedFromResId());
        serial.setText("1234ABCD");
        control.performClick();
        assertFalse(serial.isEnabled());
        assertEquals(R.drawable.sn_edit_disabled,
                shadowOf(control.getDrawable()).getCreatedFromResId());
        assertEquals("1234ABCD", AdFree.getSN(settings));

        // A new settings screen reads the stored serial back into the field.
        settings = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals("1234ABCD",
                ((EditText) settings.findViewById(R.id.serial_number)).getText().toString());
    }
}
