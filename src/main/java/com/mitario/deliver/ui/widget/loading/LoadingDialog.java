/*
 * Shows a non-cancelable progress dialog with an optional message beside a custom indeterminate
 * spinner. The constructor fills defaults from resources, and the chained setters only store
 * values in fields. init, run from onCreate, then copies those values onto the views and the
 * window, so the setters must be called before the dialog is first shown; later calls never reach
 * the views. After layout, a posted task widens the panel to fit the message.
 */
package com.mitario.deliver.ui.widget.loading;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.mitario.deliver.R;
import com.mitario.deliver.ui.widget.MaterialProgressBar;

public class LoadingDialog extends AppCompatDialog {
	private LinearLayout layoutProgress;
	private TextView textView;
	private ProgressBar progressBar;
	/**
	 * The message. When it is null or empty, the text view is hidden and the narrower minimum
	 * width is used.
	 */
	private CharSequence text;
	/**
	 * Unit for textSize. It starts as pixels because the default size is already converted with
	 * dip2px; setTextSize(float) switches it to sp.
	 */
	private int textUnit;
	private float textSize;
	private int textColor;
	private int orientation = LinearLayout.HORIZONTAL;
	private Context mContext;
	private Window window;
	private WindowManager.LayoutParams lp;
	/**
	 * Copied into the window attributes by init, so a change made after creation is not applied.
	 */
	public float alpha = 1f;
	public float dimAmount = 0.3f;

	private Drawable mDrawable;
	public LoadingDialog(@NonNull Context context) {
		super(context, R.style.Progress);
		mContext = context;
		textUnit = TypedValue.COMPLEX_UNIT_PX;
		// This default is dip2px(14) in pixels, which is why textUnit is set to pixels just above.
		textSize = MaterialProgressBar.dip2px(mContext, 14);
		window = getWindow();
		lp = window.getAttributes();
		mDrawable = ContextCompat.getDrawable(context, R.drawable.dialog_loading);
		textColor = ContextCompat.getColor(context, R.color.colorLoadingText);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_progress);
		// Back presses and outside taps do not dismiss it, so the caller must call dismiss.
		setCancelable(false);
		init();
	}

	protected void init() {
		layoutProgress = findViewById(R.id.progressView);
		textView = findViewById(R.id.text);
		progressBar = findViewById(R.id.progress);
		layoutProgress.setOrientation(orientation);
		// An initial width before layout: 65 when there is no message and 180 when there is, both
		// passed through dip2px. The posted task below may raise it.
		layoutProgress.setMinimumWidth(MaterialProgressBar.dip2px(mContext, TextUtils.isEmpty(text) ? 65 : 180));

		textView.setPadding(MaterialProgressBar.dip2px(mContext, 10), 0, 0, 0);
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) progressBar.getLayoutParams();
		layoutParams.setMargins(MaterialProgressBar.dip2px(mContext, 15), MaterialProgressBar.dip2px(mContext, 15),
				MaterialProgressBar.dip2px(mContext, 15), MaterialProgressBar.dip2px(mContext, 15));
		progressBar.setLayoutParams(layoutParams);
		textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		textView.setText(text);
		textView.setTextSize(textUnit, textSize);
		textView.setTextColor(textColor);
		lp.alpha = alpha;
		lp.dimAmount = dimAmount;

		window.setWindowAnimations(R.style.PopWindowAnimStyle);

		// Size the dialog to the text once it has been laid out
		textView.post(new Runnable() {
			@Override
			public void run() {
				int defaultWidth = MaterialProgressBar.dip2px(mContext, 180);
				int defaultHeight = MaterialProgressBar.dip2px(mContext, 45);
				int extraWidth = MaterialProgressBar.dip2px(mContext, 45);
				// The width is only real after layout, hence the post. For example, if dip2px
				// gives 135 for 45 and 540 for 180, a 300px message yields 435, which is below
				// 540, so 540 is kept; a 500px message yields 635.
				int dialogWidth = extraWidth + textView.getWidth();
				layoutProgress.setMinimumHeight(defaultHeight);
				layoutProgress.setMinimumWidth(TextUtils.isEmpty(text) ? dialogWidth : (dialogWidth > defaultWidth ? dialogWidth : defaultWidth));
			}
		});

		// IndeterminateDrawable
		mDrawable.setBounds(progressBar.getIndeterminateDrawable().getBounds());
		// The bounds are copied from the drawable being replaced so the custom one draws at the
		// same size.
		progressBar.setIndeterminateDrawable(mDrawable);
	}

	public LoadingDialog setMessage(CharSequence text) {
		this.text = text;
		return this;
	}

	public LoadingDialog setMessage(@StringRes int resid) {
		// The string is resolved at once through the constructor's context and stored like a
		// direct message.
		return setMessage(mContext.getString(resid));
	}

	public LoadingDialog setTextSize(int unit, float size) {
		this.textUnit = unit;
		this.textSize = size;
		return this;
	}

	public LoadingDialog setTextSize(float size) {
		// Unlike the pixel default, this size is read as sp, so it scales with the user's font
		// setting.
		return setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	public LoadingDialog setTextColor(@ColorInt int color) {
		this.textColor = color;
		return this;
	}

	/**
	 * set background transparency
	 * 
	 * @param alpha 0 ~ 1, default is 1
	 */
	public LoadingDialog setAlpha(float alpha) {
		this.alpha = alpha;
		return this;
	}

	/**
	 * 背景昏暗度 Amount of dim 0 ~ 1, default is 0.3
	 */
	public LoadingDialog setDimAmount(float amount) {
		this.dimAmount = amount;
		return this;
	}
}
