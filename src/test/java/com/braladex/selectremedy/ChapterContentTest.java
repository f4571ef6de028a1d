/*
 * Robolectric tests that walk from home to a chapter to a content screen with the app's real
 * resources, checking row text, styling, click routing, sharing and copying. The static helpers
 * open screens as a user would: click a row, take the Intent the previous activity started, and
 * build the next activity from it. Each screen therefore receives exactly the extras its
 * predecessor sends. AdsTest and HomeTest reuse openChapter.
 */
package com.braladex.selectremedy;

import static com.braladex.selectremedy.HomeTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChapterContentTest {

    /**
     * The row is a position in the home list; for example, row 0 opens the chapter titled "Nose,
     * Throat and Larynx" in English.
     */
    static ChapterActivity openChapter(int row) {
        MainActivity main = HomeTest.start();
        ((ListView) main.findViewById(R.id.main_list)).performItemClick(null, row, row);
        // setup() runs create, start and resume, so the list and menus exist when the activity is
        // returned.
        return Robolectric.buildActivity(ChapterActivity.class, next(main)).setup().get();
    }

    /**
     * The row must be an entry row, because header taps start no activity and next() would return
     * null.
     */
    static ContentActivity openEntry(int chapter, int row) {
        ChapterActivity chapterActivity = openChapter(chapter);
        ((ListView) chapterActivity.findViewById(R.id.list_ch)).performItemClick(null, row, row);
        return Robolectric.buildActivity(ContentActivity.class, next(chapterActivity)).setup().get();
    }

    static View row(ListView list, int position) {
        // Builds the row straight from the adapter, with no recycled view, so its styling can be
        // read without the ListView being laid out.
        return list.getAdapter().getView(position, null, list);
    }

    static int background(View row) {
        // Only header and label rows carry a GradientDrawable; on a plain row, whose background is
        // a ColorDrawable, this cast throws.
        return ((GradientDrawable) row.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void chapterListsRowsAndEntryOpensContent() {
        ChapterActivity chapter = openChapter(0);
        assertEquals("Nose, Throat and Larynx", chapter.getTitle());
        ListView list = chapter.findViewById(R.id.list_ch);
        // Chapter 0 has three rows. Tapping position 2 must pass its title, position, chapter id
        // "chapter_1" and the origin "chapter".
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 2, 2);
        Intent intent = next(chapter);
        assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Bleeding of the nose", intent.getStringExtra("titleString"));
        assertEquals(2, intent.getIntExtra("position", -1));
        assertEquals("chapter_1", intent.getStringExtra("chId"));
        assertEquals("chapter", intent.getStringExtra("from"));
    }

    @Test
    public void headersAreStyledAndTappingThemDoesNothing() {
        ChapterActivity chapter = openChapter(1);
        ListView list = chapter.findViewById(R.id.list_ch);
        // Chapter 1 has two header styles, at positions 0 and 1, and position 2 is an ordinary
        // row.
        assertEquals(0xFFBF360C, background(row(list, 0)));
        assertEquals(0xFF00796B, background(row(list, 1)));
        assertTrue(row(list, 2).getBackground() instanceof ColorDrawable);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        // Neither header tap may start an activity.
        assertNull(next(chapter));
    }

    @Test
    public void contentRowsShowAndHideByTheirText() {
        ContentActivity content = openEntry(0, 2);
        ListView list = content.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        // Row 0 has a description, so its share button is visible.
        View described = row(list, 0);
        assertEquals("Phosphorus", ((TextView) described.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, described.findViewById(R.id.share).getVisibility());

        View label = row(list, 1);
        // Row 1 is a label row: description, share and copy are hidden, and it takes the same
        // background as header position 1, with white text.
        assertEquals(View.GONE, label.findViewById(R.id.des).getVisibility());
        assertEquals(View.GONE, label.findViewById(R.id.share).getVisibility());
        assertEquals(View.GONE, label.findViewById(R.id.copy).getVisibility());
        assertEquals(0xFF00796B, background(label));
        assertEquals(Color.WHITE, ((TextView) label.findViewById(R.id.name)).getCurrentTextColor());

        list = openEntry(1, 2).findViewById(R.id.list);
        // In entry 2 of chapter 1, row 2 has no name, so only its description shows.
        View unnamed = row(list, 2);
        assertEquals(View.GONE, unnamed.findViewById(R.id.name).getVisibility());
        assertEquals(View.VISIBLE, unnamed.findViewById(R.id.des).getVisibility());
    }

    @Test
    public void rowShareAndCopy() {
        ContentActivity content = openEntry(0, 2);
        View described = row((ListView) content.findViewById(R.id.list), 0);
        described.findViewById(R.id.share).performClick();
        Intent chooser = next(content);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the name, a newline, the description, a blank line, and then the
        // download line.
        assertEquals("Phosphorus\nBright red blood in small amounts.\n\nDownload the app: https://download.example/app",
                share.getStringExtra(Intent.EXTRA_TEXT));

        described.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) content.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts only the name and description on the clipboard and confirms with a toast.
        assertEquals("Phosphorus\nBright red blood in small amounts.", clipboard.getText().toString());
        assertEquals("Copied! Ready to paste.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAllSendsTitleAndEveryRow() {
        ContentActivity content = openEntry(0, 1);
        shadowOf(content).clickMenuItem(R.id.content_share);
        Intent share = next(content).getParcelableExtra(Intent.EXTRA_INTENT);
        // The whole string is compared, so any change to the separators, the row order or the
        // closing line fails the test.
        assertEquals("Cold in the head\n\n\n\nAconite\nAt the very start, after a dry cold wind."
                        + "\n\nAllium cepa\nStreaming nose and watering eyes.\n\nDownload the app: https://download.example/app",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
