/*
 * Plays one YouTube video full screen. onCreate builds the link from the extras and starts an
 * asynchronous YouTubeExtractor. Its callbacks show a progress dialog, take the stream with key 18
 * from the result, and hand that stream's URL to the VideoView field. The dialog pd is shared by
 * those callbacks and the player listeners and is closed on every path: a failed extraction, a
 * prepared stream or a player error. A failed extraction also finishes the activity.
 */
package com.DalnoVan.SongsofGovinda;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

/**
 * Full-screen player. It takes the "video_id" extra and appends it to the prelink string resource
 * to build the link passed to YouTubeExtractor.
 */
public class VideoActivity extends AppCompatActivity {
    VideoView vv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls must come before setContentView, since window features cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video);

        // vv is read from the extractor and player callbacks, so it must be set before extraction
        // starts.
        vv = findViewById(R.id.youtube_view);

        // When offline this only warns, and extraction is still attempted.
        if (!isNetworkAvailable()) // Checking internet Connectivity. Will show toast if not available
        {
            Toast.makeText(this, "No Internet Connection Available", Toast.LENGTH_LONG).show();
        }

        Bundle data = getIntent().getExtras();
        // Java asserts are not checked at runtime unless enabled, so a missing extras bundle
        // throws on the next line instead.
        assert data != null;
        // A missing "video_id" gives null here, and concat(null) then throws a
        // NullPointerException. The id is appended to prelink with no separator.
        String link = data.getString("video_id");
        getYoutubeDownloadUrl(getResources().getString(R.string.prelink).concat(link));
    }

    /**
     * The anonymous extractor holds a reference to this activity for the whole extraction.
     */
    @SuppressLint("StaticFieldLeak")
    private void getYoutubeDownloadUrl(String youtubeLink) {
        // extract returns at once, so onCreate ends before any of the callbacks below run.
        new YouTubeExtractor(this) {
            ProgressDialog pd;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = new ProgressDialog(VideoActivity.this);
                pd.setMessage("Video Loading...");
                pd.show();
                // Because it is not cancelable, the dialog stays until one of the dismiss calls
                // below runs.
                pd.setCancelable(false);
            }

            @Override
            public void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {
                // A null result and a result without key 18 both take this path. The dialog is
                // dismissed before finish so it is not left attached to a closing activity.
                if (ytFiles == null || ytFiles.get(18) == null) {
                    Toast.makeText(getApplicationContext(), "Video Not Play At This Time,Please Try Again Later", Toast.LENGTH_LONG).show();
                    pd.dismiss();
                    finish();
                } else {

                    // itag 18: MP4 stream
                    YtFile ytFile = ytFiles.get(18);
                    String url = ytFile.getUrl();
                    vv.setVideoPath(url);
                    // The false argument leaves out the fast-forward and rewind buttons.
                    MediaController lMediaController = new MediaController(VideoActivity.this, false);
                    vv.setMediaController(lMediaController);
                    // Playback starts, and the loading dialog closes, only after the player
                    // reports it is prepared.
                    vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            vv.start();
                            pd.dismiss();
                        }
                    });
                    // A stream that fails to prepare closes the dialog, and VideoView shows its
                    // error message.
                    vv.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                            pd.dismiss();
                            return false;
                        }
                    });
                }
            }
        }.extract(youtubeLink, true, false);

    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which counts as offline
     * here.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
