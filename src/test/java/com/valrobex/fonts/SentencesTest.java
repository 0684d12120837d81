/*
 * Robolectric tests of the sentences tab on the home screen and of SentenceTabFragment hosted on
 * its own. Views are looked up inside the category page the ViewPager is showing, through list()
 * and row(), and rows() from the base class gives every row's text. The tests cover switching
 * groups, loading more, pattern categories and offline refresh. They also cover a page without
 * arguments or with an empty category, and the chain of login, then VIP, then copy that a tap on a
 * sentence requires.
 */
package com.valrobex.fonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valrobex.fonts.bean.SentenceIdBean;
import com.valrobex.fonts.db.PreferencesUtils;
import com.valrobex.fonts.ui.LoginAct;
import com.valrobex.fonts.ui.MainActivity;
import com.valrobex.fonts.ui.OpenVipAct;
import com.valrobex.fonts.ui.fragment.Sentence.SentenceTabFragment;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SentencesTest extends AppTestBase {
    /**
     * Set by openSentences(); list() and row() read through it, so they can only be used after it
     * has run.
     */
    private MainActivity main;

    /** The home screen on the sentences tab, its first category loaded. */
    private void openSentences() {
        main = launch(MainActivity.class, null);
        main.findViewById(R.id.rb1).performClick();
        // Waits until the pager exists, has its adapter and the first category shows rows, because
        // the tab builds them asynchronously.
        waitFor("first category", () -> main.findViewById(R.id.sentence_viewpager) != null
                && ((ViewPager) main.findViewById(R.id.sentence_viewpager)).getAdapter() != null
                && rows(list(R.id.sentence_tab_content_rv)).size() > 0);
    }

    /** The view with this id on the category page shown. */
    private <T extends View> T list(int id) {
        ViewPager pager = main.findViewById(R.id.sentence_viewpager);
        // Takes the fragment the adapter returns for the current position; requireView throws if
        // that fragment has no view yet.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())
                .requireView().findViewById(id);
    }

    private View row(int list, int position) {
        // idle() runs pending layout, so the holder at that position exists before it is read.
        idle();
        return ((RecyclerView) list(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void categoriesShowGroupsAndSentencesLoadMoreAppendsAndPatternsHideTheGroups() throws Exception {
        openSentences();
        TabLayout tabs = main.findViewById(R.id.sentence_tab);
        assertEquals(4, tabs.getTabCount());
        assertEquals(Arrays.asList("开心", "难过", "可爱"), rows(list(R.id.sentence_tab_left_rv)));
        // The content list starts with the group title, here "开心", followed by that group's
        // sentences.
        assertEquals(Arrays.asList("开心", "(＾▽＾)", "(๑•̀ㅂ•́)و✧", "ヾ(≧▽≦*)o", "(*^▽^*)", "o(*￣▽￣*)ブ"),
                rows(list(R.id.sentence_tab_content_rv)));

        // Tapping the second group replaces the content with that group, its title first.
        row(R.id.sentence_tab_left_rv, 1).findViewById(R.id.sentence_tab_left_tv).performClick();
        assertEquals(Arrays.asList("难过", "(╥﹏╥)", "(ಥ_ಥ)", "(。﹏。*)", "(´；ω；`)"),
                rows(list(R.id.sentence_tab_content_rv)));

        ((SmartRefreshLayout) list(R.id.sentence_tab_refresh)).autoLoadMore();
        // One second of looper time lets the widget's load finish; the next group, "可爱", is
        // appended after the current one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Arrays.asList("难过", "(╥﹏╥)", "(ಥ_ಥ)", "(。﹏。*)", "(´；ω；`)",
                "可爱", "(=^･ω･^=)", "ʕ•ᴥ•ʔ", "(ฅ´ω`ฅ)", "(｡･ω･｡)ﾉ♡"), rows(list(R.id.sentence_tab_content_rv)));
        // The widget is ready for the next load, and after the last group there is nothing more.
        ((SmartRefreshLayout) list(R.id.sentence_tab_refresh)).autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // A second load after the last group adds nothing and shows the "all loaded" toast.
        assertEquals("已加载全部数据", ShadowToast.getTextOfLatestToast());

        tabs.getTabAt(3).select();
        waitFor("pattern category", () -> rows(list(R.id.sentence_tab_content_rv)).size() == 3);
        // Tab 3 is a pattern category: it shows three rows and hides the group list.
        assertEquals(View.GONE, list(R.id.sentence_tab_left_rv).getVisibility());

        // A pull while offline stops the spinner.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SmartRefreshLayout refresh = list(R.id.sentence_tab_refresh);
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Offline, the refresh ends without a request and the widget returns to RefreshState.None.
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void aPageWithoutItsCategoryShowsTheFirstOneAndACategoryWithNothingSaysSo() {
        FragmentActivity host = launch(FragmentActivity.class, new Intent());
        // Without a "data" argument the page falls back to the first category.
        SentenceTabFragment plain = SentenceTabFragment.Companion.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, plain).commitNow();
        RecyclerView content = plain.requireView().findViewById(R.id.sentence_tab_content_rv);
        waitFor("first category", () -> rows(content).size() > 0);
        idle();
        assertNotNull("rows laid out", content.findViewHolderForAdapterPosition(0));

        SentenceIdBean.DataBean nothing = new SentenceIdBean.DataBean();
        // Category 99 has no sentences on the test server, so the page shows its empty view.
        nothing.setId(99);
        Bundle arguments = new Bundle();
        arguments.putSerializable("data", nothing);
        SentenceTabFragment empty = SentenceTabFragment.Companion.newInstance();
        empty.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, empty).commitNow();
        View none = empty.requireView().findViewById(R.id.sentence_tab_content_empty);
        waitFor("the empty view", () -> none.getVisibility() == View.VISIBLE);
    }

    @Test
    public void tappingASentenceNeedsLoginThenVipThenCopies() throws Exception {
        openSentences();
        // Row 0 is a title row, so tapping it starts nothing.
        row(R.id.sentence_tab_content_rv, 0).performClick();
        assertNull("title rows take no taps", shadowOf(app()).getNextStartedActivity());

        row(R.id.sentence_tab_content_rv, 1).performClick();
        // next() both checks and consumes this start, so the later checks see only their own
        // starts.
        next(LoginAct.class);

        loginAs("13800000002");
        row(R.id.sentence_tab_content_rv, 1).performClick();
        next(OpenVipAct.class);

        // Marking the account as VIP lets the same tap copy row 1's sentence to the clipboard and
        // show a toast.
        PreferencesUtils.saveIsVip(app(), "1");
        row(R.id.sentence_tab_content_rv, 1).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("(＾▽＾)", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }
}
