// Stand-in for the Google Mobile Ads SDK, which no registry here serves: contacts nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A banner, inflated from a layout.
 */
public class AdView extends BaseAdView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
