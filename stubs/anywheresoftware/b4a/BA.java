// Replacement for the B4A runtime (not served by any registry): a small working version of the members
// this app calls. A sub is a static method `_name` of the module class; events are raised to it by name.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static Context applicationContext;
    public static String packageName;

    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final SharedProcessBA sharedProcessBA;
    private final HashMap<String, Method> htSubs;

    /** State shared by the process BA and the activity BA of one module. */
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        public boolean isActivityPaused = true;
        public Object sender;
        public Exception lastException;
        public final HashMap<String, ResumableSub> waitFor = new HashMap<>();
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    public abstract static class ResumableSub {
        public int state;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public BA(Context context, BALayout vg, BA processBA, String pkg, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        applicationContext = context.getApplicationContext();
        packageName = pkg;
        sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        htSubs = processBA == null ? new HashMap<>() : processBA.htSubs;
    }

    public void loadHtSubs(Class<?> module) {
        for (Method m : module.getDeclaredMethods()) {
            if (m.getName().startsWith("_") && Modifier.isStatic(m.getModifiers())) {
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    public boolean subExists(String sub) {
        return htSubs.containsKey(sub.toLowerCase(cul));
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.isActivityPaused = paused;
    }

    /** Libraries may hook the activity's lifecycle; none of this app's libraries does. */
    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    /** The B4A debugger's shell mode is never on here. */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    /** Results go to the library that started the activity; none of this app's libraries does. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Resumes the sub that waits for the event, else calls the sub of that name; errors in it are logged. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing,
            Object... params) {
        if (sharedProcessBA.isActivityPaused && !allowDuringPause) {
            return null;
        }
        event = event.toLowerCase(cul);
        Method sub = htSubs.get(event);
        ResumableSub waiting = sharedProcessBA.waitFor.remove(event);
        if (sub == null && waiting == null) {
            if (throwErrorIfMissing) {
                throw new RuntimeException("Sub " + event + " was not found.");
            }
            return null;
        }
        Object previousSender = sharedProcessBA.sender;
        sharedProcessBA.sender = sender;
        try {
            if (waiting != null) {
                waiting.resume(this, params);
                return null;
            }
            return sub.invoke(null, params == null ? new Object[0] : params);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            Log.e("B4A", "Error occurred in sub " + event, e.getCause());
        } catch (Exception e) {
            Log.e("B4A", "Error occurred in sub " + event, e);
        } finally {
            sharedProcessBA.sender = previousSender;
        }
        return null;
    }

    public void raiseEventFromUI(Object sender, String event, Object... params) {
        handler.post(() -> raiseEvent(sender, event, params));
    }

    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event,
            boolean throwErrorIfMissing, Object[] params) {
        // container and taskId are ignored here, so no task bookkeeping takes place, unlike B4A,
        // where the container tracks the background task by that id.
        handler.post(() -> raiseEvent2(sender, false, event, throwErrorIfMissing, params));
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    /** Whole numbers are written without a fraction, as B4A prints them. */
    public static String NumberToString(double value) {
        return value == (long) value ? Long.toString((long) value) : Double.toString(value);
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    /** The index of the first value equal to the tested one, -1 for none. */
    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(test)) {
                return i;
            }
        }
        return -1;
    }
}
