/*
 * Declares a static field of this type and a process-globals sub that does nothing but return the
 * empty string.
 */
package com.fendanor.simplepercentagepercent;

import android.app.Activity;

// Activity module of the app's ad screens; main reads only whether it is visible.
public class actrewardedad extends Activity {
    public static actrewardedad mostCurrent;

    public static String _process_globals() throws Exception {
        return "";
    }
}
