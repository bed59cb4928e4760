/*
 * Holds a static field typed as this class and a process-globals sub that only returns an empty
 * string.
 */
package com.fendanor.simplepercentagepercent;

import android.app.Activity;

// Activity module of the app's ad screens; main reads only whether it is visible.
public class actbanner extends Activity {
    public static actbanner mostCurrent;

    public static String _process_globals() throws Exception {
        return "";
    }
}
