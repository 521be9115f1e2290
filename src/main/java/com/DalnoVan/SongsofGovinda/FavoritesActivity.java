/*
 * Lists the videos saved in FavoritesDatabase. onCreate sets up the toolbar and the banner for the
 * ad mode in advar, then load_favorites_data reads every row into al_fav and installs a
 * VideoAdapter wrapped in NativeAdAdapter. onResume repeats this load, so the list follows changes
 * made on the details screen. A row click opens DescriptionActivity with the row's fields and
 * advar, either at once or, in mode "1", after the interstitial closes, when onAdClosed opens the
 * row of al_fav at the stored pos. The lifecycle methods request interstitials in mode "1" and
 * forward pause and resume to StartApp in mode "0".
 */
package com.DalnoVan.SongsofGovinda;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;

/**
 * Favorites screen built from the rows in FavoritesDatabase. The launching intent must carry
 * "advar", which selects the ad provider the same way as in CategoryActivity.
 */
public class FavoritesActivity extends AppCompatActivity {


    /**
     * These fields are never assigned here, so every favorite entry gets null for these VideoItem
     * fields, including video_url.
     */
    String cid, category_image, thingsvalue, myvalue, id, cat_id,
            video_url, video_thumbnail, video_duration;
    /**
     * al_fav is replaced on every load, and the close listener reads whichever list the field
     * holds at that moment.
     */
    ArrayList<VideoItem> al_detail, al_fav;
    RecyclerView lvfav;
    InterstitialAd mInterstitialAd;
    AdRequest adfull;
    StartAppAd startAppAd;
    MyApplication my;
    /**
     * Stored because the ad close callback runs after onItemClick has returned.
     */
    int pos;
    String advar;
    SharedPreferences shared;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title.setText("Favorites");

        if (!isNetworkAvailable()) // Checking internet Connectivity. Will show toast if not available
        {
            Toast.makeText(this, "No Internet Connection Available", Toast.LENGTH_LONG).show();
        }

        // Must be set before load_favorites_data runs, because that method reads the native ad id
        // from it.
        my = (MyApplication) getApplicationContext();
        startAppAd = new StartAppAd(this);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(my.getFull_id());
        adfull = new AdRequest.Builder().build();

        // getExtras returns null when the intent has no extras, so launching this screen without
        // "advar" throws here or at the equals call.
        advar = getIntent().getExtras().getString("advar");
        if (advar.equals("1")) {
            //Banner
            RelativeLayout mainLayout = findViewById(R.id.favoritesLayout);
            AdView mAdView = new AdView(getApplicationContext());
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(my.getBanner_id());
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mainLayout.addView(mAdView, bannerParameters);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mInterstitialAd.loadAd(adfull);
        } else if (advar.equals("0")) {
            RelativeLayout favoritesLayout = findViewById(R.id.favoritesLayout);
            Banner startAppBanner = new Banner(getApplicationContext());
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            favoritesLayout.addView(startAppBanner, bannerParameters);
        }

        lvfav = findViewById(R.id.lvfav);
        // Called only after lvfav and my are assigned, since load_favorites_data uses both.
        load_favorites_data();
    }

    /**
     * Rebuilds the list and adapter from the database on each call. onResume calls it again right
     * after onCreate, so it runs twice on first start.
     */
    public void load_favorites_data() {
        // A new list each call, so rows deleted elsewhere disappear on the next load.
        al_fav = new ArrayList<VideoItem>();
        FavoritesDatabase db = new FavoritesDatabase(FavoritesActivity.this);
        db.open();
        Cursor c = db.getAllData();
        // With an empty table, moveToFirst is false, and an empty list is still given an adapter.
        if (c.moveToFirst()) {
            do {
                //videocatlist

                al_fav.add(new VideoItem(cid, c.getString(5), category_image, thingsvalue, myvalue, c.getString(0), cat_id, c.getString(1), c.getString(2), video_url, c.getString(4), video_thumbnail, video_duration, c.getString(3)));

            } while (c.moveToNext());
        }
        // The cursor is closed before the helper, since it reads from that database.
        c.close();
        db.close();

        // Each call builds a new adapter and listener, and setAdapter below replaces the previous
        // ones.
        VideoAdapter adapter = new VideoAdapter(al_fav, this, new VideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(VideoItem data, int position) {

                pos = position;

                // Same flow as CategoryActivity. A ready interstitial in mode "1" delays navigation
                // until onAdClosed, which reopens al_fav at pos.
                if (mInterstitialAd.isLoaded() && advar.equals("1")) {
                    mInterstitialAd.show();
                } else {
                    Intent it = new Intent(FavoritesActivity.this, DescriptionActivity.class);
                    it.putExtra("category_name", data.category_name);
                    it.putExtra("video_id", data.video_id);
                    it.putExtra("video_title", data.video_title);
                    it.putExtra("video_description", data.video_description);
                    it.putExtra("video_url", data.video_url);
                    it.putExtra("video_artists", data.video_artists);
                    it.putExtra("id", data.id);
                    it.putExtra("advar", advar);
                    startActivity(it);

                    if (advar.equals("0"))
                        startAppAd.showAd();
                }

                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed(); //interstitialAd

                        Intent i = new Intent(FavoritesActivity.this, DescriptionActivity.class);
                        // pos indexes whatever list al_fav refers to when the ad closes.
                        VideoItem epj = al_fav.get(pos);
                        i.putExtra("category_name", epj.category_name);
                        i.putExtra("video_id", epj.video_id);
                        i.putExtra("video_title", epj.video_title);
                        i.putExtra("video_description", epj.video_description);
                        i.putExtra("video_url", epj.video_url);
                        i.putExtra("video_artists", epj.video_artists);
                        i.putExtra("id", epj.id);
                        i.putExtra("advar", advar);
                        startActivity(i);
                    }
                });
            }
        });
        lvfav.setLayoutManager(new LinearLayoutManager(FavoritesActivity.this));
        // The row adapter is wrapped in NativeAdAdapter, built with the native ad unit id from
        // MyApplication.
        lvfav.setAdapter(NativeAdAdapter.Builder.with(my.getNative_id(), adapter).build());
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume makes favorites changed in other screens appear when the user
        // returns.
        load_favorites_data();
        if (advar.equals("1")) {
            // Together with the load in onCreate, a first start in mode "1" requests the
            // interstitial twice.
            mInterstitialAd.loadAd(adfull);
        } else if (advar.equals("0")) {
            startAppAd.onResume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onResume follows and loads again in mode "1".
        if (advar.equals("1")) {
            mInterstitialAd.loadAd(adfull);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In mode "1" another interstitial is requested on pause as well.
        if (advar.equals("1")) {
            mInterstitialAd.loadAd(adfull);
        } else if (advar.equals("0")) {
            startAppAd.onPause();
        }
    }
}
