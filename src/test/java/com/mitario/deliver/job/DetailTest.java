package com.mitario.deliver.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.mitario.deliver.AppTest;
import com.mitario.deliver.data.model.Order;
import com.mitario.deliver.ui.activity.TaskDetailActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class DetailTest extends AppTest {

    private TaskDetailActivity open(String orderId) {
        login().finish();
        Order order = new Gson().fromJson("{\"order_id\":\"" + orderId + "\"}", Order.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class).putExtra("order", order);
        return Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailShowsTheOrderAndDrawsMarkersAndRouteAfterAFix() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        backend.proxyAMap();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.64);
        fix.setLongitude(104.07);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        TaskDetailActivity detail = open("1003");
        long end = System.currentTimeMillis() + 20000;
        while (ReflectionHelpers.getField(detail, "drivingRouteOverlay") == null && System.currentTimeMillis() < end) {
            fix.setTime(System.currentTimeMillis());
            shadowOf(locationManager).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(screen(detail).contains("水煮鱼"));
        assertNotNull(ReflectionHelpers.getField(detail, "marker"));
        assertNotNull(ReflectionHelpers.getField(detail, "drivingRouteOverlay"));
    }
}
