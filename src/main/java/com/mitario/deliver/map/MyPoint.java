/*
 * An immutable pair of a map position and its marker icon, which MarkerOverlay reads when it
 * places each point on the map.
 */
package com.mitario.deliver.map;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;

public class MyPoint {
    private final LatLng latLng;
    private final BitmapDescriptor bitmap;

    public MyPoint(LatLng latLng, BitmapDescriptor bitmap) {
        this.latLng = latLng;
        this.bitmap = bitmap;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public BitmapDescriptor getBitmap() {
        return bitmap;
    }
}
