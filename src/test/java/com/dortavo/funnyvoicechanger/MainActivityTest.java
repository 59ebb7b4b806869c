/*
 * Tests the recording screen. The package's launcher entry resolves to MainActivity, which shows
 * the record button and the banner and creates a RecordingAudio folder. Two taps on the record
 * button record samples from a replaced audio source into test.pcm as big-endian bytes, then open
 * AudioListner. Recording runs on another thread, so the test waits on a latch for the first read
 * and polls the file's length before checking the bytes.
 */
package com.dortavo.funnyvoicechanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioRecord;
import android.os.Environment;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void clearSource() {
        // The audio source set in a test is global, so it is cleared so it cannot feed later
        // tests.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void launcherOpensRecordScreenAndMakesFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The activity is resolved from the manifest's launch intent rather than named directly,
        // so the test also checks which screen the launcher opens.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertTrue(activity instanceof MainActivity);
        assertTrue(activity.findViewById(R.id.imgRecord).isShown());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "RecordingAudio").isDirectory());
    }

    @Test
    public void twoTapsRecordBigEndianPcmAndOpenPresetList() throws Exception {
        final CountDownLatch read = new CountDownLatch(1);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // After the first read it returns 0, so only two samples are ever recorded and the
                // file should end at exactly four bytes.
                if (read.getCount() == 0) {
                    return 0;
                }
                data[offset] = 0x0102;
                data[offset + 1] = -2;
                read.countDown();
                return 2;
            }
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File pcm = new File(Environment.getExternalStorageDirectory(), "test.pcm");

        activity.imgRecord.performClick();
        // While recording, the button shows an animation.
        assertTrue(activity.imgRecord.getDrawable() instanceof AnimationDrawable);
        // Waits up to 5 seconds for the recording thread to make its first read before the second
        // tap stops it.
        assertTrue(read.await(5, TimeUnit.SECONDS));
        activity.imgRecord.performClick();

        assertEquals(R.drawable.microphone_green,
                shadowOf(activity.imgRecord.getDrawable()).getCreatedFromResId());
        assertEquals(AudioListner.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Polls at most 500 times at 10 ms, about 5 seconds, until the writer has put all four
        // bytes in the file.
        for (int i = 0; i < 500 && pcm.length() < 4; i++) {
            Thread.sleep(10);
        }
        // 0x0102 is written as 01 02 and -2 as ff fe, high byte first.
        assertArrayEquals(new byte[] {1, 2, (byte) 0xff, (byte) 0xfe}, Files.readAllBytes(pcm.toPath()));
        assertEquals(AudioRecord.STATE_UNINITIALIZED, activity.audioRecord.getState());
    }
}
