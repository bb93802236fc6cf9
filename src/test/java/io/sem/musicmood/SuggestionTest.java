/*
 * Exercises suggestions two ways. The first test launches MainActivity as Start does, feeds one
 * push through PushTest.push, and checks that the list gains a row showing its text and publisher,
 * that rebinding the row clears its picture, and that taps open SearchActivity or a web page. The
 * second needs no main activity: a bare FragmentActivity hosts a ViewPager given
 * NewMusicPagerAdapter and two items, and each page's fragment must show its item's title and
 * text.
 */
package io.sem.musicmood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import io.sem.musicmood.adapter.NewMusicPagerAdapter;
import io.sem.musicmood.model.SuggestionItem;
import io.sem.musicmood.ui.main.MainActivity;
import io.sem.musicmood.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Suggestions tab and suggestion pages. */
public class SuggestionTest extends AppTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric.setupActivity runs the activity through create, start and resume, so the
     * permission and the service must be in place before it.
     */
    private MainActivity launchMain() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        bindMusicService();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> true);
        return activity;
    }

    @Test
    public void suggestionsTabListsRefreshesAndOpens() throws Exception {
        MainActivity activity = launchMain();
        ListView list = (ListView) activity.findViewById(R.id.frSuggestion_lvList);
        // The test starts on the first tab with an empty list, so the row found later can only
        // come from the push.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.acMain_viewpager)).getCurrentItem());
        assertEquals(0, list.getCount());
        PushTest.push("search", "Artist-Song", "pageContent", "Fresh", "publisher", "dj.ana", "pageImage", "", "isShowPush", "false");
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Fresh", text(row, R.id.rowSuggestionItem_tvText));
        assertEquals("dj.ana", text(row, R.id.rowSuggestionItem_tvPublisher));
        ImageView picture = (ImageView) row.findViewById(R.id.rowSuggestionItem_imBackground);
        // A drawable is put in the row's picture and the same row is rebound through getView; the
        // assertion shows the adapter clears a reused row's picture for this item rather than
        // keeping the old one.
        picture.setImageResource(R.drawable.ic_ok);
        list.getAdapter().getView(0, row, list);
        assertNull(picture.getDrawable());

        row.performClick();
        // getNextStartedActivity hands out started intents one at a time in order, so this call
        // sees the row tap and the next one sees the publisher tap.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Artist-Song", search.getStringExtra("searchedKey"));

        row.findViewById(R.id.rowSuggestionItem_llPublisher).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.instagram.com/dj.ana/", web.getDataString());
    }

    @Test
    public void newMusicPagesShowEachSuggestion() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ViewPager pager = new ViewPager(activity);
        pager.setId(R.id.acMain_viewpager);
        activity.setContentView(pager);
        List<SuggestionItem> items = new ArrayList<>();
        for (String title : Arrays.asList("One", "Two")) {
            SuggestionItem item = new SuggestionItem();
            item.setPageTitle(title);
            item.setPageText(title + " text");
            items.add(item);
        }
        pager.setAdapter(new NewMusicPagerAdapter(activity.getSupportFragmentManager(), items));
        // ViewPager's default offscreen limit of one keeps the page next to the current one, so
        // with two items both fragments get created.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() == 2);
        List<String> shown = new ArrayList<>();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            shown.add(text(page.getView(), R.id.frNewMusic_tvTitle) + "/" + text(page.getView(), R.id.frNewMusic_tvText));
        }
        assertEquals(Arrays.asList("One/One text", "Two/Two text"), shown);
    }
}
