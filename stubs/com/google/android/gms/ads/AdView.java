// Stand-in for the ad service's banner view (not the real ad SDK): it shows a plain grey strip and
// keeps the last request it was asked to load; no ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    AdRequest loadedRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFDDDDDD);
    }

    public void loadAd(AdRequest request) {
        loadedRequest = request;
    }
}
