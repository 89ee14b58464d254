// Stand-in for Baidu Mobads' InterstitialAdListener: the callbacks of an interstitial ad.
package com.baidu.mobads;

public interface InterstitialAdListener {
	void onAdClick(InterstitialAd ad);

	void onAdDismissed();

	void onAdFailed(String reason);

	void onAdPresent();

	void onAdReady();
}
