/*
 * Shows and edits the signed-in user's profile: nickname, phone, gender, signature and avatar,
 * plus logout and password change. Profile data is first read from the local fdb cache, then
 * refreshed from the server when online. Each successful save rewrites the one cached row for the
 * login name. An avatar change runs through chained results: the camera (code 2) or gallery (code
 * 1) feeds a crop request (code 3), and setPicToView uploads the cropped bitmap. The shared txname
 * field tells the txdisplay handler which server image to load into userHead.
 */
package com.brivinor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.ralsaren.Config;
import com.brivinor.R;
import com.brivinor.enty.MessageBean;
import com.brivinor.enty.UserBean;
import com.brivinor.util.JsonUtil;
import com.brivinor.util.Util;
import com.brivinor.view.LoadingButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.util.SharedPreferencesUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Field edits go through edit and alert, which change userbean in place and hand it to updateinfo.
 */
public class UserMainActivity extends BaseActivity implements OnClickListener {

	private ImageView userHead;// 头像

	private ImageButton head_layout_back;// 返回按钮

	private LinearLayout editHeadLayout;// 编辑头像

	private LinearLayout editsjLayout;// 编辑手机

	private LinearLayout editNickLayout;// 编辑昵称

	private LinearLayout editxbLayout;
	private LinearLayout editSignatureLayout;// 编辑签名

	private TextView userNick;// 我的昵称
	private TextView editsj;
	private TextView editxb;
	private TextView userSignature;// 签名参数
	private LinearLayout changePasswordLayout;// 修改密码

	private LinearLayout Layout_mypl;

	private LinearLayout Layout_myhf;

	private Context context;

	private LoadingButton mLbtnAccountLoading;// 退出登录按钮

	/**
	 * Current profile, from the cache or the server; null until one of them returns a row, and
	 * edit and alert refuse to open while it is null.
	 */
	private UserBean userbean;

	private PopupWindow popupWindow;

	/**
	 * Avatar file name appended to the server image path; set by setPicToView after an upload or
	 * by showUser from the profile.
	 */
	private String txname;

	/**
	 * Avatar display options: the cbg drawable covers the loading, empty and failed states, images
	 * are cached on disk only, and the round displayer draws them as circles.
	 */
	private DisplayImageOptions options1;

	/**
	 * Any code that needs the avatar redrawn sends a message with arg1 = 1; the handler reads
	 * txname only when it runs.
	 */
	private Handler txdisplay = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.arg1) {
			case 1:
				Log.i("=====", "=======imageLoader===" + "http://app-server.example/userimg/" + txname);
				imageLoader.displayImage("http://app-server.example/userimg/" + txname, userHead, options1, animateFirstListener);
				break;

			default:
				break;
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_main);

		context = this;

		// 初始化控件
		mLbtnAccountLoading = (LoadingButton) findViewById(R.id.opinion_tc);
		userHead = (ImageView) findViewById(R.id.userHead);

		changePasswordLayout = (LinearLayout) findViewById(R.id.changePasswordLayout);
		editNickLayout = (LinearLayout) findViewById(R.id.editNickLayout);
		editHeadLayout = (LinearLayout) findViewById(R.id.editHeadLayout);

		Layout_mypl = (LinearLayout) findViewById(R.id.Layout_mypl);
		Layout_myhf = (LinearLayout) findViewById(R.id.Layout_myhf);

		Layout_mypl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent ii = new Intent();
				ii.setClass(context, MyplActivity.class);
				startActivity(ii);

			}
		});

		Layout_myhf.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent ii = new Intent();
				ii.setClass(context, MyhfActivity.class);
				startActivity(ii);

			}
		});

		editHeadLayout.setOnClickListener(this);

		editsjLayout = (LinearLayout) findViewById(R.id.editsjLayout);
		editxbLayout = (LinearLayout) findViewById(R.id.editxbLayout);
		editSignatureLayout = (LinearLayout) findViewById(R.id.editSignatureLayout);
		userNick = (TextView) findViewById(R.id.userNick);
		editsj = (TextView) findViewById(R.id.editsj);
		editxb = (TextView) findViewById(R.id.editxb);

		userSignature = (TextView) findViewById(R.id.userSignature);

		editSignatureLayout.setOnClickListener(this);

		editxbLayout.setOnClickListener(this);

		editsjLayout.setOnClickListener(this);

		editNickLayout.setOnClickListener(this);

		// Built before loadformdb runs, because showUser may already post a display message that
		// uses these options.
		options1 = new DisplayImageOptions.Builder().showStubImage(R.drawable.cbg).showImageForEmptyUri(R.drawable.cbg)
				.showImageOnFail(R.drawable.cbg).cacheInMemory(false).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(360))
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();

		// The last saved nickname shows at once, before the cache or the server returns; showUser
		// later overwrites this preference.
		userNick.setText(SharedPreferencesUtil.getString(Config.nichang));

		changePasswordLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(context, PasseditActivity.class);
				// Request code 4; onActivityResult treats RESULT_OK as a changed password and
				// forces a new login.
				startActivityForResult(i, 4);

			}
		});

		mLbtnAccountLoading.setText("退出登录", "退出登录中");

		mLbtnAccountLoading.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Logout only removes the stored username and password and closes the screen; the
				// cached profile row is left as it is.
				mLbtnAccountLoading.start();

				SharedPreferencesUtil.removeByKey(Config.usrName);
				SharedPreferencesUtil.removeByKey(Config.passWord);

				finish();

			}
		});

		// Must run after all views are bound, because showUser writes to them.
		loadformdb();

	}

	/**
	 * Request codes: 1 gallery pick, 2 camera capture, 3 crop, 4 password change.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 1:
			if (data != null)
				startPhotoZoom(data.getData());
			break;
		case 2:
			// The camera returns no data Intent because it writes to the file given as
			// EXTRA_OUTPUT, so only the result code shows whether a photo was taken.
			if (resultCode != RESULT_OK)
				break;
			// Same external-storage file that the camera intent in initPopWindow was told to write
			// to.
			File temp = new File(Environment.getExternalStorageDirectory() + "/xiaoma.jpg");
			startPhotoZoom(Uri.fromFile(temp));
			break;
		case 3:
			// A cancelled crop returns no data, so nothing is uploaded.
			if (data != null)
				setPicToView(data);
			break;
		case 4:
			// After a password change the stored login is cleared and LoginActivity opens, so the
			// next session uses the new password.
			if (resultCode == RESULT_OK) {
				SharedPreferencesUtil.removeByKey(Config.usrName);
				SharedPreferencesUtil.removeByKey(Config.passWord);

				Intent ii = new Intent();
				ii.setClass(context, LoginActivity.class);
				startActivity(ii);

				finish();

			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 修改头像
		case R.id.editHeadLayout:
			initPopWindow();
			break;

		case R.id.editNickLayout:
			edit(101);
			break;
		case R.id.editsjLayout:
			edit(102);
			break;
		case R.id.editxbLayout:
			alert();
			break;
		case R.id.editSignatureLayout:
			edit(103);
			break;

		}

	}

	/**
	 * parm selects the field: 101 nickname, 102 phone, 103 signature. Each code has its own dialog
	 * layout, and every layout must contain an EditText with id input_edit.
	 */
	public void edit(final int parm) {
		if (userbean == null) {
			showToast("网络错误！保存失败");
			return;
		}

		String title = "";
		int findid = 0;
		// Any other parm leaves findid at 0, so only 101 to 103 are valid.
		switch (parm) {
		case 101:
			title = "输入昵称";
			findid = R.layout.alert_edit;
			break;
		case 102:
			title = "输入手机";
			findid = R.layout.alert_edit_p;
			break;
		case 103:
			title = "输入签名";
			findid = R.layout.alert_edit_mu;
			break;

		}

		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(findid, null);

		final EditText input_edit = (EditText) textEntryView.findViewById(R.id.input_edit);
		input_edit.setHint(title);

		// Nickname and signature start from the current value; the phone box starts empty because
		// the screen shows it through Util.repalcesouj.
		if (parm == 101) {
			input_edit.setText(userbean.getNichang());
		}

		if (parm == 103) {
			input_edit.setText(userbean.getQianming());
		}

		AlertDialog.Builder ad1 = new AlertDialog.Builder(context);
		ad1.setTitle(title);
		ad1.setView(textEntryView);
		// On valid input the field is set on userbean before the upload, so userbean already holds
		// the new value even if the server later rejects it.
		ad1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) {
				String value = input_edit.getText().toString();
				switch (parm) {
				case 101:
					if (value.equals("") || value.length() < 1) {
						showToast("请输入昵称");
						// The dialog is marked as not showing, so the close that follows the
						// button click finds nothing to close and the dialog stays open for
						// correction.
						dioagisnotcolse(dialog);
						return;
					}
					userbean.setNichang(value);
					updateinfo(userbean);
					break;

				case 102:
					if (value.equals("") || value.length() < 1) {
						showToast("请输入手机");
						dioagisnotcolse(dialog);
						return;
					}

					// The phone must be exactly 11 characters: "1380013800" (10) is rejected,
					// "13800138000" (11) passes. Only the length is checked, not the characters.
					if (value.length() != 11) {
						showToast("手机长度错误！");
						dioagisnotcolse(dialog);
						return;
					}

					userbean.setSouji(value);
					updateinfo(userbean);
					break;

				case 103:
					if (value.equals("") || value.length() < 1) {
						showToast("请输入签名");
						dioagisnotcolse(dialog);
						return;
					}
					userbean.setQianming(value);
					updateinfo(userbean);
					break;

				}

				// Resets the showing flag, so a dialog kept open by an earlier failed check now
				// closes.
				dioagcolse(dialog);

			}
		});

		// Cancel also resets the flag; without this, a dialog whose last confirm failed could not
		// be closed with Cancel.
		ad1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) {
				dioagcolse(dialog);

			}
		});

		ad1.show();// 显示对话框
	}

	public void alert() {
		if (userbean == null) {
			showToast("网络错误！保存失败");
			return;
		}

		// The preselected item is always index 0, whatever the stored gender is; one tap saves the
		// choice at once and closes the list.
		new AlertDialog.Builder(context).setTitle("请选择").setSingleChoiceItems(new String[] { "男生", "女生" }, 0, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					userbean.setXb("男生");
					updateinfo(userbean);
					break;
				case 1:
					userbean.setXb("女生");
					updateinfo(userbean);
					break;
				default:
					break;
				}
				dialog.dismiss();
			}
		}).setNegativeButton("关闭", null).show();

	}

	/**
	 * Opens a full-screen panel with two choices, take a photo or pick one; each choice starts the
	 * matching request and closes the panel.
	 */
	private void initPopWindow() {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View contentView = inflater.inflate(R.layout.popupview_panda, null);

		View pop_view = contentView.findViewById(R.id.pop_view);

		// Touches on the inner panel are consumed, so they never reach the outer view's click
		// listener that closes the popup.
		pop_view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return true;
			}
		});

		// Any tap on the full-screen area outside pop_view closes the popup.
		contentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});

		View take_photo = contentView.findViewById(R.id.text1_layout);
		take_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The capture is written to a fixed external-storage file, which request code 2
				// then reads back for cropping.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "xiaoma.jpg")));
				startActivityForResult(intent, 2);

				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});

		View select_photo = contentView.findViewById(R.id.text2_layout);
		select_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, 1);

				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});

		// popupWindow is assigned here, after the listeners that use it; they only read it when
		// clicked, by which time it is set.
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// The popup is given a background drawable, and it is focusable so it takes key events
		// while open.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.setOutsideTouchable(false);

		popupWindow.setFocusable(true);

		popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});
	}

	/**
	 * Takes the cropped bitmap from the crop result, writes it to a local file and posts it
	 * together with the stored credentials. The avatar is redrawn only if the server reports
	 * success.
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// Holds a bitmap because startPhotoZoom asks the crop activity to return its data.
			Bitmap photo = extras.getParcelable("data");

			if (!Util.isConnected()) {
				showToast("网络错误！保存失败");
				return;
			} else {

				try {
					// Each name is unique per upload: user "u1" at millis 12345 gives
					// "u112345.jpg", which is also the name the handler later loads.
					txname = SharedPreferencesUtil.getString(Config.usrName) + System.currentTimeMillis() + ".jpg";

					String file_path = Environment.getExternalStorageDirectory() + Config.imgtx + txname;
					Log.i("=====", "=======file_path===" + file_path);
					Util.saveBitmapToFile(photo, file_path);// 得到压缩后 存入SD卡路径

					String url = "http://app-server.example/uploadtx.php";
					Map<String, String> data = new HashMap<String, String>();
					data.put("username", SharedPreferencesUtil.getString(Config.usrName));
					data.put("password", SharedPreferencesUtil.getString(Config.passWord));
					AjaxParams post = Util.postdexurl("", data);

					// 得到 提交路径 就是 压缩后的SD卡路径
					post.put("Filedata", new File(file_path));

					Log.i("=====", "=======url===" + url);

					// Callbacks arrive after this method returns, so they rely on the captured
					// file_path and the txname field.
					fh.post(url, post, new AjaxCallBack<Object>() {
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							showToast(R.string.sc_fail);

						}

						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);

							// The reply's stat field decides success; its msg is shown either way.
							MessageBean msb = JsonUtil.getMssagelist((String) t, null);
							if (!msb.getStat()) {
								showToast(msb.getMsg());
							} else {

								// Refetching the profile picks up the server's new avatar name,
								// and the direct handler message shows the uploaded image without
								// waiting for that fetch.
								if (Util.isConnected()) {
									loadfromNT();
								}

								showToast(msb.getMsg());

								Message msg = new Message();
								msg.arg1 = 1;
								txdisplay.sendMessage(msg);

								// The local copy is deleted only after a successful upload; on
								// failure the file stays on external storage.
								Util.deleteFile(new File(file_path));
							}

						};

					});

				} catch (Exception e) {
					showToast("保存头像失败!");
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Asks a crop activity for a square, 150 x 150 image, returned as a bitmap in the result
	 * extras under "data" rather than as a file; the result arrives as request code 3.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * The cache shows a profile at once; the network call, when online, then replaces it on screen
	 * and in the cache.
	 */
	public void loadformdb() {

		// The cache lookup is by the current login name; null when this user has no cached row
		// yet.
		userbean = Util.findBean(fdb, UserBean.class, "username='" + Util.getdlname() + "'");
		if (userbean != null) {
			showUser(userbean, true);
		}

		if (Util.isConnected()) {
			loadfromNT();
		}

	}

	/**
	 * Fetches the profile with the stored credentials. A successful reply's "data" object becomes
	 * the new userbean, which is then shown and cached.
	 */
	public void loadfromNT() {
		String url = "http://app-server.example/getuserifno.php";
		Map<String, String> data = new HashMap<String, String>();
		data.put("username", SharedPreferencesUtil.getString(Config.usrName));
		data.put("password", SharedPreferencesUtil.getString(Config.passWord));

		AjaxParams post = Util.postdexurl("", data);
		Log.i("=====", "=======url===" + url);
		fh.post(url, post, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);

				Log.i("MList", "======t=" + t);

				MessageBean msb = JsonUtil.getMssagelist((String) t, null);
				if (msb.getStat()) {

					try {

						// The whole reply is parsed again to extract the "data" object. A parse
						// failure returns before userbean is shown or cached, although userbean
						// may already have been replaced.
						JSONObject jor = new JSONObject((String) t);

						String userb = JsonUtil.parseJsonBykey(jor, "data");

						userbean = JsonUtil.parseFromJson(userb, UserBean.class);

					} catch (JSONException e) {
						e.printStackTrace();
						return;
					}
					if (userbean == null) {
						return;
					}

					// The username comes from the login name, so the row saved below matches the
					// where clause used to read and delete it.
					userbean.setUsername(Util.getdlname());

					showUser(userbean, true);

					Log.i("=====", "=======loadfromnt===");
					// The old row is deleted before the new one is saved, so at most one cached
					// row exists per user.
					fdb.deleteByWhere(UserBean.class, "username='" + Util.getdlname() + "'");
					fdb.save(userbean);

				}

			};

		});

	}

	/**
	 * Fills the views from a profile and copies the nickname into preferences for the next
	 * onCreate. isshowtm chooses whether the avatar is reloaded.
	 */
	public void showUser(UserBean userbean, boolean isshowtm) {

		userNick.setText(userbean.getNichang());
		SharedPreferencesUtil.putString(Config.nichang, userbean.getNichang());
		editsj.setText(Util.repalcesouj(userbean.getSouji()));

		String xb = "";

		// A null or empty gender is shown as "未知".
		if (userbean.getXb() == null || "".equals(userbean.getXb())) {
			xb = "未知";
		} else {
			xb = userbean.getXb();
		}

		editxb.setText(xb);
		userSignature.setText(userbean.getQianming());

		// The avatar reloads only when asked and when the profile names one; updateinfo passes
		// false because a text edit leaves the avatar unchanged.
		if (isshowtm && userbean.getTxpic() != null && userbean.getTxpic().length() > 0) {

			txname = userbean.getTxpic();

			Message msg = new Message();
			msg.arg1 = 1;
			txdisplay.sendMessage(msg);

		}

	}

	/**
	 * Always sends all four editable fields, so a change to one field re-sends the current values
	 * of the others.
	 */
	public void updateinfo(final UserBean userb) {
		if (!Util.isConnected()) {
			showToast("网络错误！保存失败");
			return;
		} else {

			String url = "http://app-server.example/setuserinfo.php";
			Map<String, String> data = new HashMap<String, String>();
			data.put("username", SharedPreferencesUtil.getString(Config.usrName));
			data.put("password", SharedPreferencesUtil.getString(Config.passWord));

			// These values come from userb, which the caller has already changed; the screen and
			// the cache follow only on success.
			data.put("nichang", userb.getNichang());
			data.put("souji", userb.getSouji());
			data.put("xb", userb.getXb());
			data.put("qianming", userb.getQianming());

			AjaxParams post = Util.postdexurl("", data);
			Log.i("=====", "=======url===" + url);
			fh.post(url, post, new AjaxCallBack<Object>() {

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					showToast("网络错误！保存失败");

				}

				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					MessageBean msb = JsonUtil.getMssagelist((String) t, null);
					if (!msb.getStat()) {
						showToast(msb.getMsg());
					} else {

						// Refreshes the text views only, keeping the current avatar.
						showUser(userb, false);

						Log.i("=====", "=======loadfromnt===");
						// Same delete-then-save replacement as in loadfromNT, keeping one cached
						// row for the user.
						fdb.deleteByWhere(UserBean.class, "username='" + Util.getdlname() + "'");
						fdb.save(userb);

					}

				};

			});

		}
	}

	/**
	 * Sets the showing flag on the dialog's superclass to false, so the automatic close after a
	 * button click does nothing. A failure to find or write the field is only logged, and the
	 * dialog then closes as usual.
	 */
	public void dioagisnotcolse(DialogInterface dialog) {
		try {
			// For an android.app.AlertDialog the superclass is Dialog, which declares mShowing.
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing变量设为false，表示对话框已关闭
			field.set(dialog, false);
		} catch (Exception e) {
			Log.e("", e.getMessage());
			e.printStackTrace();

		}
	}

	/**
	 * Sets the same flag back to true, so the pending close, or a later one, can run.
	 */
	public void dioagcolse(DialogInterface dialog) {
		try {
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing变量设为true，使对话框可以正常关闭
			field.set(dialog, true);
		} catch (Exception e) {
			Log.e("", e.getMessage());
			e.printStackTrace();

		}
	}

	/**
	 * Adds no menu items; it only turns on the action bar's up arrow, which onOptionsItemSelected
	 * handles.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		return true;
	}

	/**
	 * The up arrow (android.R.id.home) closes this screen; other items go to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
