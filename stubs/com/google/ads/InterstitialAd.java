// Stand-in for the ads SDK's InterstitialAd (an ad service is not rebuilt here): never ready, since
// no ad is ever served.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	/**
	 * Drops the listener the SDK would keep.
	 */
	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isReady() {
		return false;
	}

	public void show() {
	}
}
