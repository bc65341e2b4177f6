// Stand-in for the Google Mobile Ads SDK, which no registry here serves: contacts nothing.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. A load made online reports onAdLoaded, posted on the main looper, to the
 * listener set by then; show() shows nothing.
 */
public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        Loading.whenOnline(context, new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
    }
}
