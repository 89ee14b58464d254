// Stand-in for cn.lightsky.infiniteindicator.slideview.BaseSliderView: one page of an
// InfiniteIndicatorLayout, an image from a URL whose taps reach the listener with this slider.
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Each getView call builds a new ImageView with the set scale type, loaded from the URL by
 * Universal Image Loader, whose taps reach the listener with this slider.
 */
public abstract class BaseSliderView {

	public enum ScaleType {
		CenterCrop(ImageView.ScaleType.CENTER_CROP);

		final ImageView.ScaleType mType;

		ScaleType(ImageView.ScaleType type) {
			mType = type;
		}
	}

	public interface OnSliderClickListener {
		void onSliderClick(BaseSliderView slider);
	}

	protected Context mContext;
	private Bundle mBundle = new Bundle();
	private String mUrl;
	private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;
	private OnSliderClickListener mListener;

	protected BaseSliderView(Context context) {
		mContext = context;
	}

	public BaseSliderView image(String url) {
		mUrl = url;
		return this;
	}

	public BaseSliderView setScaleType(ScaleType type) {
		mScaleType = type.mType;
		return this;
	}

	public void setOnSliderClickListener(OnSliderClickListener listener) {
		mListener = listener;
	}

	public Bundle getBundle() {
		return mBundle;
	}

	/** A new view for this slider's page. */
	public View getView() {
		ImageView v = new ImageView(mContext);
		v.setScaleType(mScaleType);
		ImageLoader.getInstance().displayImage(mUrl, v);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mListener.onSliderClick(BaseSliderView.this);
			}
		});
		return v;
	}
}
