/*
 * Shows a modal loading dialog with an indeterminate spinner and an optional message. The
 * constructor sets the default text size, colour, spinner drawable and background, and the chained
 * setters only overwrite fields. onCreate then applies every field in init, so setter calls made
 * after the dialog is first shown never reach its views. After layout, a posted task resizes the
 * box to fit the measured message.
 */
package com.mitario.deliver.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitario.deliver.R;

public class Progress extends Dialog{
	private LinearLayout layoutProgress;
	private TextView textView;
	private int orientation = LinearLayout.HORIZONTAL;
	private ProgressBar progressBar;
	private CharSequence text;
	public float alpha = 1f;
	public float dimAmount = 0.3f;
	private Window dialogWindow;
	private WindowManager.LayoutParams lp;
	private Drawable mDrawable;
	private int mBackResource;
	private int textUnit,textColor;
	private float textSize;
	
	private Context mContext;

	public Progress(Context context) {
		super(context, R.style.Progress);
		
		mContext = context;
		textUnit = TypedValue.COMPLEX_UNIT_PX;
		// The default is 14dp converted to pixels, which is why the unit above is PX.
		textSize = MaterialProgressBar.dip2px(context, 14f);
		dialogWindow = this.getWindow();
		// Kept so that init can write alpha and dimAmount into the window attributes.
		lp = dialogWindow.getAttributes();
		mDrawable = ContextCompat.getDrawable(mContext, R.drawable.dialog_loading);
		mBackResource = R.drawable.loading_bg;
		textColor = ContextCompat.getColor(mContext, R.color.colorLoadingText);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_progress);
		// The back key and outside touches cannot close it, so callers must dismiss it themselves.
		setCancelable(false);
		init();
	}

	protected void init() {
		layoutProgress = findViewById(R.id.progressView);
		textView = findViewById(R.id.text);
		progressBar = findViewById(R.id.progress);

		layoutProgress.setOrientation(orientation);
		// The first width guess is 65dp with no message or 180dp with one; the posted task below
		// refines it.
		layoutProgress.setMinimumWidth(MaterialProgressBar.dip2px(mContext, TextUtils.isEmpty(text) ? 65f : 180f));

		textView.setPadding(MaterialProgressBar.dip2px(mContext, 10f),0, 0, 0);
		LinearLayout.MarginLayoutParams mlp = (LinearLayout.MarginLayoutParams)progressBar.getLayoutParams();
		mlp.setMargins(MaterialProgressBar.dip2px(mContext, 15f),MaterialProgressBar.dip2px(mContext, 15f),MaterialProgressBar.dip2px(mContext, 15f),MaterialProgressBar.dip2px(mContext, 15f));
		progressBar.setLayoutParams(mlp);

		textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		textView.setText(text);
		textView.setTextSize(textUnit, textSize);
		textView.setTextColor(textColor);
		lp.alpha = alpha;
		lp.dimAmount = dimAmount;

		dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);

		// Resize the box once the text has been measured
		textView.post(new Runnable() {

			@Override
			public void run() {
				// Runs after layout so getWidth returns the measured text width. The box takes
				// width w when there is no message or w exceeds the maximum, and the maximum
				// otherwise. If 45dp is 135px, 180dp is 540px and the text is 100px, w is 235, so
				// the box stays 540px.
				int maxW = MaterialProgressBar.dip2px(mContext, 180f);
				int maxH = MaterialProgressBar.dip2px(mContext, 45f);
				int w = MaterialProgressBar.dip2px(mContext, 45f) + textView.getWidth();
				layoutProgress.setMinimumHeight(maxH);
				layoutProgress.setMinimumWidth(TextUtils.isEmpty(text) || w > maxW ? w : maxW);
			}
		});
		// Reuses the old spinner drawable's bounds so the replacement draws in the same area.
		mDrawable.setBounds(progressBar.getIndeterminateDrawable().getBounds());
		progressBar.setIndeterminateDrawable(mDrawable);
		layoutProgress.setBackgroundResource(mBackResource);

	}

	public Progress setMessage(CharSequence s) {
		text = s;
		return this;
	}

	public Progress setMessage(int resId) {
		text = mContext.getString(resId);
		return this;
	}

	public Progress setTextSize(int unit,float size){
		textUnit = unit;
		textSize = size;
		return this;
	}
	public Progress setTextSize(float size){
		// Treats the size as scaled pixels, unlike the constructor's pixel default.
		return setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
	}

	public Progress setTextColor(int color){
		textColor = color;
		return this;
	}

	public Progress setAlpha(float alpha) {
		this.alpha = alpha;
		return this;
	}

	public Progress setDimAmount(float dimAmount) {
		this.dimAmount = dimAmount;
		return this;
	}

}
