// Stand-in for the ads SDK's AdSize (an ad service is not rebuilt here).
package com.google.ads;

public class AdSize {
	/**
	 * Holds no width or height, unlike the SDK's BANNER.
	 */
	public static final AdSize BANNER = new AdSize();
}
