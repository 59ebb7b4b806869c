// Stand-in for the ad service's listener: no ad service is served here, and none is rebuilt.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when an interstitial that was shown is closed. */
    public void onAdClosed() {
    }
}
