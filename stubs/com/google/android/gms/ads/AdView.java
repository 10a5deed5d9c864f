// Stand-in for the ad service's banner view (not the real ad SDK): a plain grey strip where the
// banner would be; there is no ad service to fetch from.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFDDDDDD);
    }

    public void loadAd(AdRequest request) {
    }
}
