// Replacement for the B4A runtime's Common keywords: only those this app calls.
package anywheresoftware.b4a.keywords;

import android.os.Process;
import android.util.Log;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class Common {
    public static float Density = 1.0F;

    public static boolean Not(boolean value) {
        return !value;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    public static Exception LastException(BA ba) {
        return ba.sharedProcessBA.lastException;
    }

    public static Object Sender(BA ba) {
        return ba.sharedProcessBA.sender;
    }

    /** The app shows no progress dialog, so there is none to hide. */
    public static void ProgressDialogHide() {
    }

    /** Writes the value plainly: the app passes the empty format only. */
    public static String SmartStringFormatter(String format, Object value) {
        return BA.ObjectToString(value);
    }

    /** Thousands grouped with ',', '.' before the fractions. */
    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(BA.cul));
        format.setMinimumIntegerDigits(minimumIntegers);
        format.setMaximumFractionDigits(maximumFractions);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(number);
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getWidth() * percent / 100.0F);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getHeight() * percent / 100.0F);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
        CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
        bitmap.Initialize(dir, fileName);
        return bitmap;
    }

    /** Sampling down only saves memory: the bitmap is loaded whole. */
    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int maxWidth,
            int maxHeight) throws Exception {
        return LoadBitmap(dir, fileName);
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        // Returns at once without waiting, unlike B4A's Msgbox, which blocks until the box is
        // closed; here it behaves like MsgboxAsync.
        anywheresoftware.b4a.Msgbox.show(message, title, ba);
    }

    public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        anywheresoftware.b4a.Msgbox.show(message, title, ba);
    }

    /** Resumes the sub with the event's parameters when the event is next raised. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object senderFilter) {
        // senderFilter is ignored, so an event from any sender resumes the sub, unlike B4A's Wait
        // For with a sender filter.
        ba.sharedProcessBA.waitFor.put(event.toLowerCase(BA.cul), sub);
    }

    /** Ends the process; no line after the call runs (killProcess may return under a test host). */
    public static void ExitApplication() {
        Process.killProcess(Process.myPid());
        throw new ThreadDeath();
    }
}
