/*
 * A RelativeLayout that wraps the inflated loading_button layout and switches between an idle and
 * a busy state. start() shows the icon, disables the view, swaps in the loading text and runs the
 * icon's frame animation, and stop() undoes each of these steps. Every constructor calls initView
 * first, because later code uses the text view and animation that it finds. The shown text is
 * mStrNormalText unless the XML attributes or setText replace it.
 */
package com.brivinor.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivinor.R;

public class LoadingButton extends RelativeLayout {
	/**
	 * Taken from the background of loading_icon, which must be an AnimationDrawable or the cast in
	 * initView fails.
	 */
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
		// Without a text resource the default normal text is used.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton);
		CharSequence text;
		// getResourceId returns 0 when the attribute is absent or is a literal string rather than
		// a reference, so both cases fall back to mStrNormalText.
		int textId = a.getResourceId(R.styleable.LoadingButton_normalText, 0);
		if (textId > 0)
			text = a.getResources().getText(textId);
		else
			text = mStrNormalText;
		int color = a.getColor(R.styleable.LoadingButton_textColor, Color.WHITE);
		mTvLoadingText.setText(text);
		mTvLoadingText.setTextColor(color);
		// The TypedArray must be recycled once its values are read.
		a.recycle();
	}

	/**
	 * Unlike the two-argument constructor, this one reads no XML attributes, so normalText and
	 * textColor are ignored here.
	 */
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

		mAnim = (AnimationDrawable) mImgvLoadingIcon.getBackground();
		// The inflated layout fills this view, so this view's size decides the visible button
		// size.
		addView(mRlayButton, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setText(String normalStr, String loadingStr) {
		mStrNormalText = normalStr;
		mStrLoadingText = loadingStr;
		// Only the normal text is shown now; the loading text takes effect at the next start().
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
		setEnabled(false);
		mTvLoadingText.setText(this.mStrLoadingText);
		mAnim.start();
	}

	/**
	 * Returns View.VISIBLE while loading and View.GONE after stop(); before either call it is
	 * whatever the layout sets.
	 */
	public int getIconVisibility() {
		return mImgvLoadingIcon.getVisibility();
	}
}
