/*
 * Holds shared constants for the header font, the developer name and the recording folder, plus a
 * helper that applies the header font to a view on the UI thread.
 */
package com.dortavo.funnyvoicechanger.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

public class Utility {

    public static final String HEADER_FONT_PATH = "TEMPSITC.TTF";

    public static String DEV_NAME = "Example Dev Studio";

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException before
     * anything is scheduled.
     */
    public static void setHeaderFont(final Context context, final View v) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new Typeface is built from the app's assets folder on each call.
                Typeface tf = Typeface.createFromAsset(context.getAssets(),
                        Utility.HEADER_FONT_PATH);
                if (v instanceof TextView) {
                    TextView text = (TextView) v;
                    text.setTypeface(tf);
                    // Queues a redraw so the new typeface shows.
                    text.postInvalidate();
                } else if (v instanceof EditText) {
                    EditText text = (EditText) v;
                    text.setTypeface(tf);
                    text.postInvalidate();
                } else if (v instanceof Button) {
                    Button text = (Button) v;
                    text.setTypeface(tf);
                    text.postInvalidate();
                }
            }
        });
    }

    /**
     * Evaluated once at class load: the external storage root plus a separator and the folder
     * name.
     */
    public static final String FOLDER_PATH = Environment.getExternalStorageDirectory() + File.separator + "RecordingAudio";

    /**
     * Package-private and starts empty.
     */
    static String currentRecordingPath = "";

}
