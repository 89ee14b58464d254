// Stand-in for cn.lightsky.infiniteindicator.slideview.DefaultSliderView: the plain image slider.
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;

public class DefaultSliderView extends BaseSliderView {

	public DefaultSliderView(Context context) {
		super(context);
	}
}
