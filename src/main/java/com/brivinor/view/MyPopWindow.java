/*
 * Shows a full-screen confirmation popup with a title and negative/positive buttons, reports the
 * choice to a PopClickLisenner, then dismisses itself. The constructor inflates and wires the
 * content view once, and show() or updatePopshow() wrap it in a new PopupWindow each time.
 * dissmiss, isPopShowing and the click handlers all use that window, so one of the show methods
 * must run first or popupWindow is null. Tapping the background dismisses the popup, while
 * pop_view absorbs its own touches.
 */
package com.brivinor.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivinor.R;

public class MyPopWindow implements OnClickListener {
	private Context mContext;
	private PopupWindow popupWindow;
	private View contentView;
	private PopClickLisenner popClickLisenner;
	private View negetive;

	public MyPopWindow(Context mContext, CharSequence message, PopClickLisenner listener) {
		super();
		this.mContext = mContext;
		this.popClickLisenner = listener;
		contentView = LayoutInflater.from(mContext).inflate(R.layout.my_pop_window, null);
		// Tapping anywhere on the background outside pop_view dismisses the popup.
		contentView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
		View pop_view = contentView.findViewById(R.id.pop_view);
		// Returning true consumes every touch on the dialog body, so taps there never reach the
		// background's dismiss listener.
		pop_view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		TextView title = (TextView) contentView.findViewById(R.id.title);
		title.setText(message);
		negetive = contentView.findViewById(R.id.negetive);
		negetive.setOnClickListener(this);
		View positive = contentView.findViewById(R.id.positive);
		positive.setOnClickListener(this);
	}

	public void show() {
		 popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);
		// Focusable so that the popup receives key input such as the back key.
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
	}
	public void updatePopshow(){
		 popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);
		// Same as show() except not focusable, so key events go to the window beneath.
		popupWindow.setFocusable(false);
		popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
	}

	public void dissmiss() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public void setOutSiteClickFalse() {
		// Undoes the clickable state set by the background listener, so background taps stop
		// dismissing the popup.
		contentView.setClickable(false);
	}

	public boolean isPopShowing() {
		return popupWindow.isShowing();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.negetive:
			// The listener runs before the dismissal, so it still sees the popup as showing.
			popClickLisenner.setNegetive();
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		case R.id.positive:
			popClickLisenner.setPositive();
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		default:
			break;
		}
	}

	public void setNegetiveText(String text) {
		// Looks the button up in the layout, so this still targets the inflated button even if
		// setNegetive replaced the field.
		Button b = (Button) contentView.findViewById(R.id.negetive);
		b.setText(text);
	}

	public void setPositiveText(String text) {
		Button b = (Button) contentView.findViewById(R.id.positive);
		b.setText(text);
	}

	public interface PopClickLisenner {
		public void setNegetive();

		public void setPositive();
	}

	public View getNegetive() {
		return negetive;
	}

	public void setNegetive(View negetive) {
		// Replacing the field rewires no click listener and does not touch the layout.
		this.negetive = negetive;
	}
}
