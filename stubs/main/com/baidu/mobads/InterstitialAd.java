// Stand-in for Baidu Mobads' InterstitialAd: the ad service is not rebuilt, so no ad is ever ready;
// each load tells the listener on the main thread that no ad came.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

public class InterstitialAd {
	private Handler handler;
	private InterstitialAdListener listener;

	public InterstitialAd(Context context, String adPlaceId) {
		handler = new Handler(context.getMainLooper());
	}

	public void setListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onAdFailed("无广告");
			}
		});
	}

	public boolean isAdReady() {
		return false;
	}

	// Never reached: no ad is ready to show.
	public void showAd(Activity activity) {
	}
}
