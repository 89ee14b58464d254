/*
 * A full-screen, undimmed dialog of share targets. It shows either the share panel, with four
 * fixed TextView entries and a GridView, or an alternate shop layout, and showShare and showshop
 * switch between the two. The constructor must call initwidget before adding listeners and calling
 * setContentView, since both use the views it inflates. The four *_shared methods mark one target
 * as chosen by giving it its "2" icon and the other three their "1" icon. Callers attach share
 * actions through the getters and setShareGridItemClick; the dialog itself handles only dismissal.
 */
package com.brivinor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivinor.R;

public class ShareDialog extends Dialog {

	private LoadingButton cancel_btn;
	private TextView share_msg, share_friends, share_wx, share_tecent;
	private TextView dialog_title;
	private GridView share_grid;
	// shop_share
	LinearLayout lay, shop_lay;

	View view;
	private View fView;
	Context context;

	/**
	 * 分享菜单
	 * 
	 */
	public class ShareItem {
		String name;
		String img;
		int imgSrc;

		public ShareItem(String name, String img, int imgSrc) {
			this.name = name;
			this.img = img;
			this.imgSrc = imgSrc;
		}
	}

	public ShareDialog(Context context) {
		super(context, R.style.Theme_dialog_1);
		this.context = context;
		initwidget();
		// Tapping the share_main view closes the dialog.
		fView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShareDialog.this.dismiss();
			}
		});
		// The empty listener makes the share panel clickable, so taps on it are absorbed instead
		// of passing to views beneath it.
		lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		setContentView(view);

		Window dialogWindow = getWindow();
		WindowManager wm = dialogWindow.getWindowManager();
		Display d = wm.getDefaultDisplay();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// A dim amount of 0 leaves the content behind the dialog undimmed.
		p.dimAmount = 0;
		// The window is sized to the display in pixels, so the dialog covers the whole screen.
		p.height = d.getHeight(); // 高度设置为屏幕
		p.width = d.getWidth(); // 宽度设置为屏幕
		dialogWindow.setAttributes(p);

		// Both the back key and touches outside the window cancel the dialog.
		setCancelable(true);
		this.setCanceledOnTouchOutside(true);
	}

	public void windowDeploy(int x, int y) {
	}

	private void initwidget() {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = mInflater.inflate(R.layout.share_dialog, null);
		lay = (LinearLayout) view.findViewById(R.id.share_linearlayout);
		shop_lay = (LinearLayout) view.findViewById(R.id.show_shoplayout);
		// share_main must be a TextView in the layout, or this cast fails.
		fView = (TextView) view.findViewById(R.id.share_main);
		dialog_title = (TextView) view.findViewById(R.id.dialog_title);
		cancel_btn = (LoadingButton) view.findViewById(R.id.cancel_close);
		// Both texts are the same, so calling start() on this button would not change its label.
		cancel_btn.setText("返回", "返回");
		share_msg = (TextView) view.findViewById(R.id.share_msg);
		share_friends = (TextView) view.findViewById(R.id.share_friends);
		share_wx = (TextView) view.findViewById(R.id.share_wx);
		share_tecent = (TextView) view.findViewById(R.id.share_tecent);
		share_grid = (GridView) view.findViewById(R.id.share_grid);
		// The cancel button only dismisses the dialog; it never enters its loading state.
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShareDialog.this.dismiss();
			}
		});

	}

	public void setShareGridItemClick(AdapterView.OnItemClickListener shareGripClick) {
		share_grid.setOnItemClickListener(shareGripClick);
	}

	/**
	 * A String argument selects this overload over Dialog's setTitle, so it sets the title inside
	 * the layout, not the window title.
	 */
	public void setTitle(String tile) {
		dialog_title.setText(tile);
	}

	public TextView getShareToMsg() {
		return share_msg;
	}

	public TextView getShareToFriend() {
		return share_friends;
	}

	public TextView getShareToWX() {
		return share_wx;
	}

	public TextView getShareToTecent() {
		return share_tecent;
	}

	public void showshop() {
		lay.setVisibility(View.GONE);
		shop_lay.setVisibility(View.VISIBLE);
	}

	public void showShare() {
		lay.setVisibility(View.VISIBLE);
		shop_lay.setVisibility(View.GONE);
	}

	/**
	 * After this call share_msg shows share_msg2 and the other three show their "1" icons, marking
	 * message sharing as the chosen target.
	 */
	public void msg_shared() {
		share_msg.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.share_msg2),
				null, null);
		share_friends.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources()
				.getDrawable(R.drawable.share_friends1), null, null);
		share_wx.setCompoundDrawablesWithIntrinsicBounds(null,
				context.getResources().getDrawable(R.drawable.share_wx1), null, null);
		share_tecent.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(
				R.drawable.share_tecent1), null, null);
	}

	/**
	 * Marks the share_wx entry as chosen by giving it share_wx2 and the others their "1" icons.
	 */
	public void wx_shared() {
		share_msg.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.share_msg1),
				null, null);
		share_friends.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources()
				.getDrawable(R.drawable.share_friends1), null, null);
		share_wx.setCompoundDrawablesWithIntrinsicBounds(null,
				context.getResources().getDrawable(R.drawable.share_wx2), null, null);
		share_tecent.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(
				R.drawable.share_tecent1), null, null);
	}

	/**
	 * Marks the share_friends entry as chosen by giving it share_friends2 and the others their "1"
	 * icons.
	 */
	public void friend_shared() {
		share_msg.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.share_msg1),
				null, null);
		share_friends.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources()
				.getDrawable(R.drawable.share_friends2), null, null);
		share_wx.setCompoundDrawablesWithIntrinsicBounds(null,
				context.getResources().getDrawable(R.drawable.share_wx1), null, null);
		share_tecent.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(
				R.drawable.share_tecent1), null, null);
	}

	/**
	 * Marks the share_tecent entry as chosen by giving it share_tecent2 and the others their "1"
	 * icons.
	 */
	public void tecent_shared() {
		share_msg.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.share_msg1),
				null, null);
		share_friends.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources()
				.getDrawable(R.drawable.share_friends1), null, null);
		share_wx.setCompoundDrawablesWithIntrinsicBounds(null,
				context.getResources().getDrawable(R.drawable.share_wx1), null, null);
		share_tecent.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(
				R.drawable.share_tecent2), null, null);
	}
}
