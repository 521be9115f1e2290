/*
 * An AdSize carries nothing here; AdMob's has getWidth and getHeight.
 */
package com.google.android.gms.ads;

/** Stand-in for AdMob's banner sizes (no ad service here). */
public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
