// Stand-in for the Google Mobile Ads SDK, which no registry here serves: contacts nothing.
package com.google.android.gms.ads;

/**
 * Receives the events of an ad. The stand-in only ever reports onAdLoaded.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
