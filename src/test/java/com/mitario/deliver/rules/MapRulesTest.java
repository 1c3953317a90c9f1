/*
 * Runs under Robolectric with a login activity as host and checks three map helpers. The first is
 * the dialog that lists installed navigation apps; the second is the text of a straight-line
 * distance; the third is the index each overlay marker keeps. The navigation test fakes two
 * installed apps through the shadow package manager. It then clicks the first grid cell and reads
 * the URI of the activity that the click starts.
 */
package com.mitario.deliver.rules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.mitario.deliver.R;
import com.mitario.deliver.map.DistanceUtil;
import com.mitario.deliver.map.MapAppManager;
import com.mitario.deliver.map.MarkerOverlay;
import com.mitario.deliver.map.MyPoint;
import com.mitario.deliver.ui.activity.DeliverLoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MapRulesTest {

    private final DeliverLoginActivity activity = Robolectric.setupActivity(DeliverLoginActivity.class);

    /**
     * Registers the package with the shadow package manager, so that a lookup by this name finds
     * it installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void severalMapAppsAreOfferedInTwoColumnsAndOpenTheirOwnScheme() {
        install("com.tencent.map");
        install("com.baidu.BaiduMap");
        // The destination goes in as latitude 30.63 and longitude 104.06 with a place name, and
        // both expected URIs carry it as lat,lng.
        new MapAppManager(activity).navigation(new LatLonPoint(30.63, 104.06), "玉林南路");
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // these two calls findViewHolderForAdapterPosition would return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 600, 400);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        String uri = shadowOf(activity).getNextStartedActivity().getDataString();
        // Either app's URI is accepted, so the test holds whatever order the grid lists the two
        // apps in; only the Tencent form carries the URI-encoded name.
        assertEquals(true, uri.startsWith("qqmap://map/routeplan?type=drive&to=" + Uri.encode("玉林南路") + "&tocoord=30.63,104.06")
                || uri.startsWith("baidumap://map/direction?mode=driving&destination=30.63,104.06"));
    }

    @Test
    public void distancesFromAKilometreKeepTheirFirstDecimal() {
        // 0.011 degrees of latitude is about 1.22 km (0.011 × roughly 111.2 km), so the text keeps
        // one decimal, 1.2, then a newline and the unit.
        assertEquals("1.2\nkm", DistanceUtil.calculateLineDistance(new LatLng(30.0, 104.0), new LatLng(30.011, 104.0)));
    }

    @Test
    public void markersKeepTheirIndexAsObject() {
        MapView mapView = new MapView(activity);
        // AMap's MapView has to go through onCreate before its map is used; null means there is no
        // saved state.
        mapView.onCreate(null);
        AMap map = mapView.getMap();
        List<MyPoint> points = new ArrayList<>();
        points.add(new MyPoint(new LatLng(30.63, 104.07), BitmapDescriptorFactory.defaultMarker()));
        points.add(new MyPoint(new LatLng(30.66, 104.08), BitmapDescriptorFactory.defaultMarker()));
        MarkerOverlay overlay = new MarkerOverlay(map, points, new LatLng(30.64, 104.07));
        overlay.addToMap();
        overlay.zoomToSpanWithCenter();
        // The third point has no icon, yet it must still get a marker, with 2 as its object.
        overlay.addPoint(new MyPoint(new LatLng(30.67, 104.05), null));
        assertEquals(3, overlay.getmMarkers().size());
        for (int i = 0; i < 3; i++) {
            // Each marker's object must equal its position: 0 and 1 come from addToMap, and 2
            // comes from addPoint.
            assertEquals(i, overlay.getmMarkers().get(i).getObject());
        }
    }
}
