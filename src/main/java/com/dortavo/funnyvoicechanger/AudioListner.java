/*
 * Plays back the raw 16-bit PCM voice recording from external storage at one of fourteen preset
 * sample rates, shown as a list of voice presets. Tapping a row's button calls playRecord, which
 * turns the row position into a rate and calls play. play reads the whole file into a short array,
 * builds a streaming AudioTrack and writes the samples from a background thread. The static images
 * array holds each row's play or pause icon; the click handler edits it, and refreshView rebuilds
 * the list from it. The id field tells the interstitial's close listener whether to finish the
 * activity or open the store search.
 */
package com.dortavo.funnyvoicechanger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortavo.funnyvoicechanger.utils.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AudioListner extends Activity{
	AudioTrack audioTrack;
	short[] samples;
	static Context context;
	static SharedPreferences sp;
	SharedPreferences.Editor spEditor;
	ListView listview;
	static SoundPool soundpool;
	static int playbackRate=0;
	CustomAdapter adapter;
	ArrayList<Items> items;
	        /**
	         * These fields track the last tapped row. previous_position starts at 100, which
	         * matches no row index from 0 to 13, so the first tap always plays. count 1 means that
	         * row is playing; count 2 means a second tap stopped it.
	         */
	        int count=1, previous_position=100;
        static String file;
        /**
         * icons, images and names are parallel by index: row i uses element i of each. playRecord
         * uses the same index to pick the rate, so all three arrays and the rate list must keep
         * the same order and length of 14.
         */
        static final int[] icons = new int[]{
             R.drawable.baby,
             R.drawable.baby_ten,
             R.drawable.sixteen_year,
             R.drawable.eighteen_year,
             R.drawable.twentyfive_year,
             R.drawable.thirtyfive_year,
             R.drawable.old_woman,
             R.drawable.prank,
             R.drawable.scary,
             R.drawable.slow_motion,
             R.drawable.robot,
             R.drawable.normal, 
             R.drawable.funny,
             R.drawable.bee
           };
           /**
            * The entries are mutable even though the reference is final. The click handler and
            * loadBackActivity overwrite them, and being static, the values outlive this activity
            * instance.
            */
           static final int[] images = new int[]{
                R.drawable.play,
                R.drawable.play,
                R.drawable.play,
                R.drawable.play,
                R.drawable.play,
                R.drawable.play,
                R.drawable.play,
                R.drawable.play,
                R.drawable.play,
                R.drawable.play,
                R.drawable.play,
                R.drawable.play,
                R.drawable.play,
                R.drawable.play,
              };
           
          static final String[] names = new String[]{
              "Baby",
              "10 Years girl ",
              "16 Year girl",
              "18 Year girl",
              "25 Year girl",
              "35 Year woman",
              "Old woman",
              "Prank voice",
              "Scary voice ",
              "Slow motion",
              "Robot",
              "Normal",
              "Funny",
              "Bee"
              };
          
          /**
           * Any sampleRate is accepted. The file was recorded at 11025 Hz, so a different rate
           * changes pitch and speed together; for example, 22050 plays twice as fast and an octave
           * higher.
           */
          public void play(int sampleRate){
        	  
        	  int minibuffersize;
        	  // Releases the track that a previous row left, playing or not.
        	  if(audioTrack!=null){
        		  audioTrack.release();
        		  audioTrack=null;
        	  }
				try {
					File file = new File(Environment.getExternalStorageDirectory(),"test.pcm"); // Recorded file to play back (raw pcm format)
					
				  	// Each sample is two bytes, so a 22050-byte file gives 11025 shorts, one
				  	// second at 11025 Hz. readShort reads big-endian, which matches the writeShort
				  	// calls in MainActivity.
				  	int sizes = (int) (file.length()/2);
				  	 samples = new short[sizes];
				  	 int sizecounter=0;
					DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
					while(dis.available() > 0) {
					    short  data = dis.readShort();
					    samples[sizecounter]=data;
					    sizecounter++;
					}
					dis.close();
					 // AudioTrack takes this size in bytes, a whole number of 2-byte frames.
					 minibuffersize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
					audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,minibuffersize, AudioTrack.MODE_STREAM);
					// In stream mode, write blocks until every sample is queued, so playback must
					// be started before writing, and the writing runs off the UI thread.
					audioTrack.play();
					// Copies go into finals so the thread keeps writing the track and samples it
					// started with, even after a later tap replaces the fields.
					final AudioTrack track = audioTrack;
					final short[] data = samples;
					new Thread(new Runnable() {
						@Override
						public void run() {
							track.write(data, 0, data.length);
						}
					}).start();
					// For mono 16-bit audio one frame is one short, so a marker at sizes frames
					// falls at the end of the recording.
					audioTrack.setNotificationMarkerPosition(sizes);
					
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} 
				
          }

            /**
             * The adapter is rebuilt whole from the current images array rather than updating
             * single rows, so each tap redraws every row with the icons just set. The saved
             * filename is also reread into the static file.
             */
            public void refreshView(){
            	listview = findViewById(R.id.listView1);
        		 sp = PreferenceManager.getDefaultSharedPreferences(AudioListner.this);
        		 file = sp.getString("filename", "");
      		    items = new ArrayList<Items>();
      		    for (int i = 0; i < names.length; ++i) {
      		       Items item = new Items(images[i], names[i],icons[i]);
      		       items.add(item);
      		    }
      		    adapter = new CustomAdapter(AudioListner.this, R.layout.custom_list, items);
      		 listview.setAdapter(adapter);
            }
        	/**
        	 * loadAd creates this and onPause sets it to null. After a pause, the back handler
        	 * goes straight to loadBackActivity and playRecord skips the reload.
        	 */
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
      					// id is set before the ad is shown: 100 comes from onBackPressed, and
      					// R.id.ivGetMore from the store button, so closing the ad finishes the
      					// action that was interrupted.
      					switch (id) {
      					case 100:
      						loadBackActivity();
      						break;
      					case R.id.ivGetMore:
      						loadMore();
      						break;						

      					}
      					
      				}
      			});
      		}

          	@Override
          	public void onBackPressed() {
          		super.onBackPressed();
          		// The track is flushed and released before the ad or finish. id 100 routes the
          		// ad-close callback to loadBackActivity.
          		if(audioTrack!=null){
          			audioTrack.flush();
              		audioTrack.release();
          		}
          		
          		id=100;
          		if (interstitial != null && interstitial.isLoaded()) {
          			interstitial.show();
          		} else {
          			loadBackActivity();
          		}
          	}

          	private void loadBackActivity() {
          		// Every row is reset to the play icon because images is static; otherwise a pause
          		// icon would still show the next time the list opens.
          		for (int i = 0; i < names.length; i++) {					
          			images[i]=R.drawable.play;
          		}
          		
          		finish();

          	}

          	@Override
          	protected void onDestroy() {
          		// Frees the track's audio resources when the activity ends, whichever path ended
          		// it.
          		if(audioTrack!=null){
          			audioTrack.release();
          		}
          		super.onDestroy();
          	}

          	@Override
          	protected void onPause() {
          		// clean up ads
          		interstitial = null;
          		super.onPause();
          	}
        
        @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.list_activity);
			
			
	        // bindView must run before setAdapter below because it assigns listview. The list
	        // built here is the same one refreshView builds.
	        bindView();
			addListener();
			loadAd();
			 sp = PreferenceManager.getDefaultSharedPreferences(AudioListner.this);
      		 file = sp.getString("filename", "");
      		 
      		 
      		    items = new ArrayList<Items>();
      		    for (int i = 0; i < names.length; ++i) {
      		       Items item = new Items(images[i], names[i],icons[i]);
      		       items.add(item);
      		    }
      		    adapter = new CustomAdapter(AudioListner.this, R.layout.custom_list, items);
      		    listview.setAdapter(adapter);
      		listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			
		}
		

		private void bindView() {
			listview = findViewById(R.id.listView1);
		}


		private void addListener() {
			
			findViewById(R.id.ivGetMore).setOnClickListener(new View.OnClickListener() {
	      		 @Override
	      		 public void onClick(View v) { 
	      			 // id is recorded so that the interstitial close callback would also route to
	      			 // loadMore.
	      			 id=R.id.ivGetMore;
	      			 loadMore();
	      		 }
			 });
		}
		
		
private void loadMore() {
	Intent intent = new Intent(Intent.ACTION_VIEW);
		// Opens a store search for the developer's apps through the market URI scheme, with
		// Utility.DEV_NAME as the query.
		intent.setData(Uri.parse("market://search?q=pub:" + Utility.DEV_NAME));
		startActivity(intent);
}
		
	/**
	 * Binds each Items row to the custom_list layout and owns the play/stop toggle logic for the
	 * rows.
	 */
	public class CustomAdapter extends ArrayAdapter<Items> {
	  Context context;

	  public CustomAdapter(Context context, int resourceId,
	    List<Items> items) {
	   super(context, resourceId, items);
	   this.context = context;
	  }

	  @Override
	  public View getView(final int position, View convertView, ViewGroup parent) {
	   Items rowItem = getItem(position);
	   LayoutInflater mInflater = (LayoutInflater) context
	     .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	   // A fresh row is inflated on every call and convertView is ignored, so each row gets its
	   // own listener for its own position.
	   convertView = mInflater.inflate(R.layout.custom_list, null);
	   TextView txtTitle = convertView.findViewById(R.id.textView1);
	   final ImageView imageView2 = convertView.findViewById(R.id.imageView2);
	   ImageView imageView1 = convertView.findViewById(R.id.imageView1);
	   imageView2.setImageResource(rowItem.getImageId());
	   imageView1.setImageResource(rowItem.getIconId());
	   txtTitle.setText(rowItem.getTitle());
	   
	   // The tag stores the row index so the click code can read which row was tapped.
	   imageView2.setTag(position);
	   
	   imageView2.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Example: tapping row 3 first takes the else branch, since previous_position is 100,
			// shows pause, sets previous_position to 3 and count to 1, and plays at 14900. Tapping
			// row 3 again stops playback and sets count to 2. A third tap plays again.
			int pos = Integer.parseInt(v.getTag().toString());
			 // Clears all rows first so that at most one row shows pause.
			 for (int i = 0; i < names.length; i++) {					
   				images[i]=R.drawable.play;
   			}
	   		// Same row tapped again while playing: stop playback
	   		if((previous_position==pos)&&(count==1))
	   		{
	   			
	   			images[pos]=R.drawable.play;
	   			
	   			count=2;
	   			
	   			 if(audioTrack!=null){
	   				 audioTrack.stop();
	 	       		audioTrack.release();
	   			 }
	 	       	
	   		}
	   		else{
	   			images[pos]=R.drawable.pause;
	   			previous_position=pos;
		       count=1;
		       
	   			playRecord(pos);
	   		}
	   		// The list is redrawn so the icon changes made above become visible.
	   		refreshView();
		}
	});
	   return convertView;
	  }
	 }
		
		
		
		
		   /**
		    * Each tap reloads the interstitial when one exists. Positions outside 0 to 13 set no
		    * rate and play nothing.
		    */
		   public void playRecord(int position) {
			   if(interstitial!=null)
		       		{
		      
				   interstitial.loadAd(new AdRequest.Builder().build());

		       		}
			   // Position 11, "Normal", uses 11025, the recording rate, so it plays unchanged.
			   // Higher rates raise pitch and lower ones slow the voice; for example, 6050 plays
			   // at about 0.55 speed (6050 / 11025 ≈ 0.549).
			   if(position==0){
				    playbackRate = 16500;
				    play(playbackRate);
			           Log.d("TAG", "beep");
			   }
			   if(position==1){
				   playbackRate = 25500;
				   Log.d("TAG", "beep1");
				   play(playbackRate);
			   }
			   if(position==2){
				   playbackRate = 16000;
				   Log.d("TAG", "beep2");
				   play(playbackRate);
			   }
			   if(position==3){
				   playbackRate = 14900;
				   Log.d("TAG", "beep3");
				   play(playbackRate);
			   }
			   if(position==4){
				   playbackRate = 14000;
				   Log.d("TAG", "beep4");
				   play(playbackRate);
			   }
			   if(position==5){
				   playbackRate = 13100;
				   Log.d("TAG", "beep5");
				   play(playbackRate);
			   }
			   if(position==6){
				   playbackRate = 12000;
				   Log.d("TAG", "beep6");
				   play(playbackRate);
			   }
			   if(position==7){
				   playbackRate = 22000;
				   Log.d("TAG", "beep7");
				   play(playbackRate);
			   }
			   if(position==8){
				   playbackRate = 8000;
				   Log.d("TAG", "beep8");
				   play(playbackRate);
			   }
			   if(position==9){
				   playbackRate = 6050;
				   Log.d("TAG", "slow_motion9");
				   play(playbackRate);
			   }
			   if(position==10){
				   playbackRate = 8500;
				   Log.d("TAG", "robot10");
				   play(playbackRate);
			   }
			   if(position==11){
				   playbackRate = 11025;
				   Log.d("TAG", "normal11");
				   play(playbackRate);
			   }
			   if(position==12){
				   playbackRate = 22050;
				   Log.d("TAG", "funny12");
				   play(playbackRate);
			   }
			   if(position==13){
				   playbackRate = 41000;
				   Log.d("TAG", "bee13");
				   play(playbackRate);
			   }
			   
		   }

}
