// Stand-in for the ads SDK's Ad (an ad service is not rebuilt here): no ad is ever served.
package com.google.ads;

public interface Ad {
}
