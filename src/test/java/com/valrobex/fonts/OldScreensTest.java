/*
 * Robolectric tests of two list pages, FontFragment and SentenceFragment, each added to a bare
 * FragmentActivity. All io-scheduled RxJava work runs on a single-thread executor, so requests
 * finish one at a time in the order they were sent. The sentence test uses this to hold the
 * executor with a blocking task and to check the page while a reply is still pending. Rows are
 * compared by their text once a ViewHolder exists at the given position.
 */
package com.valrobex.fonts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valrobex.fonts.ui.fragment.FontFragment;
import com.valrobex.fonts.ui.fragment.SentenceFragment;
import com.valrobex.fonts.utils.MapUtilsIndexSeach;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** FontFragment and SentenceFragment, which nothing opens, hosted in a plain activity. */
public class OldScreensTest extends AppTestBase {
    /**
     * These pages send several reloads at once that each replace the list; requests here run one
     * after the other, in the order the page sends them, so the last one sent is the last shown.
     */
    private final ExecutorService serial = Executors.newSingleThreadExecutor();

    @Before
    public void oneRequestAtATime() {
        // Replaces Schedulers.io() for the whole test; it must be in place before host() adds a
        // page, or that page's first requests would run in parallel.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(serial));
    }

    @After
    public void stopRequests() {
        // Interrupts any task still queued or blocked, such as the latch wait below, so the thread
        // does not outlive the test.
        serial.shutdownNow();
    }

    private View host(Fragment page) {
        FragmentActivity activity = launch(FragmentActivity.class, new Intent());
        // commitNow adds the fragment synchronously, so getView() already returns its view when
        // host() returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.getView();
    }

    private static String row(RecyclerView list, int position, int textId) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // A textId of 0 means the item view is itself the TextView; otherwise the TextView with
        // that id inside the item is read.
        return ((TextView) (textId == 0 ? item : item.findViewById(textId))).getText().toString();
    }

    private void waitRows(RecyclerView list, int position, int textId, String text) {
        // The holder is checked for null before row() dereferences it, so the condition keeps
        // polling until the row is laid out.
        waitFor(text, () -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null
                && text.equals(row(list, position, textId)));
    }

    @Test
    public void fontFragmentListsBothTypesAndRendersTheSearch() throws Exception {
        View page = host(new FontFragment());
        RecyclerView fonts = page.findViewById(R.id.font_recyclerView);
        waitRows(fonts, 0, R.id.font_item_tv, "꧁༺ 星 ༻꧂");
        // The first type of fonts fills 100 rows; switching with rb_btn2 below gives 60 rows of
        // the second type.
        assertEquals(100, fonts.getAdapter().getItemCount());

        page.findViewById(R.id.rb_btn2).performClick();
        waitRows(fonts, 0, R.id.font_item_tv, "❤");
        assertEquals(60, fonts.getAdapter().getItemCount());

        // The character table is loaded from the assets before searching, and textSchemes gives
        // the renderings the search list should show for "Ab1".
        MapUtilsIndexSeach.localTxtData(app().getAssets().open("textAll.txt"));
        List<String> rendered = textSchemes("Ab1");
        ((EditText) page.findViewById(R.id.font_manager_search)).setText("Ab1");
        RecyclerView search = page.findViewById(R.id.search_recyclerview);
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals(View.GONE, fonts.getVisibility());
        assertEquals(rendered.size(), search.getAdapter().getItemCount());
        waitRows(search, 1, R.id.textstyle_tv, rendered.get(1));
    }

    @Test
    public void sentenceFragmentShowsGroupsPerCategoryAndTheTappedGroup() {
        View page = host(new SentenceFragment());
        RecyclerView titles = page.findViewById(R.id.phrase_title_recycler);
        RecyclerView content = page.findViewById(R.id.phrase_content_recycler);
        TextView title = page.findViewById(R.id.phrase_tv_title);
        waitRows(content, 0, 0, "(＾▽＾)");
        assertEquals("开心", title.getText().toString());
        assertEquals(3, titles.getAdapter().getItemCount());
        assertEquals("难过", row(titles, 1, 0));

        // Category ids arrived with the first reply: the second tab is category 2. Until it arrives,
        // the first category's rows are gone, so no tap reaches a row the page no longer holds.
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch reply = new CountDownLatch(1);
        // This task occupies the only executor thread. held opens once every earlier request has
        // finished, and the thread then waits on reply, so the category 2 request queues behind
        // it.
        serial.execute(() -> {
            held.countDown();
            try {
                reply.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that shutdownNow sets at teardown, so the executor
                // can still see it after the wait ends.
                Thread.currentThread().interrupt();
            }
        });
        // The first category's later reloads have all come back before the switch.
        waitFor("earlier replies", () -> held.getCount() == 0);
        page.findViewById(R.id.rb_btn2).performClick();
        idle();
        // The page has cleared the first category's rows while the second category's reply is held
        // back.
        assertEquals(0, content.getAdapter().getItemCount());
        reply.countDown();
        waitRows(content, 0, 0, "愿你被这个世界温柔以待。");
        assertEquals("温柔", title.getText().toString());
        assertEquals(3, titles.getAdapter().getItemCount());

        // Tapping the second title row loads that group and sets it as the heading.
        titles.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitRows(content, 0, 0, "星光不问赶路人，时光不负有心人。");
        assertEquals("励志", title.getText().toString());
    }
}
