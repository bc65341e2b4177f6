// Stand-in for the Google Mobile Ads SDK, which no registry here serves: contacts nothing.
package com.google.android.gms.ads;

/**
 * What an ad load asks for. The stand-in asks nobody, so test devices change nothing.
 */
public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
