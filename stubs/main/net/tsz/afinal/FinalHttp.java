// Stand-in for afinal's FinalHttp: runs requests over HttpURLConnection on worker threads and
// hands the UTF-8 body (or the failure) to the callback on the main thread.
package net.tsz.afinal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import android.os.Handler;
import android.os.Looper;

public class FinalHttp {
	private static final ExecutorService pool = Executors.newCachedThreadPool();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled;

	public void get(String url, AjaxCallBack<? super String> callBack) {
		send(url, null, callBack);
	}

	public void post(String url, AjaxParams params, AjaxCallBack<? super String> callBack) {
		send(url, params, callBack);
	}

	// Callbacks of requests still running are dropped.
	public void cancle() {
		cancelled = true;
	}

	private void send(final String url, final AjaxParams params, final AjaxCallBack<? super String> callBack) {
		pool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// This stub sets no timeout on the connection, unlike afinal, whose client
					// applies a default socket timeout.
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					if (params != null) {
						params.writeTo(conn);
					}
					int code = conn.getResponseCode();
					if (code / 100 != 2) {
						deliver(callBack, null, new IOException("HTTP " + code), code, conn.getResponseMessage());
						conn.disconnect();
						return;
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) != -1;) {
						out.write(buf, 0, n);
					}
					in.close();
					conn.disconnect();
					deliver(callBack, out.toString("UTF-8"), null, code, null);
				} catch (Exception e) {
					deliver(callBack, null, e, 0, String.valueOf(e));
				}
			}
		});
	}

	private void deliver(final AjaxCallBack<? super String> callBack, final String body, final Throwable t,
			final int code, final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (cancelled) {
					return;
				}
				if (t == null) {
					callBack.onSuccess(body);
				} else {
					callBack.onFailure(t, code, msg);
				}
			}
		});
	}
}
