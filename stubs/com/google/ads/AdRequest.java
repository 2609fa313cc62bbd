// Stand-in for the ads SDK's AdRequest (an ad service is not rebuilt here): a request that nothing
// answers.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		/**
		 * Only NO_FILL; the SDK's enum has more codes.
		 */
		NO_FILL
	}
}
