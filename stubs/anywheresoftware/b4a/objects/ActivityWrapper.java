// Replacement for the B4A runtime: the Activity object of a module, a panel over the activity's BALayout.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ActivityWrapper extends PanelWrapper {

    public ActivityWrapper(BA ba, String eventName) {
        setObject(ba.vg);
    }

    /** Only the B4A debugger's shell mode needs this, and it is never on here. */
    public void reinitializeForShell(BA ba, String eventName) {
    }

    /** Designer layout files (.bal) are not read by this replacement, and the app ships none. */
    public void LoadLayout(String layoutFile, BA ba) {
        throw new UnsupportedOperationException("Layout file " + layoutFile + ".bal cannot be loaded.");
    }
}
