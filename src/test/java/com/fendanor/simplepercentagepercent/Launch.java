/*
 * Runs main through MainTest.start with no installer recorded, a case that MainTest's store gate
 * test shows ends the process with an empty layout. The ThreadDeath from that exit is caught
 * inside start, so the printout below still runs and reports zero views and an ended process.
 */
package com.fendanor.simplepercentagepercent;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

// The README's start command: starts main as a fresh install would be (no Play install recorded) and prints
// the app's log and what the screen holds. It asserts nothing and stays out of the default test run.
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // Routes the android.util.Log output that Robolectric captures to standard output, so the
        // app's log lines under tag B4A appear during the run.
        ShadowLog.stream = System.out;
        main activity = MainTest.start(false).get();
        System.out.println("== the screen holds " + activity.layout.getChildCount() + " views");
        for (int i = 0; i < activity.layout.getChildCount(); i++) {
            View view = activity.layout.getChildAt(i);
            // Only labels (TextViews) carry text; any other view prints just its class and tag.
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println("  " + view.getClass().getSimpleName() + " tag=" + view.getTag() + text);
        }
        // Null when no dialog was shown; otherwise the title and message of the most recent one
        // are printed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("== message box: " + (dialog == null ? "none"
                : shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()));
        // True once Common.ExitApplication has called killProcess for this process.
        System.out.println("== process ended: " + ShadowProcess.wasKilled(Process.myPid()));
    }
}
