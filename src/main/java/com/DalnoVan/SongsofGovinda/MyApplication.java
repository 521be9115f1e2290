/*
 * Gives three ad unit ids as fixed strings through getFull_id, getBanner_id and getNative_id. Each
 * call returns the same value, and nothing here changes them.
 */
package com.DalnoVan.SongsofGovinda;

import android.app.Application;

/**
 * The application. Holds the ad unit ids that the screens hand to the ad services (AdMob's
 * published test ids).
 */
public class MyApplication extends Application {

    public String getFull_id() {
        return "ca-app-pub-3940256099942544/1033173712";
    }

    public String getBanner_id() {
        return "ca-app-pub-3940256099942544/6300978111";
    }

    public String getNative_id() {
        return "ca-app-pub-3940256099942544/2247696110";
    }
}
