// Replacement for the B4A runtime: starts the app's starter service when an activity is created.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class ServiceHelper {

    public static class StarterHelper {

        /** Starts the starter service; returns true, so the activity goes on with its own start. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable onStarted,
                boolean fromReceiver) {
            activity.startService(new Intent().setClassName(activity, BA.packageName + ".starter"));
            return true;
        }
    }
}
