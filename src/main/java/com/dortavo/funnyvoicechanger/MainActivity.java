package com.dortavo.funnyvoicechanger;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone into test.pcm as raw 16-bit mono at 11025 Hz, the file AudioListner
 * replays.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	MediaRecorder recorder;
	AudioRecord audioRecord;
	ImageView imgRecord;
	/**
	 * Set true on the UI thread before the recording thread starts, and false from the UI thread to
	 * end the loop.
	 */
	volatile Boolean recording;
	boolean isStartRecording = false;
	SharedPreferences sp;
	SharedPreferences.Editor spEditor;
	File audiofile=null;
	AnimationDrawable animation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		bindView();
		addListener();

	}

	private void bindView() {
		imgRecord = findViewById(R.id.imgRecord);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Builds a new interstitial every time the activity comes back to the front.
		loadAd();
	}
	private void addListener() {
		imgRecord.setOnClickListener(this);
	}

	private InterstitialAd interstitial;
	private int id;
	private void loadAd() {
		// fire ads
		AdView ad = findViewById(R.id.adView);
		AdRequest request = new AdRequest.Builder().build();
		ad.loadAd(request);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		request = new AdRequest.Builder().build();
		interstitial.loadAd(request);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				switch (id) {
				case R.id.imgRecord:
	      			 loadRecordControl();
					break;

				}
				
			}
		});
	}

	

    @Override
	protected void onStart() {
    	super.onStart();
    	// The recording itself goes to test.pcm at the storage root, not into this folder.
    	File recordingFolder = new File(Environment.getExternalStorageDirectory() + File.separator
    			+ "RecordingAudio");
    	if (!recordingFolder.exists()) {
    		recordingFolder.mkdir();
    	}
    }

    /**
     * Runs on a background thread and overwrites test.pcm on each start, because FileOutputStream
     * truncates without append.
     */
    private void startRecord() {
		File file = new File(Environment.getExternalStorageDirectory(),"test.pcm");
		
		try
		{
		   file.createNewFile(); // Create file called test.pcm in SD card
		   DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file))); // Create a DataOutputStream to write audio into the file
	       // This size is in bytes, but the array below holds shorts, so it holds twice that many
	       // bytes.
	       int minibuffersize = AudioRecord.getMinBufferSize(11025, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT); // minimum buffer size required for streaming, sampling rate 11025
	       short[] buffer = new short[minibuffersize]; // short array that pcm data is put into.
		   audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 11025, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minibuffersize);
		   audioRecord.startRecording(); // Set the AudioRecord up for recording
		   while (recording) // Loop until stopped
		   {
			   int samplesRead = audioRecord.read(buffer, 0, buffer.length); // Fill buffer with data from the recorder.
			   							   
			   // Only the samples actually returned are written; a negative error code writes
			   // nothing.
			   for(int i = 0;i<samplesRead;i++) // put contents of buffer into the data stream
			   {
				    dos.writeShort(buffer[i]); 
			   }
			      
		   }
		   audioRecord.stop(); // Stop the AudioRecord
		   audioRecord.release(); // Frees the microphone for the next recording
		   
		   dos.close(); // When the loop has finished, close the stream.
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgRecord:
			// Tells the ad listener to continue to loadRecordControl once the ad closes.
			id = R.id.imgRecord;
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				loadRecordControl();
			}
			break;	
		}
	}

	/**
	 * The first call starts the blinking icon and the recording thread. The second call stops
	 * recording and opens the preset list.
	 */
	private void loadRecordControl() {
		if (!isStartRecording) {
			imgRecord.setImageResource(R.drawable.blinkanimator);
			animation = (AnimationDrawable) imgRecord.getDrawable(); 
			animation.start();
			recording = true;
			 new Thread(new Runnable() 
			  {
			   @Override 
			   public void run() 
			   {
				  startRecord();
			   }
			  }).start(); 
		} else {
			imgRecord.setImageResource(R.drawable.microphone_green);
			animation.stop();
			recording = false;
			sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			spEditor = sp.edit();
			Intent i = new Intent(MainActivity.this, AudioListner.class);
			startActivity(i);

		}
		// Flipped after either branch, so the next tap does the opposite.
		isStartRecording = !isStartRecording;
	}

}
