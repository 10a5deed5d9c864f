// Stand-in for the ad service's start-up call (not the real ad SDK): there is no service to reach,
// so it only remembers the application id it was given.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    static String applicationId;

    public static void initialize(Context context, String applicationId) {
        MobileAds.applicationId = applicationId;
    }
}
