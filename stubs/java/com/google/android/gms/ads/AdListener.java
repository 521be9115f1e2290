/*
 * Only onAdClosed here; AdMob's listener also reports loading, failing and opening.
 */
package com.google.android.gms.ads;

/** Stand-in for AdMob's ad listener (no ad service here): only the close callback the app uses. */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
