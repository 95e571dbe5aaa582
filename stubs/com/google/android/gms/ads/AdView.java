// Stand-in for Google Mobile Ads' banner view (not served by any registry): an empty view that
// logs the banner requests it is given.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", adSize.width + "x" + adSize.height + " banner requested for " + adUnitId
                + ", test devices " + request.testDevices);
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
