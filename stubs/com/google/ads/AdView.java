// Stand-in for the ads SDK's banner AdView (an ad service is not rebuilt here): a view that shows
// nothing, since no ad is ever served.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {
	/**
	 * The size and ad unit id are ignored.
	 */
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}

	// Takes no room, since it never has an ad to show
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}
}
