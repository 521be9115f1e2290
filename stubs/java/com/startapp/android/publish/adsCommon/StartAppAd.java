/*
 * All methods do nothing; StartApp's showAd shows an ad.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

/** Stand-in for StartApp's full-screen ad (no ad service here): shows nothing. */
public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void showAd() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
