/*
 * Robolectric tests for the home screen and the actions it shares with other screens: chapter
 * list, drawer, options menus, about, share, rate and the exit prompt on back. The other test
 * classes import start and next. start builds a resumed MainActivity, and next removes and returns
 * the Intent the activity started, or null when none is pending. settle runs the drawer's close
 * animation to its end so that its state can be asserted.
 */
package com.braladex.selectremedy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Intent next(android.app.Activity activity) {
        // The Intent is removed from the queue, so a second call returns the next one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets the drawer's slide run to its end, as the frames after a close would. */
    static void settle(DrawerLayout drawer) {
        // Advancing the main looper a second runs the posted animation frames. computeScroll then
        // lets the drawer's drag helper finish settling, and the final idle runs any callbacks
        // that posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeListsChaptersAndOpensTappedOne() throws Exception {
        MainActivity main = start();
        assertEquals("Select Remedy", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        // Reads the private analytics field by reflection to check that onCreate obtained an
        // instance.
        Field analytics = MainActivity.class.getDeclaredField("mFirebaseAnalytics");
        analytics.setAccessible(true);
        assertNotNull(analytics.get(main));

        ListView list = main.findViewById(R.id.main_list);
        // Home lists two chapters; tapping row 1 passes that chapter's title and its index as
        // "id".
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        Intent intent = next(main);
        assertEquals(ChapterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Urinary Organs", intent.getStringExtra("titleString"));
        assertEquals(1, intent.getIntExtra("id", -1));
    }

    @Test
    public void drawerPageOpensActivityWebWithItsPageAndDrawerCloses() throws Exception {
        MainActivity main = start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(Gravity.START, false);
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_miasms, 0);
        settle(drawer);
        // Picking a page item must close the drawer; settle lets the close finish before the
        // check.
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        Intent intent = next(main);
        assertEquals("Miasms", intent.getStringExtra("title"));
        assertEquals("miasms", intent.getStringExtra("idString"));
        ActivityWeb web = Robolectric.buildActivity(ActivityWeb.class, intent).setup().get();
        assertEquals("Miasms", web.getTitle());
        assertEquals("file:///android_asset/miasms.html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Opening the asset throws if the page named by idString is missing, which fails the test.
        web.getAssets().open("miasms.html").close();
    }

    @Test
    public void drawerAndBothOptionsMenusDoTheSame() {
        // Each pair holds a drawer item and the options-menu item that must start an equal Intent.
        int[][] pairs = {{R.id.nav_search, R.id.action_search}, {R.id.nav_about, R.id.action_about},
                {R.id.nav_share, R.id.action_share}, {R.id.nav_rate, R.id.action_rate}};
        // One chapter activity serves every pair, checking that its options menu matches the home
        // screen's.
        ChapterActivity chapter = ChapterContentTest.openChapter(0);
        for (int[] pair : pairs) {
            MainActivity main = start();
            ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(pair[0], 0);
            Intent fromDrawer = next(main);
            shadowOf(main).clickMenuItem(pair[1]);
            // filterEquals compares action, data, type, class and categories, but not extras.
            assertTrue(fromDrawer.filterEquals(next(main)));
            shadowOf(chapter).clickMenuItem(pair[1]);
            assertTrue(fromDrawer.filterEquals(next(chapter)));
        }
    }

    @Test
    public void aboutShowsItsText() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.action_about);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next(main)).setup().get();
        assertEquals(main.getString(R.string.about_text),
                ((TextView) about.findViewById(R.id.about_text)).getText().toString());
    }

    @Test
    public void shareAppOffersAChooser() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.action_share);
        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Download the app now"));
    }

    @Test
    public void rateFallsBackToWebLinkWithoutStore() {
        MainActivity main = start();
        String web = "http://play.google.com/store/apps/details?id=com.braladex.selectremedy";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web link has a handler registered; the store's own scheme has none.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With activity checking on, starting an Intent that nothing resolves throws, so
        // rateAction must choose the resolvable web Intent.
        shadowOf(main.getApplication()).checkActivities(true);
        main.rateAction(main);
        assertEquals(web, next(main).getDataString());
    }

    @Test
    public void backClosesDrawerElseExitPromptButtonsEndActivity() {
        MainActivity main = start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        // While the drawer is open, back only closes it, and no exit prompt appears.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertNull(ShadowDialog.getLatestDialog());

        // The expected data for each button, in the same order as buttons: the positive button
        // opens nothing, the negative a store developer page, and the neutral the app's market
        // details.
        String[] opened = {null, "https://play.google.com/store/apps/dev?id=Braladex",
                "market://details?id=com.braladex.selectremedy"};
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_NEUTRAL};
        for (int i = 0; i < buttons.length; i++) {
            main = start();
            main.onBackPressed();
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            prompt.getButton(buttons[i]).performClick();
            // Runs the dialog's button handling, which is posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            // Every button ends the activity, whatever page it also opens.
            assertTrue(main.isFinishing());
            Intent intent = next(main);
            // The positive button starts no Intent, so null is compared with null.
            assertEquals(opened[i], intent == null ? null : intent.getDataString());
        }
    }
}
