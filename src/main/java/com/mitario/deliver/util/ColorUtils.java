package com.mitario.deliver.util;

import android.content.Context;
import android.os.Build;

public class ColorUtils {

	/**
	 * gets the color of a color resource
	 * @return the color value
	 */
	public static int getResColor(Context context, int color) {
		// The theme-aware overload exists from N onward; older releases use the deprecated one.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
			return context.getResources().getColor(color,null);
		}
		return context.getResources().getColor(color);
	}
}
