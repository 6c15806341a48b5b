// Stand-in for Google's ad service, which is neither served nor rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {}
}
