/*
 * Drives the task detail screen against the test backend. Each test logs in, opens
 * TaskDetailActivity for one order id, and checks what the screen shows or starts after clicks,
 * drags and location fixes. The helpers open and problem build on detail. The tests rely on
 * AppTest's waitUntil, click and dialog helpers to idle the main looper between steps, and AppTest
 * fails a test if a crash was collected.
 */
package com.mitario.deliver.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.amap.api.maps.model.Circle;
import com.google.gson.Gson;
import com.mitario.deliver.AppTest;
import com.mitario.deliver.R;
import com.mitario.deliver.data.model.Order;
import com.mitario.deliver.ui.activity.MainActivity;
import com.mitario.deliver.ui.activity.OtherQuestionActivity;
import com.mitario.deliver.ui.activity.QuestionActivity;
import com.mitario.deliver.ui.activity.TaskDetailActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class DetailTest extends AppTest {

    /**
     * Logs in first and closes the main screen that login opens, then builds the detail screen
     * through its full create-to-resume setup.
     */
    private ActivityController<TaskDetailActivity> detail(String orderId) {
        login().finish();
        // The order extra carries only order_id, so any other field asserted on screen, such as
        // the dish name below, cannot come from this extra.
        Order order = new Gson().fromJson("{\"order_id\":\"" + orderId + "\"}", Order.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class).putExtra("order", order);
        return Robolectric.buildActivity(TaskDetailActivity.class, intent).setup();
    }

    private TaskDetailActivity open(String orderId) {
        return detail(orderId).get();
    }

    /**
     * Waits until the report-arrival label shows, clicks the problem button, and builds
     * QuestionActivity from the intent that this click started.
     */
    private static QuestionActivity problem(TaskDetailActivity detail) {
        waitText(detail, "上报到店");
        click(detail, R.id.problem_bt);
        return Robolectric.buildActivity(QuestionActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    @Test
    public void detailShowsTheOrderAndDrawsMarkersAndRouteAfterAFix() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions, an enabled GPS provider and a fix are all set up before the screen
        // opens, so the screen can ask for location as soon as it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        backend.proxyAMap();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.64);
        fix.setLongitude(104.07);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        ActivityController<TaskDetailActivity> controller = detail("1003");
        TaskDetailActivity detail = controller.get();
        long end = System.currentTimeMillis() + 20000;
        // Robolectric delivers no fixes by itself. Each pass of the loop feeds one fix with a
        // fresh time, advances the looper by 100 ms and sleeps briefly, until the route overlay
        // exists or 20 s pass.
        while (ReflectionHelpers.getField(detail, "drivingRouteOverlay") == null && System.currentTimeMillis() < end) {
            fix.setTime(System.currentTimeMillis());
            shadowOf(locationManager).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(screen(detail).contains("水煮鱼"));
        assertNotNull(ReflectionHelpers.getField(detail, "marker"));
        assertNotNull(ReflectionHelpers.getField(detail, "drivingRouteOverlay"));

        // After destroy, the halo circle's radius must stay the same across 500 ms of looper time,
        // so whatever animates it must stop along with the screen.
        controller.pause().stop().destroy();
        Circle halo = ReflectionHelpers.getField(detail, "haloCircle");
        double radius = halo.getRadius();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(200);
        assertEquals(radius, halo.getRadius(), 0);
    }

    @Test
    public void acceptArriveAndPickUpWithTheDetailButton() {
        // Order 1001 walks the one button through accept, confirmation in the dialog, report
        // arrival and pick up, with each step waiting for the next label.
        TaskDetailActivity detail = open("1001");
        waitText(detail, "收      到");
        click(detail, R.id.operation_button);
        clickText(dialog(), "确定");
        waitText(detail, "上报到店");
        click(detail, R.id.operation_button);
        waitText(detail, "我已取货");
        // Once arrival is reported, the arrival time replaces the dash placeholder.
        assertTrue(!((TextView) detail.findViewById(R.id.arrive_store_time)).getText().toString().equals("—"));
        click(detail, R.id.operation_button);
        // Picking up closes the screen and leaves the success toast.
        waitUntil(detail::isFinishing);
        assertEquals("成功取货，请尽快到达！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickupClosesTheScreenAndItsLateRefreshIsDropped() {
        ActivityController<TaskDetailActivity> controller = detail("1004");
        TaskDetailActivity detail = controller.get();
        waitText(detail, "我已取货");
        detail.findViewById(R.id.operation_button).performClick();
        // runOneTask steps one task at a time, so the loop stops as soon as finishing starts,
        // before any later queued work runs.
        long end = System.currentTimeMillis() + 15000;
        while (!detail.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The screen is destroyed while answers may still be on their way; the 500 ms run lets
        // them arrive, and the test passes only if nothing crashes and the latest toast is still
        // the pickup one.
        controller.pause().stop().destroy();
        runFor(500);
        assertEquals("成功取货，请尽快到达！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void draggingTheDrawerDownShowsItsHandle() {
        TaskDetailActivity detail = open("1003");
        waitText(detail, "上报到店");
        View scroll = detail.findViewById(R.id.scroll);
        float x = scroll.getWidth() / 2f;
        // The press lands 10 px above the layout's bottom, so ScrollLayout accepts the down only
        // if its child reaches that far on screen.
        float y = scroll.getHeight() - 10;
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves of 100 and 200 px down pass the touch slop, so the layout scrolls by the finger
        // distance, clamped at the closed offset.
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y + 100, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x, y + 200, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x, y + 200, 0));
        // A negative scrollY means the release ended CLOSED, because an OPENED release would snap
        // back to 0; so the 200 px drag must exceed half the closed offset.
        assertTrue(scroll.getScrollY() < 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.plain_handler).getVisibility());
    }

    @Test
    public void problemReportWithAPresetReasonCancelsTheOrder() {
        // Picking the first preset reason reports the problem and cancels the order, after which
        // the main screen's pending-pickup tab shows one order.
        QuestionActivity question = problem(open("1003"));
        click(question, R.id.desc1_layout);
        waitToast("异常已上报，订单已取消");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitText(main, "待取货(1)");
    }

    @Test
    public void otherProblemRefusesAnEmptyText() {
        QuestionActivity question = problem(open("1003"));
        // The last reason opens OtherQuestionActivity for free text; submitting empty text gives
        // only a prompt toast, and typed text goes through.
        click(question, R.id.desc6_layout);
        OtherQuestionActivity other = Robolectric.buildActivity(OtherQuestionActivity.class, shadowOf(question).getNextStartedActivity()).setup().get();
        click(other, R.id.summit_btn);
        assertEquals("请输入异常问题再提交哦~", ShadowToast.getTextOfLatestToast());
        type(other, R.id.desc_et, "商家已打烊");
        click(other, R.id.summit_btn);
        waitToast("异常已上报，订单已取消");
    }

    @Test
    public void navigationOpensTheOnlyMapAppOrThePickerSheet() {
        TaskDetailActivity detail = open("1003");
        waitText(detail, "上报到店");
        click(detail, R.id.fetch_navigation);
        // With no map app installed, tapping navigation shows a dialog that names the supported
        // apps.
        assertNotNull(find(dialog(), "目前仅支持高德、腾讯和百度地图导航，请安装其中一个"));

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        // Installing only the AMap package makes navigation start its route-plan URI directly,
        // carrying the destination's latitude, longitude and encoded address.
        shadowOf(detail.getPackageManager()).installPackage(amap);
        click(detail, R.id.fetch_navigation);
        Intent navigation = shadowOf(detail).getNextStartedActivity();
        assertTrue(navigation.getDataString().startsWith("androidamap://route/plan?sourceApplication=com.mitario.deliver"));
        assertTrue(navigation.getDataString().contains("&dlat=30.631&dlon=104.079&dname=" + Uri.encode("武侯区科华北路65号")));
    }
}
