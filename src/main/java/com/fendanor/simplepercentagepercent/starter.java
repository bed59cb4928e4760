/*
 * A service that cannot be bound; its one piece of logic, _onmainclosed, stops it through the
 * application context. The tests see it started along with main and stopped only after main
 * finishes.
 */
package com.fendanor.simplepercentagepercent;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;

// Service module started with main; it stops when the user closes main.
public class starter extends Service {

    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _onmainclosed() throws Exception {
        BA.applicationContext.stopService(new Intent(BA.applicationContext, starter.class));
        return "";
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service is controlled only by start and stop
        // requests.
        return null;
    }
}
