/*
 * Derives an id from concatenated build fields.
 */
package com.mitario.deliver.util;

import android.os.Build;

import java.util.UUID;

public class UdidUtils {

    /**
     * 由设备的硬件信息生成的设备id，同一设备每次相同
     */
    public static String getUniquePseudoID() {
        String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        // nameUUIDFromBytes gives a version 3, MD5-based UUID, so the same fields always give the
        // same id.
        return UUID.nameUUIDFromBytes(device.getBytes()).toString();
    }
}
