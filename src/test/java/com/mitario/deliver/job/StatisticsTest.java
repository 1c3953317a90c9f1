/*
 * Checks the order statistics screen and the income list: the total for today, loading more rows
 * on scroll, filtering by status through a popup menu, and changing the day or month with pickers
 * on the tabs. Lists are looked up in the fragments on demand because the month tab's fragment has
 * no view until that tab is first shown. The picked day and month are chosen so they never equal
 * today's, so the expected totals differ from the default range.
 */
package com.mitario.deliver.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mitario.deliver.AppTest;
import com.mitario.deliver.R;
import com.mitario.deliver.ui.activity.MainActivity;
import com.mitario.deliver.ui.activity.MyAccountActivity;
import com.mitario.deliver.ui.activity.OrderStatisticsActivity;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;

public class StatisticsTest extends AppTest {

    /**
     * Takes the fragments that have a view, in manager order, skips page of them and returns that
     * one's order list, or null if fewer exist; the one-element array carries the result out of
     * the lambda.
     */
    private static RecyclerView list(OrderStatisticsActivity statistics, int page) {
        RecyclerView[] lists = new RecyclerView[1];
        statistics.getSupportFragmentManager().getFragments().stream().filter(f -> f.getView() != null)
                .map(f -> (RecyclerView) f.getView().findViewById(R.id.fragment_order_statistics_recyclerView))
                .skip(page).findFirst().ifPresent(l -> lists[0] = l);
        return lists[0];
    }

    @Test
    public void todayLoadsMoreAndFiltersByStatus() {
        login().finish();
        OrderStatisticsActivity statistics = Robolectric.setupActivity(OrderStatisticsActivity.class);
        waitText(statistics, "60.0元");
        RecyclerView today = list(statistics, 0);
        // Today's list opens with 11 rows and the total reads 60.0元.
        assertEquals(11, today.getAdapter().getItemCount());

        today.smoothScrollToPosition(10);
        // Two idle seconds let the smooth scroll reach the last row, which triggers loading more;
        // the list grows from 11 to 14.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> today.getAdapter().getItemCount() == 14);

        today.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The status button on the first row opens a popup menu; its listener is called directly
        // with the cancel item, and the list narrows to 4 cancelled orders.
        today.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_order_statistics_frag_status).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.cancel));
        waitUntil(() -> today.getAdapter().getItemCount() == 4);
        assertTrue(screen(statistics).contains("已取消"));
    }

    @Test
    public void datePickerAndMonthPickerChangeTheRange() {
        login().finish();
        OrderStatisticsActivity statistics = Robolectric.setupActivity(OrderStatisticsActivity.class);
        waitText(statistics, "60.0元");
        TabLayout tabs = statistics.findViewById(R.id.orderStatistics_tabs);
        // Selecting the already current first tab opens the date picker.
        tabs.getTabAt(0).select();
        Calendar now = Calendar.getInstance();
        // The 1st of the month is picked, or the 2nd when today is the 1st, so the day never
        // equals today; the range label has no zero padding, e.g. month 3 and day 1 read YEAR-3-1.
        int day = now.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        clickText(dialog(), String.valueOf(day));
        String date = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + day;
        waitText(statistics, date);
        // No orders fall on the picked day, so the total reads 0.0元.
        waitText(statistics, "0.0元");

        tabs.getTabAt(1).select();
        // The first select of the second tab creates its list, which loads 11 rows for the month;
        // selecting the now current tab again opens the month picker.
        waitUntil(() -> list(statistics, 1) != null && list(statistics, 1).getAdapter().getItemCount() == 11);
        tabs.getTabAt(1).select();
        // January is picked, or February when the current month is January, so the month always
        // changes; one order is expected for it.
        String month = now.get(Calendar.MONTH) == 0 ? "二月" : "一月";
        clickText(dialog(), month);
        waitText(statistics, month);
        waitUntil(() -> list(statistics, 1).getAdapter().getItemCount() == 1);
    }

    @Test
    public void statisticsComeBackWhenRecreated() {
        login().finish();
        waitText(recreated(OrderStatisticsActivity.class, "60.0元"), "60.0元");
    }

    @Test
    public void incomeListShowsThePayouts() {
        MainActivity main = login();
        shadowOf(main).clickMenuItem(R.id.menu_account);
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitText(account, "未入账");
        // Each payout row shows its amount next to whether it has been credited, so both states
        // appear.
        assertTrue(screen(account).contains("6.50|已入账"));
        assertTrue(screen(account).contains("5.00|未入账"));
    }
}
