/*
 * Draws a rounded bar that fills the whole view, colored from bottom_drawer_handle_view_color,
 * with a corner radius equal to the bottom_sheet_handle_thickness dimension. Each constructor
 * funnels into the three-argument one, which sets up the paint once.
 */
package com.mitario.deliver.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mitario.deliver.R;

public class PlainHandleView extends View {
    private RectF rect = new RectF();
    private Paint paint = new Paint();
    /**
     * Field initializers run after the superclass constructor returns, so getResources works here,
     * and thickness is set before init reads it.
     */
    private float thickness =
            getResources().getDimensionPixelSize(R.dimen.bottom_sheet_handle_thickness);

    public PlainHandleView(Context context) {
        this(context, null);
    }

    public PlainHandleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlainHandleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.bottom_drawer_handle_view_color));
        paint.setStrokeWidth(thickness);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rect is reused each frame instead of being allocated in onDraw, and it tracks the
        // view's current size.
        rect.set(0, 0, getWidth(), getHeight());

        canvas.drawRoundRect(rect, thickness, thickness, paint);
    }
}
