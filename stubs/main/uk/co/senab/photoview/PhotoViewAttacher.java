// Stand-in for uk.co.senab.photoview.PhotoViewAttacher: the tap listener type PhotoView reports to.
package uk.co.senab.photoview;

import android.view.View;

/**
 * Only the listener type is here; the library's attacher, which adds zooming to an ImageView, has
 * no counterpart in this stub.
 */
public class PhotoViewAttacher {

	public interface OnPhotoTapListener {
		/** x and y are fractions of the shown picture's width and height. */
		void onPhotoTap(View view, float x, float y);
	}
}
