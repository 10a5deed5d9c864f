// Stand-in for the ad service's request (not the real ad SDK): an empty request and its builder.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
