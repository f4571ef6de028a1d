/*
 * Robolectric tests of how the chapter and content screens drive the ad SDK. The shadows replace
 * the interstitial and banner methods so that each call only sets a static flag. Because statics
 * outlive a single test, each test resets its flags first. The interstitial shadow also keeps the
 * ad and listener it was handed, so a test can report a load itself.
 */
package com.braladex.selectremedy;

import static com.braladex.selectremedy.HomeTest.next;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

/** The real ad SDK loads nothing offline; these shadows record what the screens ask of it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AdsTest.Interstitial.class, AdsTest.Banner.class}, instrumentedPackages = "com.facebook.ads")
public class AdsTest {

    @Implements(InterstitialAd.class)
    public static class Interstitial {
        /**
         * The InterstitialAd instance this shadow is attached to, injected by Robolectric.
         */
        @RealObject InterstitialAd real;
        static InterstitialAd ad;
        static InterstitialAdListener listener;
        static boolean loaded;
        static boolean shown;

        @Implementation
        protected void setAdListener(InterstitialAdListener adListener) {
            // Kept so the test can pass this same ad back through listener.onAdLoaded; a later
            // setAdListener call overwrites both.
            ad = real;
            listener = adListener;
        }

        @Implementation
        protected void loadAd() {
            loaded = true;
        }

        @Implementation
        protected boolean show() {
            shown = true;
            // Returning true reports that the show call was accepted.
            return true;
        }
    }

    @Implements(AdView.class)
    public static class Banner extends ShadowViewGroup {
        static boolean loaded;
        static boolean destroyed;

        @Implementation
        protected void loadAd() {
            loaded = true;
        }

        @Implementation
        protected void destroy() {
            destroyed = true;
        }
    }

    @Test
    public void interstitialShowsOnBackOnlyOnceLoaded() {
        Interstitial.loaded = Interstitial.shown = false;
        ChapterActivity chapter = ChapterContentTest.openChapter(0);
        assertTrue(Interstitial.loaded);
        // The ad never reported that it loaded, so back only finishes the screen and shows
        // nothing.
        chapter.onBackPressed();
        assertTrue(chapter.isFinishing());
        assertFalse(Interstitial.shown);

        chapter = ChapterContentTest.openChapter(0);
        // Reports a load to the listener of the second chapter's ad, so the next back press must
        // call show().
        Interstitial.listener.onAdLoaded(Interstitial.ad);
        chapter.onBackPressed();
        assertTrue(Interstitial.shown);
    }

    @Test
    public void bannerSitsInContainerAndIsDestroyedWithContent() {
        Banner.loaded = Banner.destroyed = false;
        ChapterActivity chapter = ChapterContentTest.openChapter(0);
        ((ListView) chapter.findViewById(R.id.list_ch)).performItemClick(null, 1, 1);
        ActivityController<ContentActivity> content =
                Robolectric.buildActivity(ContentActivity.class, next(chapter)).setup();
        LinearLayout container = content.get().findViewById(R.id.banner_container);
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertTrue(Banner.loaded);
        assertFalse(Banner.destroyed);
        // Driving the lifecycle through to destroy is what must reach AdView.destroy().
        content.pause().stop().destroy();
        assertTrue(Banner.destroyed);
    }
}
