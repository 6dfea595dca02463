// Stand-in for the ad service's SDK, which is not rebuilt here: an empty banner view that never
// loads an ad. As no ad is ever served, it takes no room: it measures 0 px high, not the 50 dp of
// AdSize.BANNER_HEIGHT_50.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
