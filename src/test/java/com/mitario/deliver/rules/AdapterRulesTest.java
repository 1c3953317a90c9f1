/*
 * Binds rows of the three order adapters directly, with no RecyclerView on screen, and checks the
 * labels chosen from order state, dispatch mode, picked state and time left. Orders are built from
 * JSON with Gson, so the field names follow the serialized names of Order. The activity is only a
 * context for inflating rows.
 */
package com.mitario.deliver.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mitario.deliver.AppTest;
import com.mitario.deliver.data.model.Order;
import com.mitario.deliver.ui.activity.DeliverLoginActivity;
import com.mitario.deliver.ui.adapter.OrderArrivedAdapter;
import com.mitario.deliver.ui.adapter.OrderPickRecyclerAdapter;
import com.mitario.deliver.ui.adapter.OrderRecyclerAdapter;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {

    /**
     * A real activity gives a themed context for inflating rows; JUnit creates a new instance, and
     * so a new activity, for each test.
     */
    private final DeliverLoginActivity activity = Robolectric.setupActivity(DeliverLoginActivity.class);

    private static Order order(int state, int minutesLeft, String dispatmode, int picked) {
        // The expected time is in epoch seconds, minutesLeft from now: -5 gives five minutes ago
        // and an overdue row, 30 gives an on-time row; the distance of 1234 metres is shown as
        // "1.23\nkm".
        long expect = System.currentTimeMillis() / 1000 + minutesLeft * 60L;
        return new Gson().fromJson("{\"order_id\":\"1\",\"order_serial\":\"7\",\"order_distance\":\"1234\",\"order_expect\":\"" + expect
                + "\",\"order_state_code\":" + state + ",\"dispatmode\":\"" + dispatmode + "\",\"pickedstate\":" + picked + "}", Order.class);
    }

    /** The texts of the row that the adapter binds for the order at the position. */
    private String row(RecyclerView.Adapter adapter, int position) {
        // The FrameLayout only serves as parent for inflation, and view type 0 is used for every
        // row.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, position);
        // Texts are joined with "|" and closed with a trailing "|", so a label can be matched as a
        // whole field such as "|抢单|".
        return String.join("|", AppTest.texts(holder.itemView)) + "|";
    }

    @Test
    public void newOrdersTellOverdueAndSeizeFromDispatch() {
        // An overdue order open for grabbing is set against an on-time order from system dispatch;
        // they differ in time label, dispatch label and button text.
        List<Order> orders = Arrays.asList(order(1, -5, "seize", 1), order(1, 30, "system", 1));
        OrderRecyclerAdapter adapter = new OrderRecyclerAdapter(orders, activity);
        String overdue = row(adapter, 0);
        assertTrue(overdue, overdue.startsWith("已超时（") && overdue.contains("可抢单|") && overdue.contains("|抢单|"));
        assertTrue(overdue.contains("1.23\nkm"));
        String onTime = row(adapter, 1);
        assertTrue(onTime, onTime.startsWith("立即(建议 ") && onTime.contains("系统派单|") && onTime.contains("|收到|"));
    }

    @Test
    public void pickupRowsFollowStateAndPacking() {
        List<Order> orders = Arrays.asList(order(3, 10, "system", 0), order(4, -1, "system", 1));
        OrderPickRecyclerAdapter adapter = new OrderPickRecyclerAdapter(orders, activity, true);
        String accepted = row(adapter, 0);
        // State 3, not yet packed by the store: the row starts with the serial number and offers
        // reporting arrival.
        assertTrue(accepted, accepted.startsWith("#7|立即(建议 ") && accepted.contains("商家未拣货|") && accepted.contains("|上报到店|"));
        String atStore = row(adapter, 1);
        // State 4, packed and overdue: the row offers confirming pickup.
        assertTrue(atStore, atStore.contains("已超时（") && atStore.contains("商家已拣货|") && atStore.contains("|我已取货|"));
        // This adapter takes the activity first and the list second; its row for the second order
        // also starts with the serial and shows the overdue label.
        String delivering = row(new OrderArrivedAdapter(activity, orders), 1);
        assertEquals("#7|", delivering.substring(0, 3));
        assertTrue(delivering, delivering.contains("已超时（"));
    }
}
