/*
 * Embeds a WebView built in code and loads the purl of the Series passed in through newInstance's
 * arguments. The default WebViewClient keeps link navigation inside the view, and isback lets the
 * host's back handling walk the page history before the screen is closed.
 */
package com.brivinor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivinor.enty.Series;

/**
 * Shows the page at the series' purl. Links open inside the same view.
 */
public class WebFragment extends BaseFragment {
	private WebView mWebView;

	public static WebFragment newInstance(Series series) {
		WebFragment fragment = new WebFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("series", series);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Needs the arguments set by newInstance; for a fragment created any other way,
		// getArguments returns null.
		Series series = (Series) getArguments().getSerializable("series");
		mWebView = new WebView(getActivity());
		// Without a client, a tapped link would be handed to an outside browser instead of loading
		// here.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(series.getPurl());
		return mWebView;
	}

	/**
	 * True when there is no earlier page; otherwise goes back one page and returns false.
	 */
	public boolean isback() {
		if (!mWebView.canGoBack()) {
			return true;
		}
		mWebView.goBack();
		return false;
	}
}
