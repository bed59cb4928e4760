// Stand-in for the Google Mobile Ads banner (an ad service, not rebuilt): a blank view of the banner's size
// that raises <eventname>_onadloaded when an ad is loaded.
package com.khaan.googleadssdk;

import android.util.Size;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class AdViewWrapper extends AbsObjectWrapper<View> {
    private BA ba;
    private String eventName;
    private Size size;

    /** An adaptive banner is the given width and 50dip high. */
    public Size SIZE_ADAPTIVE(BA ba, int width) {
        return new Size(width, Common.DipToCurrent(50));
    }

    public void Initialize(BA ba, String eventName, String adUnitId, Size size) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        this.size = size;
        // adUnitId is never used and no ad is requested, so the view stays blank.
        setObject(new View(ba.context));
    }

    public int getAdWidth(BA ba) {
        return size.getWidth();
    }

    public int getAdHeight(BA ba) {
        return size.getHeight();
    }

    public void LoadAd() {
        ba.raiseEventFromUI(getObject(), eventName + "_onadloaded");
    }
}
