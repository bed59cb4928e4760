// Stand-in for the Google Mobile Ads wrapper (an ad service, not rebuilt): initialisation completes at once.
package com.khaan.googleadssdk;

import anywheresoftware.b4a.BA;

public class MobileAdsWrapper {
    private boolean ready;

    /** Initialisation completes at once: ads can be loaded, and mobileads_oninitializationcomplete is posted. */
    public void Initialize(BA ba) {
        ready = true;
        ba.raiseEventFromUI(this, "mobileads_oninitializationcomplete");
    }

    public boolean getIsAdmobReadyToLoadAds() {
        return ready;
    }
}
