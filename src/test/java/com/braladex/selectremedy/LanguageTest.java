/*
 * One Robolectric test that follows the language choice end to end. Picking Hindi in the drawer's
 * dialog writes the code and radio state to shared preferences. After that, the home screen, a
 * chapter opened from it, and later launches all show Hindi until English is picked. The same
 * preferences object sees every write, since the file persists across activities within the test.
 */
package com.braladex.selectremedy;

import static com.braladex.selectremedy.HomeTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    /**
     * Returns the dialog that the language item shows, relying on it being the most recently shown
     * dialog.
     */
    static Dialog openLanguageDialog(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_language, 0);
        return ShadowDialog.getLatestDialog();
    }

    static String title(MainActivity main) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void hindiIsSavedAndUsedByEveryScreenUntilEnglishIsPicked() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Mode 0 is Context.MODE_PRIVATE, the mode LocaleHelper reads with.
        SharedPreferences prefs = controller.get().getSharedPreferences("sharedPrefs", 0);
        Dialog dialog = openLanguageDialog(controller.get());
        assertTrue(((RadioButton) dialog.findViewById(R.id.english)).isChecked());
        // Before any choice, English is checked by default and no radio state is saved.
        assertFalse(prefs.contains("radioState"));
        assertEquals("Select Remedy", title(controller.get()));

        dialog.findViewById(R.id.hindi).performClick();
        // Runs whatever the choice posted to the main looper before the results are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi", prefs.getString("my_lang", null));
        assertFalse(prefs.getBoolean("radioState", true));
        MainActivity main = controller.get();
        assertEquals("उपचार चुनें", title(main));
        ListView list = main.findViewById(R.id.main_list);
        assertEquals("नाक, गला और स्वरयंत्र", list.getAdapter().getItem(0));

        list.performItemClick(null, 0, 0);
        ChapterActivity chapter = Robolectric.buildActivity(ChapterActivity.class, next(main)).setup().get();
        assertEquals("नाक, गला और स्वरयंत्र", chapter.getTitle());
        // The chapter's resources carry the "hi" locale, applied through LocaleHelper.onAttach.
        assertEquals("hi", chapter.getResources().getConfiguration().locale.getLanguage());

        // A newly built home screen reads the saved code at attach, so it starts in Hindi and its
        // dialog checks Hindi.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("उपचार चुनें", title(main));
        dialog = openLanguageDialog(main);
        assertTrue(((RadioButton) dialog.findViewById(R.id.hindi)).isChecked());
        dialog.findViewById(R.id.english).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking English saves "en" instead of clearing the key, and new screens show English
        // again.
        assertEquals("en", prefs.getString("my_lang", null));
        assertEquals("Select Remedy", title(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }
}
