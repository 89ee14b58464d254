// Stand-in for Vitamio's MediaController: no control overlay is drawn; show(timeout) tells the
// shown listener at once and the hidden listener when the timeout ends.
package io.vov.vitamio.widget;

import android.content.Context;
import android.os.Handler;

public class MediaController {
	private Handler handler = new Handler();
	private OnShownListener shownListener;
	private OnHiddenListener hiddenListener;

	public MediaController(Context context) {
	}

	public void setOnShownListener(OnShownListener l) {
		shownListener = l;
	}

	public void setOnHiddenListener(OnHiddenListener l) {
		hiddenListener = l;
	}

	// There are no play/pause buttons, so the state listener is never called.
	public void setSp_state(Sp_state state) {
	}

	// There is no title bar to show the name in.
	public void setFileName(String name) {
	}

	public void show(int timeout) {
		if (shownListener != null)
			shownListener.onShown();
		// A timeout of 0 here reports hidden at once, unlike Vitamio, whose controller stays shown
		// until hidden when given 0.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (hiddenListener != null)
					hiddenListener.onHidden();
			}
		}, timeout);
	}

	public interface OnShownListener {
		void onShown();
	}

	public interface OnHiddenListener {
		void onHidden();
	}

	public interface Sp_state {
		void ispaused();

		void istarted();
	}
}
