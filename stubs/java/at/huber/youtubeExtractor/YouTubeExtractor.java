/*
 * Unlike the library, which parses YouTube's own watch page, this reads a plain JSON list of
 * formats.
 */
package at.huber.youtubeExtractor;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Stand-in for the YouTubeExtractor library, written from the app's calls: fetches the watch page
 * that the link names and reads the streams it lists ({"formats":[{"itag":..,"url":..}]}) by itag.
 * onExtractionComplete gets null when the page can't be had or lists no stream.
 */
public abstract class YouTubeExtractor extends AsyncTask<String, Void, SparseArray<YtFile>> {

    public YouTubeExtractor(Context context) {
    }

    /**
     * parseDashManifest and includeWebM are ignored; the library uses them to add DASH and WebM
     * streams.
     */
    public void extract(String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        execute(youtubeLink);
    }

    @Override
    protected SparseArray<YtFile> doInBackground(String... links) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(links[0]).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                JSONArray formats = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                        .getJSONArray("formats");
                SparseArray<YtFile> files = new SparseArray<>();
                for (int i = 0; i < formats.length(); i++) {
                    JSONObject format = formats.getJSONObject(i);
                    files.put(format.getInt("itag"), new YtFile(format.getString("url")));
                }
                return files.size() == 0 ? null : files;
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(SparseArray<YtFile> ytFiles) {
        onExtractionComplete(ytFiles, new VideoMeta());
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta);
}
