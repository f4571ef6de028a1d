/*
 * One Robolectric test that opens search from the home menu and types queries into the suggestion
 * field. It checks that completing the single match for "fear" starts ContentActivity with that
 * title and the "search" origin. That title then yields a list of two remedies, the first being
 * Aconite.
 */
package com.braladex.selectremedy;

import static com.braladex.selectremedy.HomeTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Types into the field and waits for the suggestions, which are filtered off the main thread. */
    static void type(AutoCompleteTextView actv, String text, int suggestions) throws InterruptedException {
        actv.setText(text);
        // Polls up to 200 times at 10 ms apart, about two seconds, because ArrayAdapter filters on
        // a worker thread and publishes the result on the main looper.
        for (int i = 0; i < 200 && actv.getAdapter().getCount() != suggestions; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(suggestions, actv.getAdapter().getCount());
    }

    @Test
    public void pickedSuggestionOpensItsRemedies() throws Exception {
        MainActivity main = HomeTest.start();
        shadowOf(main).clickMenuItem(R.id.action_search);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next(main)).setup().get();
        AutoCompleteTextView actv = search.findViewById(R.id.actv);
        actv.requestFocus();

        type(actv, "zzz", 0);
        // There is no match, so nothing can be picked and no activity starts.
        assertNull(next(search));

        type(actv, "fear", 1);
        actv.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        actv.setListSelection(0);
        // performCompletion takes the selected dropdown row and fires the item click listener,
        // which starts ContentActivity.
        actv.performCompletion();
        Intent intent = next(search);
        assertEquals("Fear of: death", intent.getStringExtra("titleString"));
        assertEquals("search", intent.getStringExtra("from"));

        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        ListView list = content.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Aconite", list.getAdapter().getItem(0));
    }
}
