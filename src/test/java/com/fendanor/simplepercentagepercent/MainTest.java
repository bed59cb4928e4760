/*
 * Robolectric tests of main, statemanager and starter that drive the activity through the
 * replacement B4A runtime. start resets main's static process state by reflection, so each test
 * begins as a new process would, then records or clears the Play installer and builds and idles
 * the activity. The other tests find views by their tag through labelsTagged and read main's
 * fields and static subs directly. Every test but the gate test passes true, because only a Play
 * install that is not debuggable reaches the percentage screen.
 */
package com.fendanor.simplepercentagepercent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Keypad tags in screen order; the screen test checks that each key's label shows its own tag
     * as text, the last being the left arrow character.
     */
    private static final String[] KEYPAD = {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "\u2190"};

    /** Starts main as a new process would, with or without a Play install recorded, and runs it until idle. */
    static ActivityController<main> start(boolean installedFromPlay) throws Exception {
        // Each row names a static field of main and the value it is set back to; static fields
        // outlive an activity within one JVM, so without this the next setup would skip the
        // first-run path.
        for (Object[] f : new Object[][]{{"processBA", null}, {"mostCurrent", null}, {"previousOne", null},
                {"isFirst", true}, {"processGlobalsRun", false}, {"afterFirstLayout", false}, {"keyParts", null}}) {
            Field field = main.class.getDeclaredField((String) f[0]);
            field.setAccessible(true);
            field.set(null, f[1]);
        }
        Application app = RuntimeEnvironment.getApplication();
        // com.android.vending is the Play Store's installer package name; null records no
        // installer at all.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(),
                installedFromPlay ? "com.android.vending" : null);
        ActivityController<main> controller = Robolectric.buildActivity(main.class);
        try {
            // setup drives the activity through create, start and resume; idling the main looper
            // for a second then lets work posted to it, such as raiseEventFromUI callbacks, run.
            controller.setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } catch (ThreadDeath processEnded) {
            // Common.ExitApplication ended the process
        }
        // The controller is returned even after the process has ended, so callers can still
        // inspect the empty layout.
        return controller;
    }

    /**
     * Searches only the direct children of main's layout, in the order they were added; views
     * nested inside panels are not found.
     */
    private static List<TextView> labelsTagged(main activity, String tag) {
        List<TextView> labels = new ArrayList<>();
        for (int i = 0; i < activity.layout.getChildCount(); i++) {
            View view = activity.layout.getChildAt(i);
            if (view instanceof TextView && tag.equals(view.getTag())) {
                labels.add((TextView) view);
            }
        }
        return labels;
    }

    @Test
    public void storeGateLetsOnlyAPlayInstallThatIsNotDebuggableThrough() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The mutable package info lets the test flip FLAG_DEBUGGABLE on the same ApplicationInfo
        // that the package manager hands out.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo;

        main notFromPlay = start(false).get();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // A refused start ends the process before any view is added to the layout.
        assertEquals(0, notFromPlay.layout.getChildCount());

        // wasKilled stays true after a kill until it is reset, so each case must start clear.
        ShadowProcess.reset();
        info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        main debuggable = start(true).get();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(0, debuggable.layout.getChildCount());

        ShadowProcess.reset();
        info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        main fromPlay = start(true).get();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // With the flag cleared and Play recorded the gate passes, and two labels tagged 5 show
        // the screen was built.
        assertEquals(2, labelsTagged(fromPlay, "5").size());
    }

    @Test
    public void percentageScreenShowsBarsKeypadRowsReloadAndBanner() throws Exception {
        main activity = start(true).get();
        // the image labels are placed before their asset loads; a missing asset would stop the screen there
        List<TextView> images = labelsTagged(activity, "==Reload");
        // The first two images are bars 22 dip tall; the third, the reload image, must be square.
        assertEquals(3, images.size());
        // Common.Density is 1 in these tests unless setDeviceScale changes it, so this comes to 22
        // pixels.
        int barHeight = Common.DipToCurrent(22);
        assertEquals(barHeight, images.get(0).getHeight());
        assertEquals(barHeight, images.get(1).getHeight());
        assertEquals(images.get(2).getWidth(), images.get(2).getHeight());
        for (String key : KEYPAD) {
            assertEquals(key, labelsTagged(activity, key).get(0).getText().toString());
        }
        assertEquals("0", activity._percentfield.getText());
        assertEquals("0", activity._basefield.getText());
        assertEquals("0", activity._resultfield.getText());
        assertEquals("%", labelsTagged(activity, "==1lewa_procent#").get(0).getText().toString());
        // The banner is the last view added: a plain View spanning the full width of the layout.
        View banner = activity.layout.getChildAt(activity.layout.getChildCount() - 1);
        assertEquals(View.class, banner.getClass());
        assertEquals(activity.layout.getWidth(), banner.getWidth());
        // Common.LogImpl and BA.LogInfo both log under tag B4A, so this searches the app's own log
        // output for the ad-loaded line.
        assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(log -> log.msg.equals("AdView_onAdLoaded")));
    }

    @Test
    public void rowKeysComputeThePercentClearTheResultAndSelectTheirRow() throws Exception {
        main activity = start(true).get();
        activity._resultfield.setText("50");
        activity._basefield.setText("200");
        labelsTagged(activity, "==3wynik_rownasie#").get(0).performClick();
        // Result 50 of base 200: 50 / 200 × 100 gives 25 in the percent field.
        assertEquals("25", activity._percentfield.getText());

        // grouped values written back to the fields are read again when the result changes
        activity._resultfield.setText("30000");
        activity._basefield.setText("2000");
        labelsTagged(activity, "==3wynik_rownasie#").get(0).performClick();
        // 30000 / 2000 × 100 = 1500, which is written back as 1 500, with a space grouping the
        // thousands.
        assertEquals("1 500", activity._percentfield.getText());
        activity._resultfield.setText("300000");
        labelsTagged(activity, "==3wynik_rownasie#").get(0).performClick();
        // The base field now holds 2 000, which must be read back as 2000: 300000 / 2000 × 100 =
        // 15000, shown as 15 000.
        assertEquals("15 000", activity._percentfield.getText());
        assertEquals("2 000", activity._basefield.getText());

        labelsTagged(activity, "==3prawa_rownasie#").get(0).performClick();
        // This row's key empties the result field instead of computing a value into it.
        assertEquals("", activity._resultfield.getText());

        labelsTagged(activity, "==1lewa_procent#").get(0).performClick();
        // Clicking the row's left label sets _currentkey to ==1_procent#, the key of the selected
        // row.
        assertEquals("==1_procent#", main._currentkey);
    }

    @Test
    public void slotSettingsAreSavedToTheInternalFolderAndReadBackByANewProcess() throws Exception {
        start(true);
        File settings = new File(RuntimeEnvironment.getApplication().getFilesDir(), statemanager._settingsfilename);
        // One launch is enough to write the settings file into the files folder, which
        // File.getDirInternal points to.
        assertTrue(settings.exists());
        // Resetting leaves the map uninitialized, so the next get rereads the file, just as a new
        // process would.
        statemanager._process_globals();
        for (int i = 0; i <= 19; i++) {
            // All twenty slots, 0 through 19, were saved with 0.5.
            assertEquals("0.5", statemanager._getsetting(null, String.valueOf(i)));
        }
        // decimal was never saved, so the default applies: empty from _getsetting, and the given 2
        // from _getsetting2.
        assertEquals("", statemanager._getsetting(null, "decimal"));
        assertEquals("2", statemanager._getsetting2(null, "decimal", "2"));
    }

    @Test
    public void numbersFormatWithTheSavedDecimalsAndBadTextEvaluatesToZero() throws Exception {
        start(true);
        // With no decimal setting two fractions are kept: 1234.5678 rounds half up to 1 234.57.
        assertEquals("1 234.57", main._formatnumber(1234.5678));
        // Zero formats to the empty string rather than to 0.
        assertEquals("", main._formatnumber(0));
        statemanager._setsetting(null, "decimal", "0");
        // With decimal set to 0 no fractions are kept, and .5678 rounds the whole part up to 1
        // 235.
        assertEquals("1 235", main._formatnumber(1234.5678));
        // Empty or unparsable text evaluates to 0 instead of throwing.
        assertEquals(0.0F, main._evaluatetonumber(""), 0.0F);
        assertEquals(0.0F, main._evaluatetonumber("abc"), 0.0F);
    }

    @Test
    public void closingMainStopsTheStarterServiceAndAPauseDoesNot() throws Exception {
        ActivityController<main> controller = start(true);
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        // Starting main has also started the starter service.
        assertEquals(starter.class.getName(), started.getComponent().getClassName());

        controller.pause();
        // A pause without finishing is not a close, so the service keeps running.
        assertNull(shadowOf(app).getNextStoppedService());

        controller.resume();
        // After finish the next pause counts as closing main, and starter's _onmainclosed then
        // stops the service.
        controller.get().finish();
        controller.pause();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertNotNull(stopped);
        assertEquals(starter.class.getName(), stopped.getComponent().getClassName());
    }
}
