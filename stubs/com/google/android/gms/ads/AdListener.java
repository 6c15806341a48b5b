// Stand-in for Google's ad service, which is neither served nor rebuilt here.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {}

    public void onAdClosed() {}
}
