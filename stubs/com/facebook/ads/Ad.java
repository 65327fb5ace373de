// Stand-in for the Facebook Audience Network SDK (ads are not rebuilt): nothing ever fills.
package com.facebook.ads;

public interface Ad {
}
