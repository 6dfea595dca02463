// Stand-in for the ad service's SDK, which is not rebuilt here: loadAd never loads an ad, so the
// listener is never called and show is never reached.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public void show() {
    }

    public void destroy() {
    }
}
