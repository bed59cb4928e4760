// Stand-in for the Google Mobile Ads wrapper (an ad service, not rebuilt): initialisation completes at once.
package com.khaan.googleadssdk;

import anywheresoftware.b4a.BA;

public class MobileAdsWrapper {
    private boolean ready;

    /** Posts mobileads_oninitializationcomplete; ads can be loaded from then on. */
    public void Initialize(BA ba) {
        BA.handler.post(() -> {
            ready = true;
            ba.raiseEvent(this, "mobileads_oninitializationcomplete");
        });
    }

    public boolean getIsAdmobReadyToLoadAds() {
        return ready;
    }
}
