// Replacement for the B4A runtime: the message box that Msgbox and MsgboxAsync show over the activity.
package anywheresoftware.b4a;

import android.app.AlertDialog;

public class Msgbox {
    public static boolean isDismissing;
    private static AlertDialog visible;

    public static void show(CharSequence message, CharSequence title, BA ba) {
        BA activityBA = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        visible = new AlertDialog.Builder(activityBA == null ? ba.context : activityBA.context)
                .setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }

    public static void dismiss(boolean force) {
        if (visible != null) {
            isDismissing = true;
            visible.dismiss();
            visible = null;
        }
    }
}
