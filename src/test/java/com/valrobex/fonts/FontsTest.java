/*
 * Checks the home screen's three text tabs against the scheme assets. It covers the row count per
 * tab, typed input rendered by the selected tab only, and a refresh that fails for missing scheme
 * data. It also checks where the VIP button leads depending on login. loadSchemes fills the three
 * lookup classes before MainActivity is launched, so the lists have data when they are first
 * built.
 */
package com.valrobex.fonts;

import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valrobex.fonts.ui.LoginAct;
import com.valrobex.fonts.ui.MainActivity;
import com.valrobex.fonts.ui.OpenVipAct;
import com.valrobex.fonts.utils.FontChineseSeachUntil;
import com.valrobex.fonts.utils.FontDecoratSeachUntil;
import com.valrobex.fonts.utils.MapUtilsIndexSeach;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FontsTest extends AppTestBase {
    private MainActivity main;

    /** As StartAppAct's ReadTxtTask does before the home screen shows. */
    @Before
    public void loadSchemes() throws Exception {
        // The lookups keep their data in static fields, so each test reloads it before launch.
        // Another test in this class clears those fields.
        MapUtilsIndexSeach.localTxtData(app().getAssets().open("textAll.txt"));
        FontChineseSeachUntil.localTxtData(app().getAssets().open("fontChineseAll.txt"));
        FontDecoratSeachUntil.localTxtData(app().getAssets().open("fontDecoratALl.txt"));
        main = launch(MainActivity.class, null);
    }

    private int schemes(String asset) throws Exception {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(app().getAssets().open(asset),
                StandardCharsets.UTF_8))) {
            // Blank lines, such as a trailing one, are not counted as schemes.
            return (int) r.lines().filter(l -> !l.isEmpty()).count();
        }
    }

    private RecyclerView rv(int id) {
        return main.findViewById(id);
    }

    @Test
    public void tabsRenderDefaultAndTypedTextInEverySchemeOfTheSelectedTab() throws Exception {
        // Rows in the decoration list are taken as the sign that all three lists are filled.
        waitFor("default texts", () -> rows(rv(R.id.decorat_rv)).size() > 0);
        // The text tab shows one row fewer than its asset has non-empty lines; for example, 41
        // lines give 40 rows.
        int text = schemes("textAll.txt") - 1;
        int chinese = schemes("fontChineseAll.txt");
        assertEquals(text, rows(rv(R.id.text_rv)).size());
        assertThat(rows(rv(R.id.text_rv)), hasItem("Ｈｅｌｌｏ"));
        assertEquals(chinese, rows(rv(R.id.chinese_rv)).size());
        assertThat(rows(rv(R.id.chinese_rv)), hasItem("【你】【好】【世】【界】"));
        assertEquals(schemes("fontDecoratALl.txt"), rows(rv(R.id.decorat_rv)).size());
        assertThat(rows(rv(R.id.decorat_rv)), hasItem("꧁༺VIP༻꧂"));

        EditText search = main.findViewById(R.id.font_manager_search);
        search.setText("Hello 2024 你好");
        // Running the looper lets the edit reach the list before its rows are read.
        idle();
        assertEquals(text, rows(rv(R.id.text_rv)).size());
        assertThat(rows(rv(R.id.text_rv)), hasItem("Ｈｅｌｌｏ ２０２４ 你好"));
        // Only the selected tab follows the box.
        assertThat(rows(rv(R.id.chinese_rv)), hasItem("【你】【好】【世】【界】"));

        ((TabLayout) main.findViewById(R.id.font_tab)).getTabAt(1).select();
        idle();
        // The text now goes to the second tab, because that tab is selected.
        search.setText("Hi 你");
        idle();
        List<String> typed = rows(rv(R.id.chinese_rv));
        assertEquals(chinese, typed.size());
        assertThat(typed, hasItem("【H】【i】 【你】"));
        // The first tab keeps its earlier rows once it is no longer selected.
        assertThat(rows(rv(R.id.text_rv)), hasItem("Ｈｅｌｌｏ ２０２４ 你好"));

        // An empty box keeps the rows.
        search.setText("");
        idle();
        // Comparing with the saved list shows that every row stays as it was.
        assertEquals(typed, rows(rv(R.id.chinese_rv)));
    }

    @Test
    public void aRefreshWhoseLookupFailsStopsTheSpinner() throws Exception {
        waitFor("default texts", () -> rows(rv(R.id.decorat_rv)).size() > 0);
        // No scheme data, as when the home screen comes back without the start screen.
        for (Class<?> lookup : Arrays.asList(MapUtilsIndexSeach.class, FontChineseSeachUntil.class, FontDecoratSeachUntil.class)) {
            // MapUtilsIndexSeach keeps its data in a field named schemes and the other two in
            // templates. Setting these statics to null gives the state before loading.
            Field data = lookup.getDeclaredField(lookup == MapUtilsIndexSeach.class ? "schemes" : "templates");
            data.setAccessible(true);
            data.set(null, null);
        }
        int[] refreshes = {R.id.text_refresh, R.id.chinese_refresh, R.id.decorat_refresh};
        for (int tab = 0; tab < refreshes.length; tab++) {
            ((TabLayout) main.findViewById(R.id.font_tab)).getTabAt(tab).select();
            idle();
            // Resetting makes the checked toast come from this tab's refresh.
            ShadowToast.reset();
            SmartRefreshLayout refresh = main.findViewById(refreshes[tab]);
            refresh.autoRefresh();
            // One second of app time covers the start of the refresh and its failure handling.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertEquals("文字渲染失败:字体数据还未加载完成", ShadowToast.getTextOfLatestToast());
            // RefreshState.None means the spinner has stopped rather than turning on after the
            // failure.
            assertEquals(RefreshState.None, refresh.getState());
        }
    }

    @Test
    public void vipButtonOpensLoginWhenLoggedOutAndVipScreenWhenLoggedIn() throws Exception {
        main.findViewById(R.id.vip_data).performClick();
        // next fails unless a LoginAct start was requested.
        next(LoginAct.class);
        // loginAs stores the token locally, so the same MainActivity sees a login on the next
        // click without being relaunched.
        loginAs("13800000001");
        main.findViewById(R.id.vip_data).performClick();
        next(OpenVipAct.class);
    }
}
