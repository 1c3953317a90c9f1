package com.mitario.deliver.map;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.math.BigDecimal;

public class DistanceUtil {

    private DistanceUtil() {
    }

    /**
     * 计算两点之间的距离
     *
     * @return 带单位(m 或 km)的距离文本
     */
    public static String calculateLineDistance(LatLng start, LatLng end) {

        // Straight-line distance in metres between the two points, as a float.
        float lineDistance = AMapUtils.calculateLineDistance(start, end);

        if (lineDistance < 1000) { //小于1000m
            // Below 1000 m the value is truncated, not rounded: 999.9 becomes "999\nm". A line
            // break separates the number from the unit.
            return (int) lineDistance + "\nm";
        } else { //不小于1000m,按公里显示
            float v = lineDistance / 1000;
            // Rounded half up to one decimal, so 1234 m prints "1.2\nkm".
            BigDecimal bigDecimal = new BigDecimal(Float.toString(v));
            BigDecimal scale = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
            return scale.floatValue() + "\nkm";
        }
    }
}
