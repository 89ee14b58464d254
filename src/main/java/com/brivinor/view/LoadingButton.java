package com.brivinor.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivinor.R;

/**
 * Button that shows text plus an animated icon. start() disables it and shows the loading text;
 * stop() restores it.
 */
public class LoadingButton extends RelativeLayout {
	private AnimationDrawable mAnim;
	private ImageView mImgvLoadingIcon;
	private int mIntButtonHeight;
	private int mIntButtonWidth;
	private RelativeLayout mRlayButton;
	private TextView mTvLoadingText;
	private String mStrNormalText = "提交";
	private String mStrLoadingText = "提交…";

	public LoadingButton(Context context) {
		super(context);
		initView(context);
	}

	public LoadingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
		// Attribute 0 is a text resource and attribute 1 a colour. Without a resource the default
		// normal text is used. The colour default of -1 is opaque white.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton);
		CharSequence s;
		int n = a.getResourceId(0, 0);
		if (n > 0)
			s = a.getResources().getText(n);
		else
			s = mStrNormalText;
		int color = a.getColor(1, -1);
		mTvLoadingText.setText(s);
		mTvLoadingText.setTextColor(color);
		a.recycle();
	}

	public LoadingButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initView(context);
	}

	/**
	 * The caller's width and height are replaced by the values captured in initView, once those
	 * are known; initView runs before any layout, where both are still 0.
	 */
	public void setLayoutParams(LayoutParams params) {
		if (mIntButtonWidth > 0 && mIntButtonHeight > 0) {
			params.width = mIntButtonWidth;
			params.height = mIntButtonHeight;
		}
		super.setLayoutParams(params);
	}

	private void initView(Context c) {
		mRlayButton = (RelativeLayout) LayoutInflater.from(c).inflate(R.layout.loading_button, null);

		mIntButtonWidth = mRlayButton.getWidth();
		mIntButtonHeight = mRlayButton.getHeight();

		mTvLoadingText = (TextView) mRlayButton.findViewById(R.id.loading_text);
		mImgvLoadingIcon = (ImageView) mRlayButton.findViewById(R.id.loading_icon);

		// The loading_icon background must be an AnimationDrawable, or this cast throws.
		mAnim = (AnimationDrawable) mImgvLoadingIcon.getBackground();
		addView(mRlayButton, new RelativeLayout.LayoutParams(-1, -1));
	}

	/**
	 * Stores both texts for later start()/stop() calls but shows only the normal one now.
	 */
	public void setText(String normalStr, String loadingStr) {
		mStrNormalText = normalStr;
		mStrLoadingText = loadingStr;
		mTvLoadingText.setText(normalStr);
	}

	public void setTextColor(ColorStateList colors) {
		mTvLoadingText.setTextColor(colors);
	}

	public void setTextColor(int color) {
		mTvLoadingText.setTextColor(color);
	}

	public void stop() {
		mImgvLoadingIcon.setVisibility(View.GONE);
		setEnabled(true);
		mTvLoadingText.setText(mStrNormalText);
		mAnim.stop();
	}

	public void start() {
		mImgvLoadingIcon.setVisibility(View.VISIBLE);
		// While disabled the view does not deliver clicks, so the action cannot be re-triggered
		// during loading.
		setEnabled(false);
		mTvLoadingText.setText(this.mStrLoadingText);
		mAnim.start();
	}

	public int getIconVisibility() {
		return mImgvLoadingIcon.getVisibility();
	}
}
