// Stand-in for Baidu Mobads' AdView: an empty banner; the ad service is not rebuilt, so a listener
// is told on the main thread that no ad came.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, String adPlaceId) {
		super(context);
	}

	public void setListener(final AdViewListener listener) {
		new Handler(getContext().getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdFailed("无广告");
			}
		});
	}
}
