// Stand-in for the Facebook Audience Network SDK (ads are not rebuilt): nothing ever fills.
package com.facebook.ads;

public enum AdSize {
    RECTANGLE_HEIGHT_250
}
