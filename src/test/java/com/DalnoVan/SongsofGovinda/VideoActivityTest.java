/*
 * Opens VideoActivity for a video id and checks what follows extraction: the path set on its
 * VideoView, the loading dialog, and the toast and finish on failure. Extraction finishes on its
 * own time, so each test waits for its effect before asserting. Robolectric's VideoView never
 * prepares or fails by itself, so the tests call the listeners the activity set on the shadow.
 */
package com.DalnoVan.SongsofGovinda;

import static com.DalnoVan.SongsofGovinda.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void thePlayButtonPlaysTheVideosItag18Stream() throws Exception {
        DescriptionActivity details = DescriptionActivityTest.details();
        details.imgplay.performClick();
        Intent play = shadowOf(details).getNextStartedActivity();
        final VideoActivity player = Robolectric.buildActivity(VideoActivity.class, play).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        waitFor(() -> shadowOf(player.vv).getVideoPath() != null);
        // The expected address is the form StandIn's watch handler writes for a stream row with
        // itag 18.
        assertEquals("https://www.youtube.com/videoplayback?v=aarti000001&itag=18", shadowOf(player.vv).getVideoPath());
        shadowOf(player.vv).getOnPreparedListener().onPrepared(null);
        assertTrue(player.vv.isPlaying());
        assertFalse(loading.isShowing());
    }

    @Test
    public void aStreamThatFailsToPrepareClosesTheLoadingDialog() throws Exception {
        final VideoActivity player = Host.open(VideoActivity.class, "video_id", "aarti000001");
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> shadowOf(player.vv).getVideoPath() != null);
        shadowOf(player.vv).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(loading.isShowing());
    }

    @Test
    public void anUnknownVideoOrOneWithoutAnMp4StreamToastsAndCloses() throws Exception {
        // nosuchvideo must match no video row in videos.tsv, so the watch handler answers 404 and
        // the extractor reports null.
        for (String videoId : new String[]{"nosuchvideo", "kirtan00002"}) {
            final VideoActivity player = Host.open(VideoActivity.class, "video_id", videoId);
            waitFor(player::isFinishing);
            assertEquals("Video Not Play At This Time,Please Try Again Later", ShadowToast.getTextOfLatestToast());
        }
    }
}
