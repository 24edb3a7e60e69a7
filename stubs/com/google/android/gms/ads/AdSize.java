// Stand-in for the ad service's banner sizes: only the one size the app asks for.
package com.google.android.gms.ads;

/**
 * The real BANNER is 320x50; this one has no size.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
