// Stand-in for the ad SDK, which is not rebuilt here: initialising it does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
