/*
 * Places a list of points on an AMap map as markers and moves the camera so that they fit.
 * addToMap creates one marker per point and tags it with the point's index, and addPoint appends a
 * point and a marker with the same tagging. The two zoom methods turn the points into camera
 * bounds with 50 pixels of padding. The points list and the created markers are shared state kept
 * for the overlay's lifetime.
 */
package com.mitario.deliver.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于在地图上显示一组点标记的Overlay类
 */
public class MarkerOverlay {
    /**
     * Returns the live marker list, not a copy, and in creation order.
     */
    public ArrayList<Marker> getmMarkers() {
        return mMarkers;
    }

    private ArrayList<Marker> mMarkers = new ArrayList<Marker>();
    private AMap aMap;
    private LatLng centerPoint;
    private final List<MyPoint> points;

    /**
     * 通过此构造函数创建Overlay类对象
     */
    public MarkerOverlay(AMap amap, List<MyPoint> points, LatLng centerPoint) {
        this.aMap = amap;
        this.centerPoint = centerPoint;
        this.points = points;
    }

    /**
     * 给地图添加markers
     */
    public void addToMap() {
        try {

            for (int i = 0; i < points.size(); i++) {
                Marker marker = aMap.addMarker(new MarkerOptions()
                        .position(points.get(i).getLatLng())
                        .icon(points.get(i).getBitmap()
                        )); //描点
                // Each marker's object is its index in points, so a clicked marker can be mapped
                // back to its point.
                marker.setObject(i);
                mMarkers.add(marker);
            }
        } catch (Throwable e) {
            // Any failure, such as a null map, is printed and swallowed; markers added before it
            // stay on the map and in mMarkers.
            e.printStackTrace();
        }
    }

    /**
     * 显示中央点缩放范围
     */
    public void zoomToSpanWithCenter() {
        if (points != null && points.size() > 0) {
            if (aMap == null) {
                return;
            }
            List<LatLng> list = Lists.newArrayList();
            for (MyPoint point : points) {
                list.add(point.getLatLng());
            }
            // The bounds include each point and its mirror about centerPoint, so centerPoint lands
            // in the middle of the view.
            LatLngBounds bounds = getLatLngBounds(centerPoint, list);
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        }
    }

    /**
     * 根据中央点和所有点的经纬度范围
     *
     * @param center 高德地图的中央点
     * @param points 所有的点
     * @return 将所有点及其关于中央点的镜像点都显示在地图中的范围
     */
    private LatLngBounds getLatLngBounds(LatLng center, List<LatLng> points) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        // With a null center, nothing is included in the builder.
        if (center != null) {
            for (int i = 0; i < points.size(); i++) {
                //针对 中心缩放来处理一个点,处理方式是针对中心取镜像地点
                //如果A(1,1),中心点(3,3) 镜像为(5,5)
                LatLng latLng = points.get(i);
                // Example: a point at latitude 31.0 with the center at 31.2 mirrors to 31.4, so
                // the bounds span 31.0 to 31.4 around 31.2.
                LatLng oppositeLatLng = new LatLng(2 * center.latitude - latLng.latitude, 2 * center.longitude - latLng.longitude);
                b.include(latLng);
                b.include(oppositeLatLng);
            }
        }
        return b.build();
    }


    /**
     * 坐标缩放
     */
    public void zoomToSpan() {
        if (points != null && points.size() > 0) {
            if (aMap == null) {
                return;
            }
            List<LatLng> list = Lists.newArrayList();
            for (MyPoint point : points) {
                list.add(point.getLatLng());
            }
            // These are plain bounds of the points alone, so the view is centred on their extent
            // rather than on centerPoint.
            LatLngBounds bounds = getLatLngBounds(list);
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        }
    }

    private LatLngBounds getLatLngBounds(List<LatLng> points) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < points.size(); i++) {
            b.include(points.get(i));
        }
        return b.build();
    }



    /**
     * The list passed to the constructor must be mutable. The new marker uses a default rose pin
     * instead of the point's bitmap.
     */
    public void addPoint(MyPoint myPoint) {
        points.add(myPoint);
        Marker marker = aMap.addMarker(new MarkerOptions()
                .position(myPoint.getLatLng())
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE))); //描点
        marker.setObject(points.size() - 1);
        mMarkers.add(marker);
    }
}
