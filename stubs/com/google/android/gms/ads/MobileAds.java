// Stand-in for the ad service's start-up call (not the real ad SDK): there is no service to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
