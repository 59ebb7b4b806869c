/*
 * Tests the preset list screen under Robolectric. Each row's play button should read the
 * big-endian PCM recording in external storage into samples and play it through an AudioTrack at a
 * rate set by the row's position. Before each test a four-byte recording is written and the
 * activity is set up. Tests then tap buttons on row views built from the adapter and inspect
 * list.audioTrack, list.samples and the icon resource shown. Other tests check that the track is
 * released on another tap, on leaving or on back, and that the store link is opened.
 */
package com.dortavo.funnyvoicechanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioTrack;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AudioListnerTest {
    /**
     * Kept so a test can drive the activity's lifecycle, as anotherRowOrLeavingReleasesTrack does
     * with pause, stop and destroy.
     */
    private ActivityController<AudioListner> controller;
    private AudioListner list;

    @Before
    public void openList() throws Exception {
        // Two big-endian samples: 0x0102 and -2.
        Files.write(new File(Environment.getExternalStorageDirectory(), "test.pcm").toPath(),
                new byte[] {1, 2, (byte) 0xff, (byte) 0xfe});
        controller = Robolectric.buildActivity(AudioListner.class).setup();
        list = controller.get();
    }

    @After
    public void resetRows() {
        // images is static, so a pause icon set by one test would otherwise still show in the next
        // test's rows.
        Arrays.fill(AudioListner.images, R.drawable.play);
    }

    private View row(int position) {
        ListView listView = list.findViewById(R.id.listView1);
        // Passing a null convertView builds a fresh row each call, so the row shows the current
        // images state rather than a view built earlier.
        return listView.getAdapter().getView(position, null, listView);
    }

    private void tapPlay(int position) {
        // imageView2 is the row's play/pause button; imageView1 holds the preset picture.
        row(position).findViewById(R.id.imageView2).performClick();
    }

    private static int imageOf(View row, int id) {
        // The shadow gives the resource id the drawable was created from, so icons can be compared
        // with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsFourteenPresetRowsAndBanner() {
        assertEquals(14, ((ListView) list.findViewById(R.id.listView1)).getAdapter().getCount());
        View slow = row(9);
        assertEquals("Slow motion", ((TextView) slow.findViewById(R.id.textView1)).getText().toString());
        assertEquals(R.drawable.slow_motion, imageOf(slow, R.id.imageView1));
        assertEquals(R.drawable.play, imageOf(slow, R.id.imageView2));
        assertTrue(list.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void playButtonPlaysRecordingAtRowRate() {
        // Row 12 is expected to play at 22050.
        tapPlay(12);

        assertEquals(22050, list.audioTrack.getSampleRate());
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, list.audioTrack.getPlayState());
        // The bytes 01 02 ff fe, read high byte first, give 0x0102 and 0xfffe, which is -2 as a
        // short.
        assertArrayEquals(new short[] {0x0102, -2}, list.samples);
        assertEquals(R.drawable.pause, imageOf(row(12), R.id.imageView2));
    }

    @Test
    public void sameRowStopsThenReplays() {
        tapPlay(3);
        AudioTrack first = list.audioTrack;
        tapPlay(3);
        // A second tap on the playing row releases its track, leaving it uninitialized, and shows
        // play again; a third tap starts a new track.
        assertEquals(AudioTrack.STATE_UNINITIALIZED, first.getState());
        assertEquals(R.drawable.play, imageOf(row(3), R.id.imageView2));

        tapPlay(3);
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, list.audioTrack.getPlayState());
        assertEquals(R.drawable.pause, imageOf(row(3), R.id.imageView2));
    }

    @Test
    public void missingOddOrEmptyRecordingDoesNotCrash() throws Exception {
        File pcm = new File(Environment.getExternalStorageDirectory(), "test.pcm");
        // With no file to read, both taps must not throw, and the icon ends on play.
        pcm.delete();
        tapPlay(2);
        tapPlay(2);
        assertEquals(R.drawable.play, imageOf(row(2), R.id.imageView2));

        // Six bytes give three samples: 00 01, 00 02 and 00 03 become 1, 2 and 3.
        Files.write(pcm.toPath(), new byte[] {0, 1, 0, 2, 0, 3});
        tapPlay(0);
        assertArrayEquals(new short[] {1, 2, 3}, list.samples);
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, list.audioTrack.getPlayState());

        // An empty recording still leaves the new track in the playing state.
        Files.write(pcm.toPath(), new byte[0]);
        tapPlay(1);
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, list.audioTrack.getPlayState());
    }

    @Test
    public void anotherRowOrLeavingReleasesTrack() {
        tapPlay(1);
        AudioTrack first = list.audioTrack;
        tapPlay(2);
        assertEquals(AudioTrack.STATE_UNINITIALIZED, first.getState());

        AudioTrack second = list.audioTrack;
        // Destroying the activity must release the track that is still current.
        controller.pause().stop().destroy();
        assertEquals(AudioTrack.STATE_UNINITIALIZED, second.getState());
    }

    @Test
    public void playRecordPicksRateByPositionAndIgnoresOthers() {
        // 14 and -1 lie outside positions 0 to 13, so neither creates a track.
        list.playRecord(14);
        list.playRecord(-1);
        assertNull(list.audioTrack);
        // Each pair is a row position and the sample rate expected for it.
        int[][] rates = {{0, 16500}, {9, 6050}, {11, 11025}, {13, 41000}};
        for (int[] rate : rates) {
            list.playRecord(rate[0]);
            assertEquals(rate[1], list.audioTrack.getSampleRate());
        }
    }

    @Test
    public void moreAppsSearchesDeveloperInStore() {
        list.findViewById(R.id.ivGetMore).performClick();

        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=pub:Example Dev Studio", intent.getData().toString());
    }

    @Test
    public void backReleasesTrackResetsRowsAndFinishes() {
        tapPlay(5);
        // Back after playing must release the track, set every row icon back to play and finish
        // the activity.
        list.onBackPressed();

        assertEquals(AudioTrack.STATE_UNINITIALIZED, list.audioTrack.getState());
        for (int image : AudioListner.images) {
            assertEquals(R.drawable.play, image);
        }
        assertTrue(list.isFinishing());
    }

    @Test
    public void backWithNothingPlayedFinishes() {
        // With nothing played, audioTrack stays null, and back must still finish without touching
        // it.
        list.onBackPressed();

        assertNull(list.audioTrack);
        assertTrue(list.isFinishing());
    }
}
