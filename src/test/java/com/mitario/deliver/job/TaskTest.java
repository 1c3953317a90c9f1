/*
 * Covers the task screen, whose pager holds new orders, orders to pick up and orders to deliver,
 * driven through row buttons and dialogs, with the counts in the page titles moving as orders
 * advance. Several tests change server state with post() before the app acts and expect the app to
 * follow: a reported far position forces a reason on delivery, a second login replaces the token
 * and logs the app out, and an order taken on the server leaves the list after a refresh. Others
 * cover recreation, a stopped backend and a screen destroyed with a request in flight.
 */
package com.mitario.deliver.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.mitario.deliver.AppTest;
import com.mitario.deliver.R;
import com.mitario.deliver.data.prefs.DeliverPrefs;
import com.mitario.deliver.ui.activity.DeliverLoginActivity;
import com.mitario.deliver.ui.activity.MainActivity;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class TaskTest extends AppTest {

    /**
     * Switches the pager by index: 0 shows new orders, 1 orders to pick up and 2 orders to
     * deliver, as the tests below use them.
     */
    private static void page(MainActivity main, int index) {
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(index);
    }

    @Test
    public void acceptOrderFromListMovesItToPickUp() {
        MainActivity main = login();
        waitText(main, "新任务(2)");
        // Grabbing an order and confirming moves it to pick-up: new orders drop from 2 to 1 and
        // pick-up rises to 3.
        clickText(main.getWindow().getDecorView(), "抢单");
        clickText(dialog(), "确定");
        waitText(main, "待取货(3)");
        assertTrue(screen(main).contains("新任务(1)"));
        page(main, 1);
        waitText(main, "川味小馆");
    }

    @Test
    public void arrivalAtStoreThenPickupAfterGoodsDialog() {
        MainActivity main = login();
        page(main, 1);
        waitText(main, "上报到店");
        clickText(main.getWindow().getDecorView(), "上报到店");
        // Reporting arrival replaces that button with the pickup button; waiting until the label
        // is gone keeps the next tap from landing early.
        waitUntil(() -> !screen(main).contains("上报到店"));
        clickText(main.getWindow().getDecorView(), "我已取货");
        // The pickup dialog lists the goods before it can be confirmed; confirming moves the order
        // on, pick-up drops to 1 and delivery rises to 3.
        waitUntil(() -> find(dialog(), "水煮鱼") != null);
        clickText(dialog(), "确认取货");
        waitText(main, "待送达(3)");
        assertTrue(screen(main).contains("待取货(1)"));
    }

    @Test
    public void deliveryWithNoPositionKnownIsAccepted() {
        // No position has been reported for this courier, so delivery is accepted at once with the
        // success toast.
        MainActivity main = login();
        page(main, 2);
        waitText(main, "我已送达");
        clickText(main.getWindow().getDecorView(), "我已送达");
        waitText(main, "待送达(1)");
        assertEquals("恭喜您完成该订单任务！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedDeliveryIsForcedWithAReason() throws IOException {
        MainActivity main = login();
        // Reporting this position on the server puts the courier more than 1 km away, so delivery
        // first toasts the distance and opens a dialog that needs a reason.
        post("api/courier/location", "latitude=30.0&longitude=104.0&token=" + DeliverPrefs.get(main).getToken());
        page(main, 2);
        waitText(main, "我已送达");
        clickText(main.getWindow().getDecorView(), "我已送达");
        waitUntil(() -> find(dialog(), "确认送达") != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("超过1公里"));
        ((EditText) dialog().findViewById(R.id.reason_et)).setText("收件人在小区门口取件");
        clickText(dialog(), "确认送达");
        waitText(main, "待送达(1)");
        assertEquals("恭喜您完成该订单任务！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactOpensTheDialerWithTheSendersNumber() {
        MainActivity main = login();
        page(main, 1);
        waitText(main, "联系");
        clickText(main.getWindow().getDecorView(), "联系");
        clickText(dialog(), "联系商家");
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialer is only opened with the store's number; no call is placed.
        assertEquals("tel:02861000001", dial.getDataString());
    }

    @Test
    public void offlineCourierGoesOnlineAndSeesNewOrders() {
        // This second account starts offline, so the task screen shows the go-online prompt
        // instead of orders.
        MainActivity main = login("courier02", "654321");
        waitText(main, "点击上线");
        assertTrue(screen(main).contains("您处于下线状态"));
        clickText(main.getWindow().getDecorView(), "点击上线");
        clickText(dialog(), "确定");
        waitText(main, "刷新列表");
        clickText(main.getWindow().getDecorView(), "刷新列表");
        waitText(main, "川味小馆");
        assertFalse(screen(main).contains("附近暂时没有任务"));
    }

    @Test
    public void menuOpensTheOtherScreens() {
        MainActivity main = login();
        shadowOf(main).clickMenuItem(R.id.menu_account);
        // The account menu item must start the account screen, checked by class name.
        assertEquals("com.mitario.deliver.ui.activity.MyAccountActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullToRefreshReloadsTheList() throws IOException {
        MainActivity main = login();
        waitText(main, "新任务(2)");
        // Accepting order 1001 on the server outside the app, then pulling to refresh, drops new
        // orders from 2 to 1; the refresh layout is the list's grandparent.
        post("api/courier/receiveorder", "orderid=1001&token=" + DeliverPrefs.get(main).getToken());
        View list = main.findViewById(R.id.main_pager).findViewById(R.id.order_recyclerView);
        pullToRefresh((View) list.getParent().getParent());
        waitText(main, "新任务(1)");
    }

    @Test
    public void taskScreenComesBackWithItsListsWhenRecreated() {
        login().finish();
        MainActivity main = recreated(MainActivity.class, "川味小馆");
        waitText(main, "川味小馆");
        page(main, 1);
        waitText(main, "上报到店");
    }

    @Test
    public void failedRefreshStopsTheSpinner() {
        MainActivity main = login();
        waitText(main, "新任务(2)");
        // With the backend stopped the refresh request fails, and the spinner must still stop.
        backend.stop();
        SwipeRefreshLayout swipe = main.findViewById(R.id.main_pager).findViewById(R.id.refreshLayout);
        pullToRefresh(swipe);
        waitUntil(() -> !swipe.isRefreshing());
    }

    @Test
    public void listAnswerAfterTheScreenHasGoneIsDropped() {
        login().finish();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitText(controller.get(), "新任务(2)");
        pullToRefresh(controller.get().findViewById(R.id.main_pager).findViewById(R.id.refreshLayout));
        controller.pause().stop().destroy();
        runFor(500); // an answer that crashes the app fails the test in AppTest
    }

    @Test
    public void expiredTokenLogsOutAndOpensTheLoginScreen() throws IOException {
        MainActivity main = login();
        waitText(main, "新任务(2)");
        // A second login for the same account gives out a new token, so the app's token is no
        // longer accepted; switching page makes a request with it, which clears the token, toasts
        // and opens the login screen.
        post("api/courier/login", "username=courier01&password=123456");
        page(main, 1);
        waitUntil(() -> DeliverPrefs.get(main).getToken() == null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(DeliverLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
