/*
 * Shows one video's details: category, title, a description with simple HTML tags removed, and a
 * YouTube thumbnail loaded with Picasso. A checkbox shows whether favid is stored in
 * FavoritesDatabase. Its state is restored from the table before its listener is attached, and
 * later toggles insert or delete the row. The play button opens VideoActivity with the video id,
 * either directly or after the interstitial closes, depending on advar. The share button sends the
 * title, the description and a store link as plain text, and the lifecycle methods handle ad
 * loading and StartApp callbacks per mode.
 */
package com.DalnoVan.SongsofGovinda;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.Set;

/**
 * Details screen for one video. Every value it shows comes from the launching intent's extras, and
 * all listeners are wired in onCreate.
 */
public class DescriptionActivity extends AppCompatActivity {
    /**
     * Assigned only after the views are filled, and used only as the context for Picasso.
     */
    Context ctx;
    /**
     * favid holds the "id" extra and is the key used to look up, insert and delete the favorites
     * row.
     */
    String video_id, video_title, video_artists, video_description, video_url, favid, cid, category_name,id,advar;
    TextView tvcatname, tvvideotitle, tvvideodes;
    Button btnshare;
    ImageView imgdes;
    CheckBox checkfav;
    ArrayList<VideoItem> al_fav;
    ImageButton imgplay;
    InterstitialAd mInterstitialAd;
    AdRequest adfull;
    Toolbar toolbar;
    StartAppAd startAppAd;
    Set<String> set;
    SharedPreferences shared;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description);

        // Only warns: the screen still loads and ad and thumbnail requests are still made offline.
        if (!isNetworkAvailable()) {
            Toast.makeText(this, "No Internet Connection Available", Toast.LENGTH_LONG).show();
        }
        startAppAd = new StartAppAd(this);
        // Kept local, unlike on the list screens, because the ad unit ids are needed only during
        // onCreate.
        MyApplication my = (MyApplication) getApplicationContext();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(my.getFull_id());
        adfull = new AdRequest.Builder().build();


        tvcatname = findViewById(R.id.tvcatname);
        tvvideotitle = findViewById(R.id.tvvideotitle);
        tvvideodes = findViewById(R.id.tvvideodes);
        imgdes = findViewById(R.id.imgdes);
        checkfav = findViewById(R.id.checkfav);
        imgplay = findViewById(R.id.imgplay);
        btnshare = findViewById(R.id.btnshare);
        al_fav = new ArrayList<VideoItem>();

        // The extras must be present. advar is compared with equals throughout, so it must be
        // non-null.
        Bundle data = getIntent().getExtras();
        // Bundle.getString returns null for a missing key. video_description must be present
        // because replace is called on it below, and favid is needed for equals.
        category_name = data.getString("category_name");
        video_id = data.getString("video_id");
        video_title = data.getString("video_title");
        video_artists = data.getString("video_artists");
        video_description = data.getString("video_description");
        video_url = data.getString("video_url");
        favid = data.getString("id");
        advar=data.getString("advar");

        // "1" selects the AdMob banner and interstitial, "0" the StartApp banner. Any other value
        // shows no banner.
        if (advar.equals("1")) {
            RelativeLayout mainLayout = findViewById(R.id.descriptionLayout);
            AdView mAdView = new AdView(getApplicationContext());
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(my.getBanner_id());
            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mainLayout.addView(mAdView, adParams);

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // Requested at once so that a tap on play can show the ad if it has finished loading
            // by then.
            mInterstitialAd.loadAd(adfull);

        } else if (advar.equals("0")) {
            RelativeLayout mainLayout = findViewById(R.id.descriptionLayout);
            Banner startAppBanner = new Banner(getApplicationContext());
            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mainLayout.addView(startAppBanner, adParams);
        }

        Log.d("video_id==", video_id);
        // strip the simple HTML tags from the description
        video_description = video_description.replace("<p>", "");
        video_description = video_description.replace("<br />", "");
        video_description = video_description.replace("</p>", "");
        tvcatname.setText(category_name);
        tvvideotitle.setText(video_title);
        tvvideodes.setText(video_description);


        ctx = this;
        // The URL is built from video_id and YouTube's high-quality default thumbnail path, and
        // Picasso loads it into imgdes asynchronously.
        Picasso.with(ctx).load("http://img.youtube.com/vi/" + video_id + "/hqdefault.jpg").into(imgdes);
        FavoritesDatabase database = new FavoritesDatabase(this);
        database.open();
        // Column 0 of this cursor is compared with favid in the loop below.
        Cursor c = database.getID();

        // The box is checked if any row's first column equals favid. This runs before the listener
        // is attached, so restoring the state writes nothing back.
        if (c.moveToFirst()) {
            do {
                // Called only when the table has rows, so a null favid throws here only if at
                // least one favorite is stored.
                if (favid.equals(c.getString(0))) {
                    checkfav.setChecked(true);
                }
            } while (c.moveToNext());
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }

        // The database is closed before the listener is attached; each toggle opens its own
        // instance.
        database.close();
        checkfav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Each toggle opens and closes its own database. Checking inserts a row keyed by
                // favid and unchecking deletes it.
                if (isChecked) {
                    FavoritesDatabase database = new FavoritesDatabase(DescriptionActivity.this);
                    database.open();
                    // Values are passed in the order id, title, artists, description, video id,
                    // category name, and FavoritesActivity reads cursor columns 0 to 5 back in
                    // that order.
                    database.insertData(favid, video_title, video_artists, video_description, video_id, category_name);
                    database.close();
                } else {
                    FavoritesDatabase database = new FavoritesDatabase(DescriptionActivity.this);
                    database.open();
                    // Deletes by favid alone, so unchecking removes the stored row for this id.
                    database.DeleteData(favid);
                    database.close();
                }
            }
        });
        imgplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the interstitial is loaded in mode "1", the player opens only after the ad
                // closes, through the listener below. Otherwise it opens immediately.
                if (mInterstitialAd.isLoaded() && advar.equals("1")) {
                    // show returns at once. The listener that starts the player is attached just
                    // below, before the user can close the ad.
                    mInterstitialAd.show();
                } else{
                    Intent i = new Intent(DescriptionActivity.this, VideoActivity.class);
                    i.putExtra("video_id", video_id);
                    startActivity(i);
                    // In mode "0" the StartApp ad is shown after the player activity has been
                    // started.
                    if (advar.equals("0"))
                        startAppAd.showAd();
                }
                // Replaced on every click, so each close launches the player at most once per
                // listener.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent i = new Intent(DescriptionActivity.this, VideoActivity.class);
                        // Only video_id is passed to the player, so VideoActivity receives no ad
                        // mode.
                        i.putExtra("video_id", video_id);
                        startActivity(i);
                    }
                });
            }
        });
        btnshare.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                Resources resources = getResources();
                // The app name is looked up by resource name at runtime.
                CharSequence appname = resources.getText(
                        resources.getIdentifier("app_name", "string", getPackageName()));
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);

                // Shared text is the title, the stripped description, then the store link built
                // from the package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, video_title+"\n\n"+video_description+"\n\n"+"Hey check out "+appname+"\nat:\n"+"https://play.google.com/store/apps/details?id=" +getPackageName());
                sendIntent.setType("text/plain");
                // Sent without a chooser, so the system picks or asks for an app that accepts
                // ACTION_SEND with text/plain. If no such app exists, startActivity throws
                // ActivityNotFoundException.
                startActivity(sendIntent);
            }
        });
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network, or it is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Mode "1" requests a fresh interstitial; mode "0" forwards the lifecycle call to
        // StartApp.
        if (advar.equals("1")) {
            mInterstitialAd.loadAd(adfull);
        } else if (advar.equals("0")) {
            startAppAd.onResume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onResume follows this call and loads again in mode "1".
        if (advar.equals("1"))
            mInterstitialAd.loadAd(adfull);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Mode "1" requests an interstitial here too; mode "0" forwards the pause to StartApp.
        if (advar.equals("1")) {
            mInterstitialAd.loadAd(adfull);
        } else if (advar.equals("0")) {
            startAppAd.onPause();
        }
    }
}
