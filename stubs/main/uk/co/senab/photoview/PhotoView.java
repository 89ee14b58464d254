// Stand-in for uk.co.senab.photoview.PhotoView: an ImageView that reports taps on its picture and,
// after setOnDrag(), lets a drag move the picture.
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
	private PhotoViewAttacher.OnPhotoTapListener mTapListener;
	private boolean mDrag;
	private GestureDetector mDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This stub handles only taps and, after setOnDrag, drags; the library's pinch and
		// double-tap zoom are absent.
		mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				Drawable d = getDrawable();
				if (d == null)
					return false;
				// Where the picture is drawn inside the view
				RectF r = new RectF(d.getBounds());
				getImageMatrix().mapRect(r);
				r.offset(getPaddingLeft(), getPaddingTop());
				if (r.contains(e.getX(), e.getY()))
					mTapListener.onPhotoTap(PhotoView.this, (e.getX() - r.left) / r.width(),
							(e.getY() - r.top) / r.height());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (!mDrag)
					return false;
				Matrix m = new Matrix(getImageMatrix());
				m.postTranslate(-dx, -dy);
				setScaleType(ScaleType.MATRIX);
				setImageMatrix(m);
				return true;
			}
		});
	}

	public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
		mTapListener = listener;
	}

	/** Lets a drag move the picture; called once the picture has loaded. */
	public void setOnDrag() {
		mDrag = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mDetector.onTouchEvent(ev);
	}
}
