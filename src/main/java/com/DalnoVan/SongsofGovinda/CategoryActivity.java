/*
 * Shows the videos of one category. onCreate reads the intent extras, adds the banner for the
 * chosen ad mode and shows a progress dialog, then starts LoadVideosTask. The task fetches the
 * JSON on a background thread into the shared json field. On the UI thread, onPostExecute runs
 * parser, which turns each element into a VideoItem in al_catwise and installs a VideoAdapter
 * wrapped in NativeAdAdapter. A row click either opens DescriptionActivity directly or shows the
 * interstitial first, and the interstitial's close listener uses pos and al_catwise to open the
 * same screen. The lifecycle methods keep requesting interstitials in mode "1" and forward pause
 * and resume to StartApp in mode "0".
 */
package com.DalnoVan.SongsofGovinda;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the videos of one category fetched from the server. The launching intent must carry "cid",
 * "category_name" and "advar". An advar of "1" uses AdMob banner and interstitial, "0" uses the
 * StartApp banner and ad, and any other value shows no banner.
 */
public class CategoryActivity extends AppCompatActivity {

    /**
     * Holds the response stream between the two try blocks of getJsonFromUrl, whose finally block
     * closes it.
     */
    InputStream is = null;
    /**
     * Static, so the value is shared by every instance of this screen. When a fetch fails,
     * getJsonFromUrl sets it to "".
     */
    static String json = "";
    /**
     * catid comes from the "cid" extra and is the only value sent to the server; parser reuses id
     * for each element's "id".
     */
    String catid, catname, id;
    ProgressDialog pd;
    /**
     * Rebuilt on every parser run; both the click listener and onAdClosed read rows from it.
     */
    ArrayList<VideoItem> al_catwise;
    /**
     * Scratch fields that parser overwrites for each JSON element, so after the loop they hold
     * only the last element's values.
     */
    String cid, category_name, category_image, thingsvalue, myvalue, cat_id, video_title, video_artists,
            video_url, video_id, video_thumbnail, video_duration, video_description;
    RecyclerView lvcat;
    /**
     * Created in every mode but loaded only when advar is "1", so in other modes isLoaded stays
     * false and clicks navigate directly.
     */
    InterstitialAd mInterstitialAd;
    /**
     * One request object, reused for every interstitial load on this screen.
     */
    AdRequest adfull;
    StartAppAd startAppAd;
    /**
     * The application object supplies the full-screen, banner and native ad unit ids.
     */
    MyApplication my;
    /**
     * Remembers the clicked row so the interstitial close listener can open the same video later.
     */
    int pos;
    /**
     * Read once in onCreate and compared with equals in every lifecycle method, so it must stay
     * non-null for the whole life of the screen.
     */
    String advar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        // The cast requires the manifest's application class to be MyApplication; otherwise a
        // ClassCastException is thrown here.
        my = (MyApplication) getApplicationContext();
        startAppAd = new StartAppAd(this);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(my.getFull_id());
        adfull = new AdRequest.Builder().build();

        final Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // Hides the default action bar title so that only the custom toolbar_title view shows
        // text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title.setText("Categories");

        lvcat = findViewById(R.id.lvcat);

        // The extras bundle and "advar" must be present, because a null advar throws at the equals
        // call below.
        Bundle data = getIntent().getExtras();
        catid = data.getString("cid");
        catname = data.getString("category_name");
        advar = data.getString("advar");
        if (advar.equals("1")) {
            //Banner
            RelativeLayout mainLayout = findViewById(R.id.categoryLayout);
            // The banner is built in code rather than declared in the layout, so it exists only in
            // mode "1". It is pinned full width to the bottom of categoryLayout.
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
            // The interstitial is preloaded only in mode "1", since the click handler shows it
            // only in that mode.
            mInterstitialAd.loadAd(adfull);
        } else if (advar.equals("0")) {
            RelativeLayout categoryLayout = findViewById(R.id.categoryLayout);
            // Unlike the full-width AdMob banner, the StartApp banner wraps its content in both
            // directions, centered at the bottom.
            Banner startAppBanner = new Banner(getApplicationContext());
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            categoryLayout.addView(startAppBanner, bannerParameters);
        }

        // Replaces the placeholder "Categories" title set above.
        toolbar_title.setText(catname);
        // The "" + prefix turns a null catid into the text "null", so the log call always receives
        // a non-null message.
        Log.d("catid==", "" + catid);
        // Made non-cancelable so the list cannot be used before parser has run. It is dismissed in
        // onPostExecute.
        pd = new ProgressDialog(CategoryActivity.this, R.style.MyTheme);
        pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        pd.show();
        pd.setCancelable(false);

        //Calling Method
        new LoadVideosTask().execute();
    }

    /**
     * Sends a POST and reads the body as ISO-8859-1. readLine strips line breaks, so a multi-line
     * body is joined into one line. This does network I/O, so it must run off the UI thread. If
     * the request or the read fails, the error is logged and "" is returned.
     */
    public String getJsonFromUrl(String url) {
        // If any of the three caught exceptions occurs, is is not assigned here. When is is then
        // null, building the reader in the second try throws, and that catch returns "".
        try {
            DefaultHttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url);
            HttpResponse httpreponse = httpclient.execute(httppost);
            HttpEntity httpentity = httpreponse.getEntity();
            is = httpentity.getContent();

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (ClientProtocolException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        try {

            // The 8 is the reader's buffer size in characters; readLine still returns whole lines
            // whatever the buffer size.
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            // Writes the static field directly as well as returning it, and doInBackground then
            // assigns the same value again.
            json = sb.toString();

        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
            json = "";
        } finally {
            try {
                // Runs after both success and failure, so the stream is closed whenever it was
                // opened.
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return json;

    }

    /**
     * Fetches in doInBackground and parses in onPostExecute, because parser builds the adapter and
     * touches views on the UI thread.
     */
    class LoadVideosTask extends AsyncTask<Void, Void, Void> {

        /**
         * Does nothing beyond the superclass, because onCreate already showed the dialog before
         * execute was called.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // catid is appended to the query without encoding.
            String url = "https://videosongs.example/Android/Videosong/GovindaVideo/insertdata.php?function=videodatalist=" + catid;
            // The assignment runs on the worker thread, and parser reads the field on the UI
            // thread only after this method has returned.
            json = getJsonFromUrl(url);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // parser runs before the dialog is dismissed, so the dialog stays up while the adapter
            // is built. parser catches its own exceptions, so dismiss is still reached after a
            // parse failure.
            parser();
            pd.dismiss();
        }

    }

    /**
     * Expects {"data":[...]} where every element has all fourteen keys read below. A missing key
     * or malformed JSON throws, and the catch then shows a toast and leaves the list without an
     * adapter.
     */
    public void parser() {
        try {
            // A fresh list on each call; the listeners below read it through the field, so they
            // see the list from the latest parse.
            al_catwise = new ArrayList<VideoItem>();
            // An empty json string, as left by a failed fetch, makes this constructor throw, so
            // control goes to the catch and the toast is shown.
            JSONObject jobject = new JSONObject(json);
            JSONArray jsonarray = jobject.getJSONArray("data");
            // An empty "data" array gives an empty list, which still gets an adapter and shows no
            // error message.
            for (int i = 0; i < jsonarray.length(); i++) {

                // getString throws for a missing key, so one incomplete element discards the whole
                // list, including elements already parsed.
                cid = "" + jsonarray.getJSONObject(i).getString("cid");
                category_name = "" + jsonarray.getJSONObject(i).getString("category_name");
                category_image = "" + jsonarray.getJSONObject(i).getString("category_image");
                thingsvalue = "" + jsonarray.getJSONObject(i).getString("thingsvalue");
                myvalue = "" + jsonarray.getJSONObject(i).getString("myvalue");

                //videocatlist
                id = "" + jsonarray.getJSONObject(i).getString("id");
                cat_id = "" + jsonarray.getJSONObject(i).getString("cat_id");
                video_title = "" + jsonarray.getJSONObject(i).getString("video_title");
                video_artists = "" + jsonarray.getJSONObject(i).getString("video_artists");
                video_url = "" + jsonarray.getJSONObject(i).getString("video_url");
                video_id = "" + jsonarray.getJSONObject(i).getString("video_id");
                video_thumbnail = "" + jsonarray.getJSONObject(i).getString("video_thumbnail");
                video_duration = "" + jsonarray.getJSONObject(i).getString("video_duration");
                video_description = "" + jsonarray.getJSONObject(i).getString("video_description");


                Log.d("=", cid);
                Log.d("=", category_name);
                Log.d("=", category_image);
                Log.d("=", thingsvalue);
                Log.d("=", myvalue);

                //videocatlist
                Log.d("=", id);
                Log.d("=", cat_id);
                Log.d("=", video_title);
                Log.d("=", video_artists);
                Log.d("=", video_url);
                Log.d("=", video_id);
                Log.d("=", video_thumbnail);
                Log.d("=", video_duration);
                Log.d("=", video_description);


                // Argument order is the five category fields, then id and cat_id, then the seven
                // video fields; FavoritesActivity builds VideoItem in the same order.
                al_catwise.add(new VideoItem(cid, category_name, category_image, thingsvalue, myvalue, id, cat_id, video_title, video_artists, video_url, video_id, video_thumbnail, video_duration, video_description));
            }
            // If an AdMob interstitial is ready in mode "1", it is shown and navigation waits for
            // onAdClosed. Otherwise the video screen opens at once.
            VideoAdapter adapter = new VideoAdapter(al_catwise, CategoryActivity.this, new VideoAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(VideoItem data, int position) {

                    // Kept in a field because the ad close callback fires later, after this method
                    // has returned.
                    pos = position;


                    // If the ad is still loading when the row is tapped, the click navigates at
                    // once and no ad is shown for that click.
                    if (mInterstitialAd.isLoaded() && advar.equals("1")) {
                        mInterstitialAd.show();
                    } else {
                        Intent it = new Intent(CategoryActivity.this, DescriptionActivity.class);
                        // Seven video extras plus advar are passed, so DescriptionActivity uses
                        // the same ad mode as this screen.
                        it.putExtra("category_name", data.category_name);
                        it.putExtra("video_id", data.video_id);
                        it.putExtra("video_title", data.video_title);
                        it.putExtra("video_description", data.video_description);
                        it.putExtra("video_url", data.video_url);
                        it.putExtra("video_artists", data.video_artists);
                        it.putExtra("id", data.id);
                        it.putExtra("advar", advar);
                        startActivity(it);

                        // In mode "0" the StartApp ad is shown after the video screen has been
                        // started.
                        if (advar.equals("0"))
                            startAppAd.showAd();
                    }

                    // The listener is replaced on every click. It reads pos when the ad closes, so
                    // it opens the row clicked last.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed(); //interstitialAd

                            Intent i = new Intent(CategoryActivity.this, DescriptionActivity.class);
                            // The item is looked up from the list by the stored position, because
                            // this callback receives no item.
                            VideoItem epj = al_catwise.get(pos);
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
            // Every successful parse sets a new layout manager along with the new adapter.
            lvcat.setLayoutManager(new LinearLayoutManager(CategoryActivity.this));
            // The row adapter is wrapped in NativeAdAdapter, built with the native ad id from
            // MyApplication.
            lvcat.setAdapter(NativeAdAdapter.Builder.with(my.getNative_id(), adapter).build());

        } catch (Exception e) {
            // Any exception from parsing or adapter setup ends here. The dialog is still dismissed
            // afterwards by onPostExecute.
            Toast.makeText(CategoryActivity.this, "Videos Not Load At This Time,Please Try Again Later", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * The interstitial is reloaded on every return to this screen, so a later click can show it
     * again.
     */
    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so on first start in mode "1" the interstitial
        // is requested twice in a row.
        super.onResume();
        if (advar.equals("1")) {
            mInterstitialAd.loadAd(adfull);
        } else if (advar.equals("0")) {
            startAppAd.onResume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onResume always follows onRestart, so returning to this screen in mode "1" issues two
        // loads.
        if (advar.equals("1")) {
            mInterstitialAd.loadAd(adfull);
        }
    }

    /**
     * The interstitial is also requested on pause in mode "1". StartApp gets its lifecycle
     * callback in mode "0".
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (advar.equals("1")) {
            mInterstitialAd.loadAd(adfull);
        } else if (advar.equals("0")) {
            startAppAd.onPause();
        }
    }
}
