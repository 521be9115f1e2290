/*
 * Loads and draws nothing, where AdMob's AdView fetches and shows a banner.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for AdMob's banner view (no ad service here): an empty view that loads nothing. */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
