/*
 * Robolectric tests of the layout tab and its editor, run against the test server and a real home
 * activity. The first test adds, edits and deletes a layout. After each step it checks both the
 * grid on the home page and the server's stored list, then checks that pull-to-refresh behaves
 * offline and after a failed request. The second test opens the editor directly and exercises its
 * clear, copy and sample list actions. Home is driven through an ActivityController, so open()
 * pauses it when the editor starts and closeEditor() resumes it, as the system would.
 */
package com.valrobex.fonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.valrobex.fonts.ui.MainActivity;
import com.valrobex.fonts.ui.fragment.MixedFragment;
import com.valrobex.fonts.ui.mixed.MixedEditAtc;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MixedTest extends AppTestBase {
    /** Home is driven here, so it can pause while the editor is on top and resume after. */
    private ActivityController<MainActivity> home;
    /**
     * Counts onChanged calls on the sample adapter, meaning full reloads of that list; JUnit makes
     * a new instance per test, so it starts at zero each time.
     */
    private int reloads;

    @After
    public void closeHome() {
        // Destroys home only if a test created it and left it alive, so no running activity
        // carries over into the next test.
        if (home != null && !home.get().isDestroyed()) {
            home.pause().stop().destroy();
        }
    }

    private void waitToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Leaves the editor (tap back or a dialog action done before), lets it close, and returns home. */
    private void closeEditor(MixedEditAtc editor, String toast, long delayMs) {
        // The toast appears when the server's reply arrives, so it is awaited first. Then delayMs
        // of main-looper time lets any delayed close run: 10 ms after adding, 2000 ms after a
        // change or a delete.
        waitToast(toast);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delayMs));
        assertTrue(editor.isFinishing());
        // Home comes back to the front only after the editor is closing, the same order as a user
        // returning from it.
        home.resume();
    }

    private MixedEditAtc open(View v) {
        // The click queues the editor's start; home is paused before next() builds that editor, so
        // the two are never both resumed.
        v.performClick();
        home.pause();
        return next(MixedEditAtc.class);
    }

    private void tap(View v) {
        v.performClick();
        // Idling after each click puts every tap in its own frame, which the click handling needs
        // (see the note in the second test).
        idle();
    }

    private JsonArray serverLayouts() throws Exception {
        // Reads the saved layouts straight from the server, so a check does not depend on what the
        // grid happens to show.
        return post("myTypographyList", "{}").getAsJsonArray("data");
    }

    @Test
    public void addListEditAndDeleteALayout() throws Exception {
        loginAs("13800000001");
        home = start(MainActivity.class, new Intent());
        MainActivity main = home.get();
        main.findViewById(R.id.rb2).performClick();
        idle();
        View empty = main.findViewById(R.id.mixed_record_add_tv);
        RecyclerView grid = main.findViewById(R.id.mixed_content_recycler);
        assertEquals(View.VISIBLE, empty.getVisibility());

        MixedEditAtc editor = open(main.findViewById(R.id.mixed_add_view));
        // Type "0" is how the grid's add button opens the editor for a new layout; a tapped cell
        // passes "1" below.
        assertEquals("0", editor.getIntent().getStringExtra("type"));
        ((EditText) editor.findViewById(R.id.mixed_edit_msg_text)).setText("初稿");
        editor.findViewById(R.id.iv_backBtn).performClick();
        closeEditor(editor, "添加成功", 10);
        waitFor("the new layout in the grid", () -> grid.getVisibility() == View.VISIBLE
                && grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, empty.getVisibility());
        // idle() runs the pending layout pass so that findViewHolderForAdapterPosition(0) returns
        // a holder instead of null.
        idle();
        View cell = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("初稿", ((TextView) cell).getText().toString());

        editor = open(cell);
        assertEquals("1", editor.getIntent().getStringExtra("type"));
        EditText text = editor.findViewById(R.id.mixed_edit_msg_text);
        assertEquals("初稿", text.getText().toString());
        text.setText("改稿");
        editor.findViewById(R.id.iv_backBtn).performClick();
        closeEditor(editor, "修改成功", 2000);
        // The server keeps the text under the key "contont", so the edit is checked there before
        // the grid catches up.
        assertEquals("改稿", serverLayouts().get(0).getAsJsonObject().get("contont").getAsString());
        waitFor("the changed cell", () -> {
            RecyclerView.ViewHolder h = grid.findViewHolderForAdapterPosition(0);
            return h != null && "改稿".equals(((TextView) h.itemView).getText().toString());
        });

        editor = open(grid.findViewHolderForAdapterPosition(0).itemView);
        editor.findViewById(R.id.iv_more).performClick();
        // Delete is an action in the editor's "more" dialog; the dialog's view is reached through
        // the latest shown dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.mixed_edit_deleted).performClick();
        closeEditor(editor, "删除成功", 2000);
        assertEquals(0, serverLayouts().size());
        waitFor("the empty hint again", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.getVisibility());

        // A pull while offline, or one whose request fails, stops the spinner; the failure is told.
        MixedFragment page = (MixedFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MixedFragment).findFirst().get();
        SwipeRefreshLayout swipe = main.findViewById(R.id.mixed_swipe_layout);
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the refresh gives up without a request, so the spinner is already
        // stopped when the next assertion runs.
        shadowOf(network).setActiveNetworkInfo(null);
        pull(swipe);
        page.onRefresh();
        assertFalse(swipe.isRefreshing());
        shadowOf(network).setActiveNetworkInfo(online);
        server.stop();
        // Earlier toasts are cleared, so the wait below can only be satisfied by a toast from this
        // failed reload.
        ShadowToast.reset();
        pull(swipe);
        page.onRefresh();
        waitFor("the failure told", () -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void editorClearsRefusesToCopyNothingAndLoadsSamples() throws Exception {
        loginAs("13800000002");
        // Type "1" with an id and text opens the editor on an existing layout, with its text
        // already in the field.
        Intent intent = new Intent(app(), MixedEditAtc.class)
                .putExtra("type", "1").putExtra("id", "1").putExtra("contont", "草稿");
        MixedEditAtc editor = launch(MixedEditAtc.class, intent);
        EditText text = editor.findViewById(R.id.mixed_edit_msg_text);
        assertEquals("草稿", text.getText().toString());

        // Taps are a frame apart, as by hand (ButterKnife drops a second click in the same frame).
        tap(editor.findViewById(R.id.iv_more));
        Dialog more = ShadowDialog.getLatestDialog();
        // Clearing empties the text and dismisses the dialog.
        tap(more.findViewById(R.id.mixed_edit_empty));
        assertEquals("", text.getText().toString());
        assertFalse(more.isShowing());
        tap(editor.findViewById(R.id.iv_more));
        // Each tap on "more" shows a fresh dialog instead of reopening the dismissed one.
        assertNotSame(more, ShadowDialog.getLatestDialog());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mixed_edit_empty));
        assertEquals("哎呀，好干净，没有可清除的了", ShadowToast.getTextOfLatestToast());

        tap(editor.findViewById(R.id.iv_copy));
        assertEquals("哎呀，没有编写内容可复制的", ShadowToast.getTextOfLatestToast());
        // Copying with no text only shows a toast; nothing is put on the clipboard.
        assertFalse(((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());

        // Samples are decoration records of type "1", 50 to a page; every reload shows page one.
        JsonArray expected = post("characterDecorationData", "{\"pageNum\":1,\"pageSize\":50,\"type\":\"1\"}")
                .getAsJsonObject("data").getAsJsonArray("records");
        // The expected rows come from the same request the editor sends, so the count and first
        // row can be compared exactly.
        RecyclerView samples = editor.findViewById(R.id.mixte_recyclerView);
        editor.findViewById(R.id.sentence_text_tv).performClick();
        waitFor("samples", () -> samples.getAdapter() != null
                && samples.getAdapter().getItemCount() == expected.size());
        assertEquals(View.GONE, editor.findViewById(R.id.mixte_null_view).getVisibility());
        assertEquals(View.VISIBLE, samples.getVisibility());
        idle();
        TextView first = samples.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.font_item_tv);
        assertEquals(expected.get(0).getAsJsonObject().get("writing").getAsString(), first.getText().toString());

        SwipeRefreshLayout swipe = editor.findViewById(R.id.mixte_swipe_layout);
        // The observer is attached only after the first load, so reloads counts just the two
        // reloads below: tapping the samples button again and the pull.
        samples.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloads++;
            }
        });
        tap(editor.findViewById(R.id.sentence_text_tv));
        pull(swipe);
        editor.onRefresh();
        waitFor("two reloads", () -> reloads == 2 && !swipe.isRefreshing());
        assertEquals(expected.size(), samples.getAdapter().getItemCount());
        assertEquals(View.GONE, editor.findViewById(R.id.mixte_null_view).getVisibility());

        // A reload that cannot reach the server stops the spinner.
        server.stop();
        pull(swipe);
        editor.onRefresh();
        waitToast("获取字体信息失败!请重试");
        assertFalse(swipe.isRefreshing());
        // A failed reload leaves the rows already shown in place.
        assertEquals(expected.size(), samples.getAdapter().getItemCount());
    }
}
