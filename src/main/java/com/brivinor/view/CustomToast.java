/*
 * Builds toasts from custom layouts and keeps the latest one of each style in a static field, so
 * each call cancels the previous toast of that style before replacing it. Both makeText overloads
 * use custom_toast and sit below the centre, while makeTextLarge uses custom_toast_large at the
 * exact centre. Callers must call show() on the returned toast.
 */
package com.brivinor.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivinor.R;

public class CustomToast {
	private static Toast toast;
	private static Toast toastlarge;

	public static Toast makeText(Context context, int msgID, int duration) {
		// Normal and large toasts are tracked separately, so a normal toast never cancels a large
		// one.
		if (toast != null) {
			toast.cancel();
		}
		int height = context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
		LinearLayout layout = (LinearLayout) LinearLayout.inflate(context, R.layout.custom_toast, null);
		TextView txt = (TextView) layout.findViewById(R.id.message);
		txt.setText(msgID);
		toast = new Toast(context);
		toast.setView(layout);
		toast.setDuration(duration);
		// The offset is a third of the screen height, e.g. 640 px below centre on a 1920 px tall
		// screen.
		toast.setGravity(Gravity.CENTER, 0, height / 3);
		return toast;
	}

	public static Toast makeText(Context context, CharSequence message, int duration) {
		if (toast != null) {
			toast.cancel();
		}
		int height = context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
		LinearLayout layout = (LinearLayout) LinearLayout.inflate(context, R.layout.custom_toast,
				null);
		TextView txt = (TextView) layout.findViewById(R.id.message);
		txt.setText(message);
		toast = new Toast(context);
		toast.setView(layout);
		toast.setDuration(duration);
		toast.setGravity(Gravity.CENTER, 0, height / 3);
		return toast;
	}

	public static Toast makeTextLarge(Context context, CharSequence message, int duration) {
		if (toastlarge != null) {
			toastlarge.cancel();
		}
		int height = context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
		LinearLayout layout = (LinearLayout) LinearLayout.inflate(context, R.layout.custom_toast_large, null);
		TextView txt = (TextView) layout.findViewById(R.id.message);
		txt.setText(message);
		toastlarge = new Toast(context);
		toastlarge.setView(layout);
		toastlarge.setDuration(duration);
		// No offset is applied, so the large toast sits at the exact centre.
		toastlarge.setGravity(Gravity.CENTER, 0, 0);
		return toastlarge;
	}

}
