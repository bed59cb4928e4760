/*
 * Runs a percentage calculator as an Android activity on the B4A runtime. Each lifecycle callback
 * is forwarded to processBA as a named event such as "activity_create" or "activity_resume", and
 * processBA dispatches it to the matching static underscore method. After the first layout,
 * afterFirstLayout runs the process globals once and the per-instance globals each time, then
 * starts the resumable create sub. That sub checks the package flags and the installer,
 * initializes ads and calls _ini, which reads configuration from an asset image and an encrypted
 * zip and then builds the keypad and the percent, base and result rows. Static subs reach the live
 * views through mostCurrent and find labels again by tag prefix with a walk of the whole view
 * tree.
 */
package com.fendanor.simplepercentagepercent;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;

import b4a.flm.archiverplus.ArchiverPlusZip;
import b4a.flm.f5steg.F5Steg;

import com.khaan.googleadssdk.AdViewWrapper;
import com.khaan.googleadssdk.MobileAdsWrapper;

import flm.b4a.packageutils.PackageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the runtime can push menu items into this activity through addMenuItem
 * before the options menu is built; every other runtime interaction goes through the static
 * processBA and the per-instance activityBA.
 */
public class main extends Activity implements B4AActivity {
    /**
     * Cleared in onCreate and set by WaitForLayout once the root layout reports a nonzero width,
     * so afterFirstLayout runs once per created instance and not again on a later poll.
     */
    static boolean afterFirstLayout;
    /**
     * Cache used by decodeString: slots 0 to 2 are filled once per process from the package name
     * and package info, while slot 3 is rebuilt from the seed on every call.
     */
    private static byte[][] keyParts;
    /**
     * When true, onPause still raises activity_pause but keeps processBA unpaused and leaves
     * mostCurrent pointing at this instance; the shown code only reads it.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * The instance currently in front. It is set in onCreate and onResume and cleared in onPause
     * unless dontPause is set; static subs dereference it to reach instance views, so they assume
     * a live, non-null activity.
     */
    public static main mostCurrent;
    /**
     * Weak reference to an instance that was paused without finishing; the next onCreate finishes
     * it if it is still alive and is not the new instance, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Created by the first onCreate in the process and reused by every later instance, so static
     * state and registered subs survive activity recreation.
     */
    public static BA processBA;
    /**
     * True until the first activity_create event has been raised in this process; afterFirstLayout
     * passes it as firstTime and then clears it.
     */
    static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so module process globals run at most once per process.
     */
    private static boolean processGlobalsRun = false;
    /**
     * _decryptconfig fills the three factors from the map and from a file unpacked from the zip,
     * then shows their product.
     */
    public static int _intfactor = 0;
    public static float _floatfactor = 0.0F;
    public static double _doublefactor = 0.0;
    /**
     * Set to 1 in _process_globals; the create sub reads it to choose between exiting immediately
     * (1) and showing an async message box before exiting (any other value).
     */
    public static int _exitmode = 0;
    /**
     * The asset names below are filled by decodeString in _process_globals: _assetfilename is the
     * image copied to the cache and handed to F5Steg, _secondassetfilename is the zip that gets
     * unpacked, and _resultfilename is the unpacked file read for the double factor.
     */
    public static String _configtexta = "";
    public static String _assetfilename = "";
    public static String _secondassetfilename = "";
    public static String _resultfilename = "";
    /**
     * Replaced by the map found at index 1 of the extracted payload in _b4a_arrayextracted;
     * _activity_resume skips extraction once the map is initialized and has entries.
     */
    public static Map _settingsmap = null;
    /**
     * Fixed ARGB colours set in _process_globals and used as key text and background colours when
     * the screen is built.
     */
    public static int _coldark = 0;
    public static int _colaccent = 0;
    public static int _colbackground = 0;
    public static int _colgrey = 0;
    /**
     * The two most recently selected row keys, newest in _lasttag; _percentage_click shifts them
     * only when a different row is chosen, and _calculateresult picks which value to compute from
     * this pair.
     */
    public static String _lasttag = "";
    public static String _previoustag = "";
    /**
     * Created in _process_globals and set to 500 ms in _ini; it is enabled only while the
     * backspace key is held, so holding that key for half a second clears the selected row.
     */
    public static Timer _longpresstimer = null;
    /**
     * _obrazek_click rebuilds the percentage screen only when this is not "Percentage";
     * _percentage_click sets "res" first to force a rebuild, and _percentagemenu_click sets
     * "Menu".
     */
    public static String _currentmode = "";
    /**
     * Tag prefix of the selected row; typed keys are appended to every label whose tag starts with
     * it, and a long press on backspace blanks those labels.
     */
    public static String _currentkey = "";
    /**
     * Height of one input row in pixels: 10% of the screen height in _obrazek_click and 15% in
     * _showmenu, whichever ran last.
     */
    public static int _buttonheight = 0;
    /**
     * Captions list filled in order by _initializeviewslist after _ini initializes it.
     */
    public static List _viewslist = null;
    public static String _pendinglabel2 = "";
    /**
     * Screen size in pixels as set by _setupscreen: the float pair comes from
     * PerX/PerYToCurrent(100) and the int pair is used for layout arithmetic.
     */
    public static float _screenheight2 = 0.0F;
    public static float _screenwidth = 0.0F;
    public static List _rowlista = null;
    public static List _rowlistb = null;
    public static int _selectedrow = 0;
    /**
     * Toggled by _bplay_click, which destroys the calculator when it is true and creates one when
     * it is false and at least one slot setting is empty.
     */
    public static boolean _calculatoractive = false;
    public static int _screenheight = 0;
    public static int _screenwidthint = 0;
    public static boolean _isportrait = false;
    /**
     * Set to 0.01 in _process_globals.
     */
    public static double _roundingstep = 0.0;
    public static String _configtextb = "";
    /**
     * Index into _panellist: _button1_click lowers it but not below 0, _button3_click raises it up
     * to _maxclicks (21 after _ini), and _scrollview1_scrollchanged overwrites it from a panel
     * tag.
     */
    public static int _clickcount = 0;
    public static int _maxclicks = 0;
    public static boolean _hasenteredoperator = false;
    public static boolean _hasenteredpercent = false;
    public static boolean _hasenteredalpha = false;
    public static boolean _hasenteredbeta = false;
    public static boolean _hasentereddigit = false;
    public static boolean _hasenteredbkt = false;
    public static boolean _hasenteredclosingbkt = false;
    public static boolean _ishexadecimal = false;
    public static boolean _flagalfa = false;
    public static boolean _flagbeta = false;
    public static boolean _flaggamma = false;
    public static boolean _flagdelta = false;
    public static boolean _flagepsilon = false;
    public static boolean _flageta = false;
    public static boolean _flagkappa = false;
    public static boolean _flaglambda = false;
    public static boolean _flagmi = false;
    public static boolean _flagni = false;
    public static boolean _flagksi = false;
    public static boolean _flagpi = false;
    public static int _mpindex = 0;
    public static int _mpcounter = 0;
    public static long _endtimeb = 0L;
    public static long _endtimec = 0L;
    public static long _endtime = 0L;
    /**
     * Set by _createheaderlabels to 8% and 6% of the screen width in pixels; both are measured
     * along the width.
     */
    public static int _lastx = 0;
    public static int _lasty = 0;
    public static String _lastprizetag = "";
    public static String _lastprizetagb = "";
    public static double _shiftedvaluea = 0.0;
    public static double _shiftedvalueb = 0.0;
    public static String _configkey = "";
    public static String _baseurl = "";
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached results of subExists; null means not looked up yet, so the lookup happens once per
     * instance on the first key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public F5Steg _f5steg = null;
    public ArchiverPlusZip _ziparchiver = null;
    public ImageViewWrapper _imageview1 = null;
    public LabelWrapper _label1 = null;
    public ButtonWrapper _button1 = null;
    public ButtonWrapper _button2 = null;
    public MobileAdsWrapper _mobileads = null;
    public LabelWrapper _adstatuslabel = null;
    public ImageViewWrapper _imgback = null;
    public WebViewWrapper _wvmain = null;
    public WebViewWrapper _wvcontact = null;
    public WebViewWrapper _wvabout = null;
    public ButtonWrapper _button3 = null;
    public LabelWrapper _titlelabel = null;
    public LabelWrapper _subtitlelabel = null;
    public ImageViewWrapper _barimage = null;
    public ImageViewWrapper _timerimage = null;
    /**
     * Set to 1500 ms and left disabled in _ini; _application_active enables it and
     * _przywrbtnbmptmr_tick disables it again.
     */
    public Timer _tmrdelay = null;
    public ScrollViewWrapper _svmain = null;
    /**
     * Panels indexed by _clickcount in the button handlers and scanned by
     * _scrollview1_scrollchanged; their tags hold the index as a number.
     */
    public List _panellist = null;
    public ConcreteViewWrapper _contentview = null;
    public ImageViewWrapper _imageviewbig1 = null;
    public ImageViewWrapper _imageviewbig2 = null;
    public ImageViewWrapper _imageviewbig3 = null;
    public ImageViewWrapper _imageviewbig4 = null;
    public ImageViewWrapper _imageviewbig5 = null;
    public ImageViewWrapper _imageviewbig6 = null;
    public ImageViewWrapper _imageviewbig7 = null;
    public ImageViewWrapper _imageviewbig8 = null;
    public ImageViewWrapper _imageviewbig9 = null;
    public ImageViewWrapper _imageviewbig10 = null;
    public ImageViewWrapper _imageviewbig11 = null;
    public ImageViewWrapper _imageviewbig12 = null;
    public ImageViewWrapper _imageview1b1 = null;
    public ImageViewWrapper _imageview1b2 = null;
    public ImageViewWrapper _imageview1b3 = null;
    public ImageViewWrapper _imageview1b4 = null;
    public ImageViewWrapper _imageview1b5 = null;
    public ImageViewWrapper _imageview1b6 = null;
    public ImageViewWrapper _imageview1b7 = null;
    public ImageViewWrapper _imageview1b8 = null;
    public ImageViewWrapper _imageview1b9 = null;
    public ImageViewWrapper _imageview1b10 = null;
    public ImageViewWrapper _imageview1b11 = null;
    public ImageViewWrapper _imageview1b12 = null;
    /**
     * The three value rows: _obrazek_click rebinds these wrappers to the labels it creates through
     * _createcalculatorbutton2, and _calculateresult reads and writes their text.
     */
    public LabelWrapper _percentfield = null;
    public LabelWrapper _basefield = null;
    public LabelWrapper _resultfield = null;
    public LabelWrapper _resultfieldc = null;
    public LabelWrapper _resultfieldd = null;
    public LabelWrapper _totallabel = null;
    public ScrollViewWrapper _scrollpanelview = null;
    public LabelWrapper _headerlabela = null;
    public LabelWrapper _headerlabelb = null;
    public LabelWrapper _lbllon = null;
    public LabelWrapper _lbllat = null;
    public LabelWrapper _lblspeed = null;
    public LabelWrapper _lblsatellites = null;
    /**
     * References to the app's other modules; initializeProcessGlobals calls each module's
     * _process_globals through their static methods.
     */
    public actbanner _actbanner = null;
    public actnative _actnative = null;
    public actrewardedad _actrewardedad = null;
    public actrewardedinterstitialad _actrewardedinterstitialad = null;
    public starter _starter = null;
    public actappopenad _actappopenad = null;
    public actinterstitial _actinterstitial = null;
    public statemanager _statemanager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so WaitForLayout and afterFirstLayout can tell whether this
        // instance is still the current one.
        mostCurrent = this;
        // The first creation in the process builds the process-wide BA with no layout and
        // registers this class's subs, so later code can look events up by name.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.fendanor.simplepercentagepercent",
                    "com.fendanor.simplepercentagepercent.main");
            processBA.loadHtSubs(getClass());
            // Records the display density so layout sizes given in dip are converted for this
            // device.
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (main).");
                previous.finish();
            }
        }
        // Events stay marked as paused until afterFirstLayout or a ResumeMessage clears the flag
        // for this instance.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature has to run before setContentView, which the platform requires for window
        // features.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Drops the previous instance's activity BA; afterFirstLayout installs a fresh weak
        // reference once the new one exists.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        // The layout has no size yet, so the create events are delayed: WaitForLayout polls every
        // 5 ms until the root has a width and then calls afterFirstLayout.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The poll is posted only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A stale instance whose layout finished after a newer instance took over does nothing, so
        // events never target a replaced activity.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "com.fendanor.simplepercentagepercent",
                    "com.fendanor.simplepercentagepercent.main");
            // Stored weakly so the process BA does not keep this activity alive after it is
            // destroyed.
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            // Restarts view id numbering for the views this instance is about to create.
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // Shell mode raises SHELL once and CREATE on every instance and then re-initializes
            // the activity wrapper; normal runs skip this block.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "com.fendanor.simplepercentagepercent.main", processBA,
                        activityBA, _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Process globals run only on the first pass in the process; instance globals run on
            // every new instance, because the view wrappers they create belong to this object.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
            // Raising activity_create starts _activity_create, which only launches the resumable
            // create sub, so the call returns while that sub waits for ads initialization.
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            // Checked again after activity_create, so resume is raised only if this instance is
            // still current.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        // invalidateOptionsMenu is called through reflection so the menu is
                        // rebuilt with items added during create; a failed lookup is printed and
                        // ignored.
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists,
            // because onOptionsItemSelected routes android.R.id.home to that event.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that handles menu creation takes priority; otherwise the buffered items are
        // added, and with neither the method returns false, so no menu is shown.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            handled = true;
        } else if (menuItems != null) {
            for (B4AMenuItem bmi : menuItems) {
                MenuItem mi = menu.add(bmi.title);
                if (bmi.drawable != null) {
                    mi.setIcon(bmi.drawable);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        // Items flagged for the bar are shown as actions only if there is room,
                        // and the call goes through reflection.
                        if (bmi.addToBar) {
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi,
                                    MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Each item raises "<eventname>_click" with the name lower-cased, so the event
                // name's case does not matter.
                mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action-bar home item is consumed here; everything else falls back to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Always returns true, so the menu is shown whether or not the hook changed it.
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The focus event is raised only when a handler exists, so focus changes cost nothing when
        // the app doesn't listen for them.
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        // Lets the runtime obtain this activity's class through a static call.
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that consumes the key stops all further handling, including the activity_keypress
        // event.
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        // From API 18, Back is posted to the handler and reported as consumed at once; the posted
        // run later raises activity_keypress and finishes the activity if the handler returns
        // false.
        if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hkd = new HandleKeyDelayed();
                hkd.keyCode = keyCode;
                BA.handler.post(hkd);
                return true;
            }
            // Other keys are handled immediately; they fall through to the platform only when the
            // handler explicitly returns false.
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            // A handler that returns nothing (null) counts as consumed, the same as true; only an
            // explicit false lets the platform handle the key-up.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the newest one, not the
        // intent the activity started with.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a fully initialized, current instance reacts, so a stale or half-created instance
        // pausing raises no events.
        if (_activity != null && this == mostCurrent) {
            // Open message boxes are dismissed before the pause event is raised.
            Msgbox.dismiss(true);
            if (!dontPause) {
                BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            } else {
                BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
            }
            if (mostCurrent != null) {
                // userClosed is isFinishing(), so a pause caused by rotation or by switching apps
                // reports false.
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            // After a normal pause static subs see mostCurrent as null, so code that runs while
            // paused must not touch instance views.
            if (!dontPause) {
                processBA.setActivityPaused(true);
                mostCurrent = null;
            }
            // An instance that is paused but not finishing is remembered, so the next onCreate can
            // finish it if it is replaced.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the reference keeps a destroyed activity from being finished a second time by
        // the next onCreate.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Becomes current again right away; activity_resume itself is raised later by
        // ResumeMessage, which checks that this is still the current instance.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is still null while the activity waits for its first layout
        if (activityBA != null) {
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to processBA first, so pending result callbacks are served before the
        // hook runs; only the codes are passed to the hook, not the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the "globals" event, which runs _globals and creates fresh view wrappers on
        // mostCurrent.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One activity_permissionresult event is raised per requested permission, pairing its name
        // with whether it was granted; both arrays are read at the same index.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    public static boolean isAnyActivityVisible() {
        // True when any of the seven activity modules listed here has a current instance; each
        // module keeps its own mostCurrent.
        boolean vis = false;
        vis = vis | (main.mostCurrent != null);
        vis = vis | (actbanner.mostCurrent != null);
        vis = vis | (actnative.mostCurrent != null);
        vis = vis | (actrewardedad.mostCurrent != null);
        vis = vis | (actrewardedinterstitialad.mostCurrent != null);
        vis = vis | (actappopenad.mostCurrent != null);
        vis = vis | (actinterstitial.mostCurrent != null);
        return vis;
    }

    public static void _activity_create(boolean firstTime) throws Exception {
        // The create work runs as a resumable sub, so it can wait for ads initialization without
        // blocking the UI thread; the null parent is fine because the sub only uses main's static
        // fields.
        new ResumableSub_Activity_Create(null, firstTime).resume(processBA, null);
    }

    public static void _mobileads_oninitializationcomplete() throws Exception {}

    public static String _activity_pause(boolean userClosed) throws Exception {
        // Only a pause caused by finishing tells the starter module that main closed; a temporary
        // pause does not.
        if (userClosed) {
            starter._onmainclosed();
        }
        return "";
    }

    public static String _activity_resume() throws Exception {
        boolean assetCached;
        // Each asset is copied to the internal cache only when its cached copy is missing or zero
        // bytes, so a non-empty copy from an earlier run is reused as is.
        if (File.Exists(File.getDirInternalCache(), _assetfilename)) {
            assetCached = File.Size(File.getDirInternalCache(), _assetfilename) > 0L;
        } else {
            assetCached = false;
        }
        if (Common.Not(assetCached)) {
            File.Copy(File.getDirAssets(), _assetfilename, File.getDirInternalCache(), _assetfilename);
        }
        boolean secondAssetCached;
        if (File.Exists(File.getDirInternalCache(), _secondassetfilename)) {
            secondAssetCached = File.Size(File.getDirInternalCache(), _secondassetfilename) > 0L;
        } else {
            secondAssetCached = false;
        }
        if (Common.Not(secondAssetCached)) {
            File.Copy(File.getDirAssets(), _secondassetfilename, File.getDirInternalCache(), _secondassetfilename);
        }
        try {
            // Extraction runs only while the settings map is uninitialized or empty;
            // _b4a_arrayextracted is the method that fills it, so once it has done so later
            // resumes skip this step.
            if (Common.Not(_settingsmap.IsInitialized() && _settingsmap.getSize() > 0)) {
                mostCurrent._f5steg.ExtractToArray(processBA,
                        File.Combine(File.getDirInternalCache(), _assetfilename), "");
            }
        } catch (Exception e) {
            // A failed extraction is logged and swallowed, so the activity resumes with the map
            // still empty.
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _showmenu() throws Exception {
        int index = 0;
        // The scroll panel covers the full width and the top 90% of the screen.
        mostCurrent._activity.AddView(mostCurrent._scrollpanelview.getObject(), 0, 0, _screenwidthint,
                (int) (_screenheight * 0.9));
        Common.LogImpl("", " WysokoscSzerokoscJEST " + BA.ObjectToString(_isportrait), Color.MAGENTA);
        // Row height is 15% of the screen height here, for example 300 px on a 2000 px screen.
        _buttonheight = (int) (0.15 * _screenheight);
        int margin = (int) (0.05 * _screenwidthint);
        for (; index <= 19; index++) {}
        return "";
    }

    public static String _adview_onadclosed() throws Exception {
        Common.LogImpl("", "AdView_onAdClosed", 0);
        return "";
    }

    public static String _adview_onadfailedtoload(int errorCode) throws Exception {
        // A failed ad load hides the progress dialog just as a successful one does, so the dialog
        // never stays up after the request ends.
        Common.ProgressDialogHide();
        Common.LogImpl("", "AdView_onAdFailedToLoad, ErrorCode: " + Common.SmartStringFormatter("", errorCode), 0);
        return "";
    }

    public static String _adview_onadleftapplication() throws Exception {
        Common.LogImpl("", "AdView_onAdLeftApplication", 0);
        return "";
    }

    public static String _adview_onadloaded() throws Exception {
        Common.ProgressDialogHide();
        Common.LogImpl("", "AdView_onAdLoaded", 0);
        return "";
    }

    public static String _adview_onadopened() throws Exception {
        Common.LogImpl("", "AdView_onAdOpened", 0);
        return "";
    }

    public static String _blankoutdisplaya(String refreshTag) throws Exception {
        // Walks the whole view tree and clears the text of every label whose tag starts with
        // refreshTag; labels already empty, or with a null text, are left alone.
        BA.IterableList views = mostCurrent._activity.GetAllViewsRecursive();
        int count = views.getSize();
        for (int i = 0; i < count; i++) {
            ConcreteViewWrapper view = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) views.Get(i));
            if (view.getObjectOrNull() instanceof TextView) {
                LabelWrapper lbl = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (TextView) view.getObject());
                if (BA.ObjectToString(lbl.getTag()).startsWith(refreshTag)) {
                    String currText = lbl.getText();
                    if (currText == null) {
                        currText = "";
                    }
                    if (currText.length() > 0) {
                        lbl.setText(BA.ObjectToCharSequence(""));
                    }
                }
            }
        }
        return "";
    }

    public static String _application_active() throws Exception {
        // Starts the 1500 ms delay timer that _ini created disabled.
        mostCurrent._tmrdelay.setEnabled(true);
        return "";
    }

    public static String _application_background() throws Exception {
        return "";
    }

    public static String _application_inactive() throws Exception {
        return "";
    }

    public static String _ini() throws Exception {
        // The config is decrypted before any view is set up, so the factors dialog appears while
        // the screen is still being built.
        _decryptconfig();
        mostCurrent._activity.setColor(Color.BLACK);
        mostCurrent._percentfield.Initialize(mostCurrent.activityBA, "ProcentL");
        mostCurrent._basefield.Initialize(mostCurrent.activityBA, "");
        // The long-press timer is created with a 500 ms interval and disabled; _klawisz_touch
        // enables it while backspace is held.
        _longpresstimer.Initialize(processBA, "LongPressTIMER", 500L);
        _longpresstimer.setEnabled(false);
        mostCurrent._resultfieldc.Initialize(mostCurrent.activityBA, "ProcL");
        mostCurrent._basefield.Initialize(mostCurrent.activityBA, "");
        mostCurrent._resultfieldd.Initialize(mostCurrent.activityBA, "");
        _viewslist.Initialize();
        _initializeviewslist();
        // Each key from "0" to "19" is first set empty and then set to "0.5", with a save after
        // each write, so after the loop all twenty keys hold "0.5".
        for (int i = 0; i <= 19; i++) {
            String key = BA.NumberToString(i);
            statemanager._setsetting(mostCurrent.activityBA, key, "");
            statemanager._savesettings(mostCurrent.activityBA);
            statemanager._setsetting(mostCurrent.activityBA, "" + key, "0.5");
            statemanager._savesettings(mostCurrent.activityBA);
        }
        mostCurrent._totallabel.Initialize(mostCurrent.activityBA, "");
        _rowlista.Initialize();
        _rowlistb.Initialize();
        mostCurrent._headerlabela.Initialize(mostCurrent.activityBA, "CzasDoWylaczenia");
        mostCurrent._headerlabelb.Initialize(mostCurrent.activityBA, "CzasDoWylaczeniaNaglowek");
        _clickcount = 0;
        // Caps _button3_click's counter at 21.
        _maxclicks = 21;
        mostCurrent._tmrdelay.Initialize(processBA, "", 1500L);
        mostCurrent._tmrdelay.setEnabled(false);
        mostCurrent._timerimage.Initialize(mostCurrent.activityBA, "BTimer");
        mostCurrent._barimage.Initialize(mostCurrent.activityBA, "BBelkaDolna");
        _lastprizetag = "";
        _lastprizetagb = "";
        // Must run last: _setupscreen and the _obrazek_click it calls add views built from the
        // wrappers initialized above.
        _setupscreen();
        return "";
    }

    public static String _calc() throws Exception {
        return "";
    }

    public static String _b1_click() throws Exception {
        return "";
    }

    public static String _b2_click() throws Exception {
        return "";
    }

    public static String _b3_click() throws Exception {
        return "";
    }

    public static String _b4a_arrayextracted(byte[] data) throws Exception {
        // The payload is a serialized list: item 0 is a string, item 1 is the settings map.
        B4XSerializator serializator = new B4XSerializator();
        List lst = AbsObjectWrapper.ConvertToWrapper(new List(),
                (java.util.List) serializator.ConvertBytesToObject(data));
        String configA = BA.ObjectToString(lst.Get(0));
        _settingsmap = AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) lst.Get(1));
        // The string's UTF-8 bytes are stored under _configkey, which _decryptconfig later reads
        // back as the zip password.
        _settingsmap.Put(_configkey, configA.getBytes("UTF-8"));
        // Loads an asset bitmap named by a map entry, sampled to image view 1's current size, and
        // only then enables button 1.
        mostCurrent._imageview1.setBitmap(Common.LoadBitmapSample(File.getDirAssets(),
                BA.ObjectToString(_settingsmap.Get("")), mostCurrent._imageview1.getWidth(),
                mostCurrent._imageview1.getHeight()).getObject());
        mostCurrent._button1.setEnabled(true);
        return "";
    }

    public static String _bokczas_click() throws Exception {
        return "";
    }

    public static String _bplay_click() throws Exception {
        int emptyCount = 0;
        // Counts the slot keys "0" to "19" whose saved value is empty; after _ini has set every
        // slot to "0.5" the count is 0.
        for (int i = 0; i <= 19; i++) {
            if (statemanager._getsetting(mostCurrent.activityBA, BA.NumberToString(i)).equals("")) {
                emptyCount++;
            }
        }
        // When inactive, the calculator is created only if some slot is empty; when active, it is
        // destroyed whatever the count, so the flag toggles only in those cases.
        if (!_calculatoractive) {
            if (emptyCount > 0) {
                _createcalculator();
                _calculatoractive = true;
            }
        } else {
            _destroycalculator();
            _calculatoractive = false;
        }
        return "";
    }

    public static String _bplay_longclick() throws Exception {
        return "";
    }

    public static String _btimer_click() throws Exception {
        return "";
    }

    public static String _createheaderlabels() throws Exception {
        // The first two conversions discard their results; only _lastx, _lasty and the timer image
        // position are kept.
        Common.PerXToCurrent(55.0F, mostCurrent.activityBA);
        Common.PerYToCurrent(9.0F, mostCurrent.activityBA);
        _lastx = Common.PerXToCurrent(8.0F, mostCurrent.activityBA);
        _lasty = Common.PerXToCurrent(6.0F, mostCurrent.activityBA);
        Common.PerXToCurrent(4.0F, mostCurrent.activityBA);
        // Places the timer image at 70% of the width and 60% of the height as a square whose side
        // is 20% of the screen width.
        mostCurrent._activity.AddView(mostCurrent._timerimage.getObject(),
                Common.PerXToCurrent(70.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(60.0F, mostCurrent.activityBA),
                Common.PerXToCurrent(20.0F, mostCurrent.activityBA),
                Common.PerXToCurrent(20.0F, mostCurrent.activityBA));
        return "";
    }

    public static String _button1_click() throws Exception {
        // The counter stops at 0, so repeated clicks keep showing the first panel.
        if (_clickcount > 0) {
            _clickcount--;
        }
        Common.LogImpl("", "Button1_Click" + BA.NumberToString(_clickcount), Color.BLUE);
        // The panel at the new index is fetched, so _panellist needs at least _clickcount + 1
        // entries or the Get call fails.
        PanelWrapper pw = AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) mostCurrent._panellist.Get(_clickcount));
        mostCurrent._wvmain.LoadUrl(_baseurl);
        return "";
    }

    public static String _button2_click() throws Exception {
        _btimer_click();
        return "";
    }

    public static String _button3_click() throws Exception {
        // The counter stops at _maxclicks, so with 21 the highest index fetched is 21 and the list
        // needs 22 panels for that click to succeed.
        if (_clickcount < _maxclicks) {
            _clickcount++;
        }
        Common.LogImpl("", "Button1_Click" + BA.NumberToString(_clickcount), Color.BLUE);
        PanelWrapper pw = AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) mostCurrent._panellist.Get(_clickcount));
        mostCurrent._wvabout.LoadUrl(_baseurl + "contact.php");
        return "";
    }

    // Decrypts the zip with the bytes stored in the settings map, reads the factors and shows their product.
    public static String _decryptconfig() throws Exception {
        try {
            // The password is the byte array that _b4a_arrayextracted stored under _configkey, so
            // extraction has to have finished before this runs.
            byte[] password = (byte[]) _settingsmap.Get(_configkey);
            mostCurrent._ziparchiver.DecryptZipWithArray(password, true);
            // Unpacks the second cached asset into the internal cache, which is where
            // _resultfilename is read from below.
            mostCurrent._ziparchiver.UnZip(processBA, File.Combine(File.getDirInternalCache(), _secondassetfilename),
                    File.getDirInternalCache(), "");
            // Both numbers come from map entries; the int cast truncates, so 2.9 becomes 2.
            _intfactor = (int) BA.ObjectToNumber(_settingsmap.Get("Integer"));
            _floatfactor = (float) BA.ObjectToNumber(_settingsmap.Get("Float"));
            _doublefactor = Double.parseDouble(File.ReadString(File.getDirInternalCache(), _resultfilename));
            // The product is computed in double: for example 3 × 1.5 × 2.0 gives 9.0, which
            // NumberFormat with at least 1 integer digit and at most 2 fraction digits shows as
            // "9".
            double result = _intfactor * _floatfactor * _doublefactor;
            Common.LogImpl("", ">" + BA.NumberToString(_intfactor) + "|" + BA.NumberToString(_floatfactor) + "|"
                    + BA.NumberToString(_doublefactor), 0);
            // The unpacked file is deleted right after it is read, so it does not stay in the
            // cache.
            File.Delete(File.getDirInternalCache(), _resultfilename);
            Common.Msgbox(BA.ObjectToCharSequence(Common.NumberFormat(result, 1, 2) + " (computed) = 213.6 (expected)"),
                    BA.ObjectToCharSequence("Result"), mostCurrent.activityBA);
        } catch (Exception e) {
            // A missing key, bad cast, failed decryption or unparsable number is logged and the
            // dialog is skipped; the factors keep whatever values they had reached.
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _evaluatecurrentcellformula(String formulaCell) throws Exception {
        return "";
    }

    public static String _czasdowylaczenia_click() throws Exception {
        return "";
    }

    public static String _czasdowylaczenianaglowek_click() throws Exception {
        _czasdowylaczenia_click();
        return "";
    }

    public static String _datepicker1_valuechanged() throws Exception {
        return "";
    }

    public static float _evaluatetonumber(String text) throws Exception {
        float value;
        try {
            Common.LogImpl("", "" + text + "=>" + BA.NumberToString(0.0F), 0);
            if (text.length() > 0) {
                // Spaces are removed before parsing because _formatnumber groups digits with
                // spaces, so "1 234.5" reads back as 1234.5.
                value = (float) Double.parseDouble(text.replace(" ", ""));
            } else {
                // An empty string counts as 0; text that fails to parse is logged and also returns
                // 0, so callers never see an exception.
                value = 0.0F;
            }
            Common.LogImpl("", "" + text + "=>" + BA.NumberToString(value), 0);
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            value = 0.0F;
        }
        return value;
    }

    public static String _globals() throws Exception {
        // Runs through the "globals" event on every new instance and creates fresh wrappers for
        // the new activity; _configkey and _baseurl are static but are reassigned here each time
        // as well.
        mostCurrent._f5steg = new F5Steg();
        mostCurrent._ziparchiver = new ArchiverPlusZip();
        mostCurrent._imageview1 = new ImageViewWrapper();
        mostCurrent._label1 = new LabelWrapper();
        mostCurrent._button1 = new ButtonWrapper();
        mostCurrent._button2 = new ButtonWrapper();
        _configkey = "";
        mostCurrent._mobileads = new MobileAdsWrapper();
        mostCurrent._adstatuslabel = new LabelWrapper();
        mostCurrent._imgback = new ImageViewWrapper();
        mostCurrent._wvmain = new WebViewWrapper();
        mostCurrent._wvcontact = new WebViewWrapper();
        mostCurrent._wvabout = new WebViewWrapper();
        _baseurl = "http://www.chooseurl........";
        mostCurrent._button3 = new ButtonWrapper();
        mostCurrent._titlelabel = new LabelWrapper();
        mostCurrent._subtitlelabel = new LabelWrapper();
        mostCurrent._barimage = new ImageViewWrapper();
        mostCurrent._timerimage = new ImageViewWrapper();
        mostCurrent._tmrdelay = new Timer();
        mostCurrent._svmain = new ScrollViewWrapper();
        mostCurrent._panellist = new List();
        mostCurrent._contentview = new ConcreteViewWrapper();
        mostCurrent._imageviewbig1 = new ImageViewWrapper();
        mostCurrent._imageviewbig2 = new ImageViewWrapper();
        mostCurrent._imageviewbig3 = new ImageViewWrapper();
        mostCurrent._imageviewbig4 = new ImageViewWrapper();
        mostCurrent._imageviewbig5 = new ImageViewWrapper();
        mostCurrent._imageviewbig6 = new ImageViewWrapper();
        mostCurrent._imageviewbig7 = new ImageViewWrapper();
        mostCurrent._imageviewbig8 = new ImageViewWrapper();
        mostCurrent._imageviewbig9 = new ImageViewWrapper();
        mostCurrent._imageviewbig10 = new ImageViewWrapper();
        mostCurrent._imageviewbig11 = new ImageViewWrapper();
        mostCurrent._imageviewbig12 = new ImageViewWrapper();
        mostCurrent._imageview1b1 = new ImageViewWrapper();
        mostCurrent._imageview1b2 = new ImageViewWrapper();
        mostCurrent._imageview1b3 = new ImageViewWrapper();
        mostCurrent._imageview1b4 = new ImageViewWrapper();
        mostCurrent._imageview1b5 = new ImageViewWrapper();
        mostCurrent._imageview1b6 = new ImageViewWrapper();
        mostCurrent._imageview1b7 = new ImageViewWrapper();
        mostCurrent._imageview1b8 = new ImageViewWrapper();
        mostCurrent._imageview1b9 = new ImageViewWrapper();
        mostCurrent._imageview1b10 = new ImageViewWrapper();
        mostCurrent._imageview1b11 = new ImageViewWrapper();
        mostCurrent._imageview1b12 = new ImageViewWrapper();
        mostCurrent._percentfield = new LabelWrapper();
        mostCurrent._basefield = new LabelWrapper();
        mostCurrent._resultfield = new LabelWrapper();
        mostCurrent._resultfieldc = new LabelWrapper();
        mostCurrent._resultfieldd = new LabelWrapper();
        mostCurrent._totallabel = new LabelWrapper();
        mostCurrent._scrollpanelview = new ScrollViewWrapper();
        mostCurrent._headerlabela = new LabelWrapper();
        mostCurrent._headerlabelb = new LabelWrapper();
        mostCurrent._lbllon = new LabelWrapper();
        mostCurrent._lbllat = new LabelWrapper();
        mostCurrent._lblspeed = new LabelWrapper();
        mostCurrent._lblsatellites = new LabelWrapper();
        return "";
    }

    public static String _setcontrolimagewithname(String imageName, String eventName, String tag, int l, int t, int w,
            int h) throws Exception {
        // Each image is a label with its background set to the asset bitmap, so it can carry a tag
        // and raise click events under the given event name.
        LabelWrapper lbl = new LabelWrapper();
        lbl.Initialize(mostCurrent.activityBA, eventName);
        lbl.setTag(tag);
        mostCurrent._activity.AddView(lbl.getObject(), l, t, w, h);
        CanvasWrapper.BitmapWrapper image = new CanvasWrapper.BitmapWrapper();
        image.Initialize(File.getDirAssets(), imageName);
        lbl.SetBackgroundImageNew(image.getObject());
        return "";
    }

    public static String _setimageandwebviewvisibility() throws Exception {
        return "";
    }

    public static String _kasuj_click() throws Exception {
        // Clears the result, base and percent fields; the long-click handler below does the same.
        mostCurrent._resultfield.setText(BA.ObjectToCharSequence(""));
        mostCurrent._basefield.setText(BA.ObjectToCharSequence(""));
        mostCurrent._percentfield.setText(BA.ObjectToCharSequence(""));
        return "";
    }

    public static String _kasuj_longclick() throws Exception {
        mostCurrent._resultfield.setText(BA.ObjectToCharSequence(""));
        mostCurrent._basefield.setText(BA.ObjectToCharSequence(""));
        mostCurrent._percentfield.setText(BA.ObjectToCharSequence(""));
        return "";
    }

    // Keypad 1-2-3 / 4-5-6 / 7-8-9 / . 0 backspace in the lower 40% of the screen.
    public static String _createbuttons_evensize() throws Exception {
        // The keypad fills the bottom 40% of the screen in four rows; with a 2000 px screen it
        // starts at 1200, rows are 200 px high and each key is 196 px tall.
        int keypadTop = (int) (_screenheight * 0.6);
        int rowHeight = (int) (_screenheight * 0.4 / 4.0);
        // Three columns, each a little over a third of the width; 1080 / 2.95 gives 366 px.
        int colWidth = (int) (_screenwidthint / 2.95);
        int keyIndex = 0;
        // Keys are numbered row-major from 0 to 11, and that index picks the key text in the
        // switch.
        for (int row = 0; row <= 3; row++) {
            int rowTop = row * rowHeight;
            for (int col = 0; col <= 2; col++) {
                int colLeft = col * colWidth;
                String buttonLabelText = "";
                switch (keyIndex) {
                    case 0:
                        buttonLabelText = "1";
                        break;
                    case 1:
                        buttonLabelText = "2";
                        break;
                    case 2:
                        buttonLabelText = "3";
                        break;
                    case 3:
                        buttonLabelText = "4";
                        break;
                    case 4:
                        buttonLabelText = "5";
                        break;
                    case 5:
                        buttonLabelText = "6";
                        break;
                    case 6:
                        buttonLabelText = "7";
                        break;
                    case 7:
                        buttonLabelText = "8";
                        break;
                    case 8:
                        buttonLabelText = "9";
                        break;
                    case 9:
                        buttonLabelText = ".";
                        break;
                    case 10:
                        buttonLabelText = "0";
                        break;
                    case 11:
                        // Code 8592 is the left-arrow character used as backspace;
                        // _appendtodisplay and _klawisz_touch compare tags against the same
                        // character.
                        buttonLabelText = BA.ObjectToString(Common.Chr(8592));
                        break;
                    default:
                        break;
                }
                // Each key's tag equals its text, which _klawisz_click reads back as the character
                // to append.
                _createcalculatorbutton3(buttonLabelText, 29, _colgrey, _colbackground, "", "" + buttonLabelText,
                        (int) (colLeft + rowHeight * 0.01), rowTop + keypadTop, (int) (colWidth * 0.98),
                        (int) (rowHeight * 0.98), "", true);
                // A transparent overlay with the same bounds and tag is added after each key, so
                // it is drawn above the key and receives its touches.
                _createtouchoverlay(buttonLabelText, 29, _colgrey, _colbackground, "", "" + buttonLabelText,
                        (int) (colLeft + rowHeight * 0.01), rowTop + keypadTop, (int) (colWidth * 0.98),
                        (int) (rowHeight * 0.98), "", true);
                keyIndex++;
            }
        }
        return "";
    }

    // Keypad 7-8-9 / 4-5-6 / 1-2-3 / . 0 backspace, white on grey.
    public static String _createbuttons_numpad() throws Exception {
        // Same geometry as the even-size keypad, but the rows run 7-8-9 down to 1-2-3 and the keys
        // use white text on grey.
        int keypadTop = (int) (_screenheight * 0.6);
        int rowHeight = (int) (_screenheight * 0.4 / 4.0);
        int colWidth = (int) (_screenwidthint / 2.95);
        int keyIndex = 0;
        for (int row = 0; row <= 3; row++) {
            int rowTop = row * rowHeight;
            for (int col = 0; col <= 2; col++) {
                int colLeft = col * colWidth;
                String buttonLabelText = "";
                switch (keyIndex) {
                    case 0:
                        buttonLabelText = "7";
                        break;
                    case 1:
                        buttonLabelText = "8";
                        break;
                    case 2:
                        buttonLabelText = "9";
                        break;
                    case 3:
                        buttonLabelText = "4";
                        break;
                    case 4:
                        buttonLabelText = "5";
                        break;
                    case 5:
                        buttonLabelText = "6";
                        break;
                    case 6:
                        buttonLabelText = "1";
                        break;
                    case 7:
                        buttonLabelText = "2";
                        break;
                    case 8:
                        buttonLabelText = "3";
                        break;
                    case 9:
                        buttonLabelText = ".";
                        break;
                    case 10:
                        buttonLabelText = "0";
                        break;
                    case 11:
                        buttonLabelText = BA.ObjectToString(Common.Chr(8592));
                        break;
                    default:
                        break;
                }
                _createcalculatorbutton3(buttonLabelText, 29, Color.WHITE, Color.GRAY, "", "" + buttonLabelText,
                        (int) (colLeft + rowHeight * 0.01), rowTop + keypadTop, (int) (colWidth * 0.98),
                        (int) (rowHeight * 0.98), "", true);
                _createtouchoverlay(buttonLabelText, 29, Color.WHITE, Color.GRAY, "", "" + buttonLabelText,
                        (int) (colLeft + rowHeight * 0.01), rowTop + keypadTop, (int) (colWidth * 0.98),
                        (int) (rowHeight * 0.98), "", true);
                keyIndex++;
            }
        }
        return "";
    }

    // Four-column keypad with operator keys.
    public static String _createbuttons_operators() throws Exception {
        // Four columns of about a quarter of the width each; with 1080 px that is 1080 / 3.95, or
        // 273 px per column, over 16 keys numbered row-major.
        int keypadTop = (int) (_screenheight * 0.6);
        int rowHeight = (int) (_screenheight * 0.4 / 4.0);
        int colWidth = (int) (_screenwidthint / 3.95);
        int keyIndex = 0;
        for (int row = 0; row <= 3; row++) {
            int rowTop = row * rowHeight;
            for (int col = 0; col <= 3; col++) {
                int colLeft = col * colWidth;
                String buttonLabelText = "";
                switch (keyIndex) {
                    case 0:
                        buttonLabelText = "+";
                        break;
                    case 1:
                        buttonLabelText = "7";
                        break;
                    case 2:
                        buttonLabelText = "8";
                        break;
                    case 3:
                        buttonLabelText = "9";
                        break;
                    case 4:
                        buttonLabelText = "-";
                        break;
                    case 5:
                        buttonLabelText = "4";
                        break;
                    case 6:
                        buttonLabelText = "5";
                        break;
                    case 7:
                        buttonLabelText = "6";
                        break;
                    case 8:
                        buttonLabelText = "";
                        break;
                    case 9:
                        buttonLabelText = "1";
                        break;
                    case 10:
                        buttonLabelText = "2";
                        break;
                    case 11:
                        buttonLabelText = "3";
                        break;
                    case 12:
                        buttonLabelText = "/";
                        break;
                    case 13:
                        buttonLabelText = ".";
                        break;
                    case 14:
                        buttonLabelText = "0";
                        break;
                    case 15:
                        buttonLabelText = BA.ObjectToString(Common.Chr(8592));
                        break;
                    default:
                        break;
                }
                // Unlike the three-column keypads, no touch overlay is added here, so long-press
                // handling does not apply to these keys.
                _createcalculatorbutton3(buttonLabelText, 29, Color.WHITE, Color.GRAY, "", "" + buttonLabelText,
                        (int) (colLeft + rowHeight * 0.01), rowTop + keypadTop, (int) (colWidth * 0.98),
                        (int) (rowHeight * 0.98), "", true);
                keyIndex++;
            }
        }
        return "";
    }

    public static String _klawisz_click() throws Exception {
        // The sender's tag is the key's text, so the character appended to the selected row is
        // whatever tag the pressed key carries.
        _appendtodisplay(BA.ObjectToString(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) Common.Sender(mostCurrent.activityBA)).getTag()).replace("", ""), _currentkey);
        // The result is recomputed after every keystroke.
        _calculateresult();
        return "";
    }

    public static String _klawisz_touch(int action, float x, float y) throws Exception {
        // The sender is treated as a view group, so the touch handler has to be attached to a view
        // that is one.
        PanelWrapper pw = AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) Common.Sender(mostCurrent.activityBA));
        // holding the backspace key starts the long-press timer
        if (action == MotionEvent.ACTION_DOWN) {
            // The pressed key is tinted on ACTION_DOWN and the tint is cleared on ACTION_UP; moves
            // and cancels change nothing.
            pw.setColor(1996488704);
            if (BA.ObjectToString(pw.getTag()).equals("" + BA.ObjectToString(Common.Chr(8592)))) {
                _longpresstimer.setEnabled(true);
            }
        }
        if (action == MotionEvent.ACTION_UP) {
            // Releasing backspace before 500 ms stops the timer, so a short tap deletes one
            // character and a long hold clears the row.
            if (BA.ObjectToString(pw.getTag()).equals("" + BA.ObjectToString(Common.Chr(8592)))) {
                _longpresstimer.setEnabled(false);
            }
            pw.setColor(Color.TRANSPARENT);
        }
        return "";
    }

    public static int _setbuttoncolor(int ict) throws Exception {
        // Maps indexes 0 to 20 to fixed ARGB colours; any other index returns 0, which is fully
        // transparent.
        int ictColors = 0;
        switch (ict) {
            case 0:
                ictColors = -16743699;
                break;
            case 1:
                ictColors = -15310350;
                break;
            case 2:
                ictColors = -14194303;
                break;
            case 3:
                ictColors = -15773307;
                break;
            case 4:
                ictColors = -15881791;
                break;
            case 5:
                ictColors = -15477842;
                break;
            case 6:
                ictColors = -13916086;
                break;
            case 7:
                ictColors = -8211920;
                break;
            case 8:
                ictColors = -1596922;
                break;
            case 9:
                ictColors = -233920;
                break;
            case 10:
                ictColors = -3044286;
                break;
            case 11:
                ictColors = -6263757;
                break;
            case 12:
                ictColors = -28076;
                break;
            case 13:
                ictColors = -12566464;
                break;
            case 14:
                ictColors = -44732;
                break;
            case 15:
                ictColors = -9410199;
                break;
            case 16:
                ictColors = -3245040;
                break;
            case 17:
                ictColors = -4079167;
                break;
            case 18:
                ictColors = -9354231;
                break;
            case 19:
                ictColors = -240385;
                break;
            case 20:
                ictColors = -4338506;
                break;
            default:
                break;
        }
        return ictColors;
    }

    public static String _setbuttonimage(int ict) throws Exception {
        return "";
    }

    public static String _setbuttonlabel(int ict) throws Exception {
        Common.LogImpl("", BA.NumberToString(ict), 0);
        return "";
    }

    public static String _settextbytag(String text, String tag) throws Exception {
        // Writes the same text into every label in the tree whose tag starts with the given
        // prefix; other view types are skipped.
        BA.IterableList views = mostCurrent._activity.GetAllViewsRecursive();
        int count = views.getSize();
        for (int i = 0; i < count; i++) {
            ConcreteViewWrapper view = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) views.Get(i));
            if (view.getObjectOrNull() instanceof TextView) {
                LabelWrapper lbl = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (TextView) view.getObject());
                if (BA.ObjectToString(lbl.getTag()).startsWith(tag)) {
                    lbl.setText(BA.ObjectToCharSequence(text));
                }
            }
        }
        return "";
    }

    public static int _createcalculatorbutton3(String calculatorButtonText, int buttonTextSize, int textColor,
            int color, String eventName, String tag, int l, int t, int w, int h, String alignment, boolean hasFrame)
            throws Exception {
        // Keys are labels rather than buttons, so they have no pressed state of their own and the
        // touch overlays supply that feedback.
        LabelWrapper button1 = new LabelWrapper();
        button1.Initialize(mostCurrent.activityBA, eventName);
        button1.setText(BA.ObjectToCharSequence(calculatorButtonText));
        button1.setTag(tag);
        button1.setColor(color);
        button1.setTextColor(textColor);
        // The text size is fixed at 22 and the buttonTextSize argument is not applied.
        button1.setTextSize(22.0F);
        mostCurrent._activity.AddView(button1.getObject(), l, t, w, h);
        if (alignment.toUpperCase().equals("")) {
            button1.setGravity(Gravity.CENTER);
        }
        if (alignment.toUpperCase().equals("")) {}
        // Always returns 0.
        return 0;
    }

    public static int _createscrollbutton(String calculatorButtonText, int buttonTextSize, int textColor, int color,
            String eventName, String tag, int l, int t, int w, int h, String alignment, boolean hasFrame)
            throws Exception {
        LabelWrapper button1 = new LabelWrapper();
        button1.Initialize(mostCurrent.activityBA, eventName);
        button1.setText(BA.ObjectToCharSequence(calculatorButtonText));
        button1.setTag(tag);
        button1.setColor(color);
        button1.setTextColor(textColor);
        // Unlike _createcalculatorbutton3, the label goes into the inner panel of the scroll view,
        // so it scrolls with that panel.
        mostCurrent._scrollpanelview.getPanel().AddView(button1.getObject(), l, t, w, h);
        if (alignment.toUpperCase().equals("")) {}
        if (alignment.toUpperCase().equals("")) {}
        return 0;
    }

    // Appends a key to every label whose tag starts with the given tag; the arrow key deletes the last character.
    public static String _appendtodisplay(String calculatorButtonText, String tag) throws Exception {
        // Walks every label in the tree and edits each one whose tag starts with the given prefix,
        // so several labels that share a prefix are all edited by one key press.
        BA.IterableList views = mostCurrent._activity.GetAllViewsRecursive();
        int count = views.getSize();
        for (int i = 0; i < count; i++) {
            ConcreteViewWrapper view = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) views.Get(i));
            if (view.getObjectOrNull() instanceof TextView) {
                LabelWrapper lbl = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (TextView) view.getObject());
                if (BA.ObjectToString(lbl.getTag()).startsWith(tag)) {
                    // Backspace removes the last character, for example "12.5" becomes "12."; an
                    // empty label stays empty.
                    if (calculatorButtonText.equals(BA.ObjectToString(Common.Chr(8592)))) {
                        String currText = lbl.getText();
                        if (currText == null) {
                            currText = "";
                        }
                        if (currText.length() > 0) {
                            lbl.setText(BA.ObjectToCharSequence(currText.substring(0, currText.length() - 1)));
                        }
                    } else {
                        String currText = lbl.getText();
                        // A second decimal point is refused, and the early return also skips any
                        // labels later in the walk.
                        if (calculatorButtonText.equals(".") && currText.indexOf(".") > -1) {
                            return "";
                        }
                        if (currText == null) {
                            currText = "";
                        }
                        // A leading zero is dropped unless it begins "0.", so "0" + "5" gives "5"
                        // while "0.5" + "1" gives "0.51".
                        if (currText.length() > 0 && !currText.startsWith("0.") && currText.startsWith("0")) {
                            currText = currText.substring(1);
                        }
                        String newText = currText + calculatorButtonText;
                        // A decimal point typed into an empty label becomes "0.".
                        if (newText.equals(".")) {
                            newText = "0.";
                        }
                        lbl.setText(BA.ObjectToCharSequence(newText));
                    }
                }
            }
        }
        return "";
    }

    public static int _createcalculatorbutton2(LabelWrapper button, String calculatorButtonText, int buttonTextSize,
            int color, int textColor, int customColor, String eventName, String tag, int l, int t, int w, int h,
            String alignment, boolean hasFrame) throws Exception {
        // The passed wrapper is initialized in place, so a field such as _percentfield ends up
        // bound to the label created here and later reads go to it.
        button.Initialize(mostCurrent.activityBA, eventName);
        button.setText(BA.ObjectToCharSequence(calculatorButtonText));
        button.setTag(tag);
        // customColor becomes the background; textColor sets the text.
        button.setColor(customColor);
        button.setTextColor(textColor);
        button.setTextSize(buttonTextSize);
        mostCurrent._activity.AddView(button.getObject(), l, t, w, h);
        if (alignment.toUpperCase().equals("")) {}
        if (alignment.toUpperCase().equals("")) {}
        if (alignment.toUpperCase().equals("")) {
            button.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.RIGHT));
        }
        return 0;
    }

    public static String _setcollectioncolor(int color, String tagPrefix) throws Exception {
        // Sets the background of every label whose tag starts with tagPrefix; views that are not
        // text views are never changed.
        BA.IterableList views = mostCurrent._activity.GetAllViewsRecursive();
        int count = views.getSize();
        for (int i = 0; i < count; i++) {
            ConcreteViewWrapper view = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) views.Get(i));
            if (view.getObjectOrNull() instanceof TextView) {
                if (BA.ObjectToString(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (TextView) view.getObject()).getTag()).startsWith(tagPrefix)) {
                    view.setColor(color);
                }
            }
        }
        return "";
    }

    // Adds a transparent frame label and an inner text label inset by 1dip.
    public static int _createframedlabel(String text, int textSize, int unusedColor, int textColor, int frameColor,
            String eventName, String tag, int l, int t, int w, int h, String alignment, boolean hasFrame)
            throws Exception {
        // The frame's tag is "==Ramka" followed by the tag, so a prefix search for the inner tag
        // does not match the frame.
        LabelWrapper frame = new LabelWrapper();
        frame.Initialize(mostCurrent.activityBA, eventName);
        frame.setTag("==Ramka" + tag);
        frame.setColor(Color.TRANSPARENT);
        mostCurrent._activity.AddView(frame.getObject(), l, t, w, h);
        LabelWrapper inside = new LabelWrapper();
        inside.Initialize(mostCurrent.activityBA, eventName);
        inside.setText(BA.ObjectToCharSequence(text));
        inside.setTag(tag);
        inside.setColor(Color.TRANSPARENT);
        inside.setTextSize(textSize);
        inside.setTextColor(textColor);
        // The inner label is inset by 1 dip on each side; at density 2 a frame at left 40 and
        // width 800 gives an inner label at left 42 and width 796.
        mostCurrent._activity.AddView(inside.getObject(), Common.DipToCurrent(1) + l, Common.DipToCurrent(1) + t,
                w - Common.DipToCurrent(2), h - Common.DipToCurrent(2));
        if (alignment.toUpperCase().equals("")) {
            inside.setGravity(Gravity.CENTER);
        }
        if (alignment.toUpperCase().equals("")) {
            inside.setGravity(Gravity.LEFT);
        }
        if (alignment.toUpperCase().equals("")) {
            Bit.Or(Gravity.CENTER_VERTICAL, Gravity.RIGHT);
        }
        return 0;
    }

    // Adds a coloured frame label and an inner text label inset by borderWidth.
    public static int _createborderedlabel(String text, int textSize, int frameColor, int borderWidth, int textColor,
            int color, String eventName, String tag, int l, int t, int w, int h, String alignment, boolean hasFrame)
            throws Exception {
        LabelWrapper frame = new LabelWrapper();
        frame.Initialize(mostCurrent.activityBA, eventName);
        // Here the frame's tag is the tag plus "==Ramka", so a prefix search for the tag matches
        // both the frame and the inner label.
        frame.setTag(tag + "==Ramka");
        frame.setColor(frameColor);
        mostCurrent._activity.AddView(frame.getObject(), l, t, w, h);
        LabelWrapper inside = new LabelWrapper();
        inside.Initialize(mostCurrent.activityBA, eventName);
        inside.setText(BA.ObjectToCharSequence(text));
        inside.setTag(tag);
        inside.setColor(color);
        inside.setTextColor(textColor);
        // Insetting by borderWidth on every side leaves the frame colour showing as a border of
        // that width; with left 10, width 100 and a border of 3 the inner label sits at 13 and is
        // 94 wide.
        mostCurrent._activity.AddView(inside.getObject(), l + borderWidth, t + borderWidth, w - borderWidth * 2,
                h - borderWidth * 2);
        if (alignment.toUpperCase().equals("")) {}
        if (alignment.toUpperCase().equals("")) {}
        if (alignment.toUpperCase().equals("")) {}
        return 0;
    }

    public static int _createinsidelabel(String insideText, String tag, int l, int t, int w, int h, int strokeColor,
            int textColor, int insideTextSize, String alignment) throws Exception {
        LabelWrapper lblInside = new LabelWrapper();
        lblInside.Initialize(mostCurrent.activityBA, "KLIK");
        // The label is first added at the screen-size position and then moved and resized to l, t,
        // w, h below.
        mostCurrent._activity.AddView(lblInside.getObject(), (int) _screenwidth, (int) _screenheight2,
                (int) _screenwidth, (int) _screenheight2);
        // This colour is replaced by transparent a few steps later, so the label ends up with a
        // transparent background.
        lblInside.setColor(-1575170);
        lblInside.setLeft(l);
        lblInside.setTop(t);
        lblInside.setWidth(w);
        lblInside.setHeight(h);
        lblInside.setColor(Color.TRANSPARENT);
        lblInside.setTextColor(textColor);
        lblInside.setText(BA.ObjectToCharSequence(insideText));
        lblInside.setTag(tag);
        return 0;
    }

    public static String _createadvert() throws Exception {
        AdViewWrapper adview = new AdViewWrapper();
        // An adaptive banner sized for the full screen width; it is added at the top-left corner
        // with the width and height the ad view reports.
        adview.Initialize(mostCurrent.activityBA, "AdView", "",
                adview.SIZE_ADAPTIVE(mostCurrent.activityBA, Common.PerXToCurrent(100.0F, mostCurrent.activityBA)));
        mostCurrent._activity.AddView(adview.getObject(), 0, 0, adview.getAdWidth(mostCurrent.activityBA),
                adview.getAdHeight(mostCurrent.activityBA));
        adview.LoadAd();
        return "";
    }

    public static String _longpresstimer_tick() throws Exception {
        // The timer is disabled first, so it fires once per hold rather than every 500 ms.
        _longpresstimer.setEnabled(false);
        // Clears every label of the selected row, not just its last character.
        _blankoutdisplaya(_currentkey);
        return "";
    }

    public static String _menus_click() throws Exception {
        String tag = "";
        if (Common.Sender(mostCurrent.activityBA) instanceof TextView) {
            tag = BA.ObjectToString(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                    (TextView) Common.Sender(mostCurrent.activityBA)).getTag());
        }
        if (Common.Sender(mostCurrent.activityBA) instanceof ImageView) {
            tag = BA.ObjectToString(AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                    (ImageView) Common.Sender(mostCurrent.activityBA)).getTag());
        }
        if (Common.Sender(mostCurrent.activityBA) instanceof TextView) {
            tag = BA.ObjectToString(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                    (TextView) Common.Sender(mostCurrent.activityBA)).getTag());
        }
        // The decimal count starts from the saved "decimal" setting or 2 by default; minus lowers
        // it but not below 0 and plus raises it but not above 5, for example 2 → 3 on plus.
        if (tag.equals("--minus")) {
            int decimals = (int) Double.parseDouble(statemanager._getsetting2(mostCurrent.activityBA, "decimal", "2"));
            int newDecimals = decimals > 0 ? decimals - 1 : decimals;
            // The new count is saved at once and the matching pattern, such as "0.000" for 3, is
            // shown in labels tagged "--zawartosc".
            statemanager._setsetting(mostCurrent.activityBA, "decimal", BA.NumberToString(newDecimals));
            statemanager._savesettings(mostCurrent.activityBA);
            _settextbytag(_decimalpattern(), "--zawartosc");
            _decimalpattern();
        } else if (tag.equals("--plus")) {
            int decimals = (int) Double.parseDouble(statemanager._getsetting2(mostCurrent.activityBA, "decimal", "2"));
            int newDecimals = decimals < 5 ? decimals + 1 : decimals;
            statemanager._setsetting(mostCurrent.activityBA, "decimal", BA.NumberToString(newDecimals));
            statemanager._savesettings(mostCurrent.activityBA);
            _settextbytag(_decimalpattern(), "--zawartosc");
        } else if (!tag.equals("") && !tag.equals("") && tag.equals("")) {
            _scanviewtags("--");
        }
        return "";
    }

    public static String _mpe_complete() throws Exception {
        Common.LogImpl("", BA.NumberToString(_mpindex) + " mpE MO JEST zakonczone", 0);
        return "";
    }

    public static String _mpevent_complete() throws Exception {
        return "";
    }

    public static String _mpevent_endinterruption() throws Exception {
        return "";
    }

    public static String _nopagecontrol_click() throws Exception {
        return "";
    }

    public static String _nopagecontrol_valuechanged(String value) throws Exception {
        return "";
    }

    // Rebuilds the percentage screen: keypad, the three input rows and the ad banner.
    public static String _obrazek_click() throws Exception {
        // All views are removed before the mode check, so callers that want the screen rebuilt
        // must set _currentmode to something other than "Percentage" first, as _percentage_click
        // does.
        mostCurrent._activity.RemoveAllViews();
        if (!_currentmode.equals("Percentage")) {
            _currentmode = "Percentage";
            if (Common.Sender(mostCurrent.activityBA) instanceof TextView) {
                BA.ObjectToString(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (TextView) Common.Sender(mostCurrent.activityBA)).getTag());
            }
            if (Common.Sender(mostCurrent.activityBA) instanceof ImageView) {
                ImageViewWrapper senderImage = AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                        (ImageView) Common.Sender(mostCurrent.activityBA));
            }
            Common.LogImpl("", " >>>> " + "".replace("OBRAZEKNAPIS", ""), 0);
            // Input rows are 10% of the screen height, for example 200 px on a 2000 px screen.
            _buttonheight = (int) (_screenheight * 0.1);
            int barHeight = Common.DipToCurrent(22);
            // Two horizontal bar images, each 98% of the width and 22 dip tall, one 36 dip from
            // the top and one at half height.
            _setcontrolimagewithname("hbar.png", "", "==Reload",
                    Common.PerXToCurrent(1.0F, mostCurrent.activityBA), Common.DipToCurrent(36),
                    Common.PerXToCurrent(98.0F, mostCurrent.activityBA), barHeight);
            _setcontrolimagewithname("hbar.png", "", "==Reload",
                    Common.PerXToCurrent(1.0F, mostCurrent.activityBA),
                    Common.PerYToCurrent(50.0F, mostCurrent.activityBA),
                    Common.PerXToCurrent(98.0F, mostCurrent.activityBA), barHeight);
            // The value matches the first and only option, so case 0 runs and builds the even-size
            // keypad and the three rows.
            switch (BA.switchObjectToInt(BA.NumberToString(1), "1")) {
                case 0:
                    {
                        _createbuttons_evensize();
                        _createcalculatorbutton3("    ", 29, _coldark, 0, "", "",
                                (int) (_screenwidthint * 0.18), 0,
                                (int) (_screenwidthint - _screenwidthint * 0.36), (int) (_screenwidthint * 0.18),
                                "", true);
                        // Row tops grow by 1.1 row heights: with a 1080 px width and 200 px rows,
                        // top1 = (int)(1080 × 0.18 × 1.1) = 213, top2 = 433 and top3 = 653.
                        int top1 = (int) (_screenwidthint * 0.18 * 1.1);
                        _createframedlabel("", 29, 0, _coldark, _coldark, "Percentage", "",
                                (int) (_screenwidthint * 0.04), Common.DipToCurrent(1) + top1,
                                (int) (_screenwidthint * 0.8), _buttonheight - Common.DipToCurrent(2), "", true);
                        _createcalculatorbutton3("%", 25, _colaccent, _coldark, "Percentage", "==1lewa_procent#",
                                (int) (_screenwidthint * 0.04), top1, (int) (_screenwidthint * 0.09), _buttonheight,
                                "", true);
                        _createcalculatorbutton3(" ", 29, _colaccent, _coldark, "Percentage", "",
                                (int) (_screenwidthint * 0.86), top1, (int) (_screenwidthint * 0.12), _buttonheight,
                                "", true);
                        // The percent value field spans 12% to 85% of the width, between the row's
                        // symbol key and its right key, and starts as "0".
                        _createcalculatorbutton2(mostCurrent._percentfield, "0", 29, _coldark, _colaccent, _coldark,
                                "Percentage", "", (int) (_screenwidthint * 0.12), Common.DipToCurrent(1) + top1,
                                (int) (_screenwidthint * 0.73), _buttonheight - Common.DipToCurrent(2), "", true);
                        // A reload image sits at the right edge of the first row, as a square 15%
                        // of the screen width on each side.
                        _setcontrolimagewithname("reload.png", "", "==Reload",
                                (int) (_screenwidthint - _screenwidthint * 0.15), top1,
                                (int) (_screenwidthint * 0.15), (int) (_screenwidthint * 0.15));
                        int top2 = (int) (top1 + _buttonheight * 1.1);
                        _createframedlabel("", 29, _coldark, _coldark, _coldark, "Percentage", "",
                                (int) (_screenwidthint * 0.04), Common.DipToCurrent(1) + top2,
                                (int) (_screenwidthint * 0.8), _buttonheight - Common.DipToCurrent(2), "", true);
                        _createcalculatorbutton3("", 25, _colaccent, _coldark, "Percentage", "",
                                (int) (_screenwidthint * 0.04), top2, (int) (_screenwidthint * 0.09), _buttonheight,
                                "", true);
                        _createcalculatorbutton3(" ", 29, _colaccent, _coldark, "Percentage", "",
                                (int) (_screenwidthint * 0.87), top2, (int) (_screenwidthint * 0.12), _buttonheight,
                                "", true);
                        _createcalculatorbutton2(mostCurrent._basefield, "0", 29, 0, _colaccent, _coldark,
                                "Percentage", "", (int) (_screenwidthint * 0.12), Common.DipToCurrent(1) + top2,
                                (int) (_screenwidthint * 0.72), _buttonheight - Common.DipToCurrent(2), "", true);
                        int top3 = (int) (top2 + _buttonheight * 1.1);
                        _createframedlabel("", 29, 0, _coldark, _coldark, "Percentage", "",
                                (int) (_screenwidthint * 0.04), Common.DipToCurrent(1) + top3,
                                (int) (_screenwidthint * 0.8), _buttonheight - Common.DipToCurrent(2), "", true);
                        _createcalculatorbutton3("", 25, _colaccent, _coldark, "Percentage", "==3lewa_rownasie#",
                                (int) (_screenwidthint * 0.04), top3, (int) (_screenwidthint * 0.09), _buttonheight,
                                "", true);
                        _createcalculatorbutton3(" ", 29, _colaccent, _coldark, "Percentage", "==3prawa_rownasie#",
                                (int) (_screenwidthint * 0.87), top3, (int) (_screenwidthint * 0.12), _buttonheight,
                                "", true);
                        _createcalculatorbutton2(mostCurrent._resultfield, "0", 29, 0, _colaccent, _coldark,
                                "Percentage", "==3wynik_rownasie#", (int) (_screenwidthint * 0.12),
                                Common.DipToCurrent(1) + top3, (int) (_screenwidthint * 0.72),
                                _buttonheight - Common.DipToCurrent(2), "", true);
                        // The selection is reset after the rebuild, so no row is selected and the
                        // previous selection moves into _previoustag.
                        _currentkey = "";
                        _previoustag = _lasttag;
                        _lasttag = _currentkey;
                        Common.LogImpl("", " START per OBRAZEK klik  ", Color.BLUE);
                        _setcollectioncolor(-2170383, "");
                        break;
                    }
                default:
                    break;
            }
            // The banner is added only once ads report they are ready; otherwise the screen is
            // built without it.
            if (mostCurrent._mobileads.getIsAdmobReadyToLoadAds()) {
                _createadvert();
            } else {
                Common.LogImpl("", "MobileAds is not initialized", 0);
            }
        }
        return "";
    }

    public static String _setupscreen() throws Exception {
        // All sizes come from percentage conversions, so they follow the current screen size in
        // pixels.
        _screenheight2 = Common.PerYToCurrent(100.0F, mostCurrent.activityBA);
        _screenwidth = Common.PerXToCurrent(100.0F, mostCurrent.activityBA);
        _pendinglabel2 = "EkranStartowy";
        // Portrait is assumed without measuring the screen.
        _isportrait = true;
        _screenheight = Common.PerYToCurrent(100.0F, mostCurrent.activityBA);
        _screenwidthint = (int) _screenwidth;
        Common.LogImpl("", " WysokoscSzerokoscJEST  " + BA.ObjectToString(_isportrait), Color.BLUE);
        _createtotallabel();
        mostCurrent._barimage.setLeft(Common.PerXToCurrent(0.0F, mostCurrent.activityBA));
        mostCurrent._barimage.setTop(Common.PerYToCurrent(90.0F, mostCurrent.activityBA));
        mostCurrent._barimage.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA));
        mostCurrent._barimage.setHeight(Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
        // The timer image is a square whose side is 10% of the height, centred at 25% of the
        // width: with 1080 × 2000, its left is 270 − 100 = 170.
        mostCurrent._timerimage.setLeft((int) (Common.PerXToCurrent(25.0F, mostCurrent.activityBA)
                - Common.PerYToCurrent(10.0F, mostCurrent.activityBA) / 2.0));
        mostCurrent._timerimage.setTop(Common.PerYToCurrent(90.0F, mostCurrent.activityBA));
        mostCurrent._timerimage.setWidth(Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
        mostCurrent._timerimage.setHeight(Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
        mostCurrent._headerlabelb.setLeft(Common.PerXToCurrent(2.0F, mostCurrent.activityBA));
        mostCurrent._headerlabelb.setTop(Common.PerYToCurrent(90.0F, mostCurrent.activityBA));
        mostCurrent._headerlabelb.setWidth(Common.PerXToCurrent(50.0F, mostCurrent.activityBA));
        mostCurrent._headerlabelb.setHeight(Common.PerYToCurrent(5.0F, mostCurrent.activityBA));
        mostCurrent._headerlabela.setLeft(Common.PerXToCurrent(2.0F, mostCurrent.activityBA));
        mostCurrent._headerlabela.setTop(Common.PerYToCurrent(95.0F, mostCurrent.activityBA));
        _setbuttonimage(_clickcount);
        // Builds the percentage screen at the end, once sizes and the footer views have been set.
        _obrazek_click();
        Common.LogImpl("", " AD load  ", Color.BLUE);
        return "";
    }

    public static int _createtouchoverlay(String calculatorButtonText, int buttonTextSize, int textColor, int color,
            String eventName, String tag, int l, int t, int w, int h, String alignment, boolean hasFrame)
            throws Exception {
        // The overlay has no text or colour of its own, so the key beneath it stays visible while
        // the overlay takes its touches and carries the same tag.
        LabelWrapper overlay = new LabelWrapper();
        overlay.Initialize(mostCurrent.activityBA, eventName);
        mostCurrent._activity.AddView(overlay.getObject(), l, t, w, h);
        overlay.setTag(tag);
        return 0;
    }

    public static String _percentage_click() throws Exception {
        // Tapping the reload image sets the mode to "res" so that _obrazek_click rebuilds the
        // screen instead of leaving it empty.
        if (Common.Sender(mostCurrent.activityBA) instanceof ImageView) {
            if (BA.ObjectToString(AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                    (ImageView) Common.Sender(mostCurrent.activityBA)).getTag()).equals("==Reload")) {
                _currentmode = "res";
                _obrazek_click();
            }
        }
        if (Common.Sender(mostCurrent.activityBA) instanceof TextView) {
            String tag = BA.ObjectToString(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                    (TextView) Common.Sender(mostCurrent.activityBA)).getTag());
            Common.LogImpl("", "" + _lasttag + " <> " + _previoustag, Color.BLUE);
            if (tag.equals("")) {
                mostCurrent._percentfield.setText(BA.ObjectToCharSequence(""));
            }
            if (tag.equals("")) {
                mostCurrent._basefield.setText(BA.ObjectToCharSequence(""));
            }
            // Tapping the right key of the third row clears the result before it is recalculated.
            if (tag.equals("==3prawa_rownasie#")) {
                mostCurrent._resultfield.setText(BA.ObjectToCharSequence(""));
            }
            // Removing "prawa", "lewa" and "srodek" gives every part of a row the same key, so
            // "==3prawa_rownasie#" becomes "==3_rownasie#".
            String key = tag.replace("prawa", "").replace("lewa", "").replace("srodek", "");
            _currentkey = key;
            // The history shifts only when a different row is chosen, so tapping the same row
            // twice keeps the older row in _previoustag.
            if (!_currentkey.equals(_lasttag)) {
                _previoustag = _lasttag;
                _lasttag = _currentkey;
            }
            key.substring(0, key.indexOf("_"));
            _resetcollectioncolors();
            String middleKey = key.replace("", "srodek");
            // Highlights the selected row by the part of its key up to and including "#", then
            // recalculates.
            _setcollectioncolor(-2170383, middleKey.substring(0, middleKey.indexOf("#") + 1));
            Common.LogImpl("", "" + _lasttag + " <> " + _previoustag, Color.BLUE);
            _calculateresult();
        }
        return "";
    }

    // Computes whichever of percent, base or result is missing from the other two fields.
    public static String _calculateresult() throws Exception {
        // All three fields are read as floats each time, and empty or unparsable text counts as 0.
        float percent = _evaluatetonumber(mostCurrent._percentfield.getText());
        String resultText = mostCurrent._resultfield.getText();
        float result = _evaluatetonumber(resultText);
        float base = _evaluatetonumber(mostCurrent._basefield.getText());
        Common.LogImpl("", ">>|" + BA.NumberToString(percent) + "|" + BA.NumberToString(base) + "|" + resultText, 0);
        Common.LogImpl("", "" + _lasttag + " <> " + _previoustag, Color.MAGENTA);
        String formatted = "";
        if (_previoustag.equals("") && _lasttag.equals("")
                || _lasttag.equals("") && _previoustag.equals("")) {
            // Result = base × percent / 100: with base 250 and percent 12 this gives 30, shown
            // with the saved number of decimals.
            result = (float) (base * 0.01 * percent);
            mostCurrent._resultfield.setText(BA.ObjectToCharSequence(_formatnumber(result)));
            formatted = _formatnumber(result);
            if (!formatted.equals("") && formatted.length() > 0) {
                _resetcollectioncolors();
                _setcollectioncolor(-5115237, "");
            }
            Common.LogImpl("", "" + mostCurrent._resultfield.getText(), Color.BLUE);
        }
        // This block and the next one share the same condition, so they run together: first the
        // percent is derived, then the base is derived from that new percent.
        if (_lasttag.equals("") && _previoustag.equals("==3wynik_rownasie#")
                || _previoustag.equals("") && _lasttag.equals("==3wynik_rownasie#")) {
            // Percent = result × 100 / base, computed only when both are nonzero so there is no
            // division by zero: result 30 and base 250 give 12.
            if (result != 0.0F && base != 0.0F) {
                percent = (float) ((double) (result * 100.0F) / base);
                mostCurrent._percentfield.setText(BA.ObjectToCharSequence(_formatnumber(percent)));
                formatted = _formatnumber(result);
            }
            if (!formatted.equals("") && formatted.length() > 0) {
                _resetcollectioncolors();
                _setcollectioncolor(-5115237, "");
            }
            Common.LogImpl("", "" + mostCurrent._percentfield.getText(), Color.BLUE);
        }
        if (_lasttag.equals("") && _previoustag.equals("==3wynik_rownasie#")
                || _previoustag.equals("") && _lasttag.equals("==3wynik_rownasie#")) {
            // Base = result × 100 / percent: with result 30 and percent 12 this gives 250, so
            // after the block above the base comes back unchanged.
            if (percent != 0.0F && result != 0.0F) {
                mostCurrent._basefield.setText(BA.ObjectToCharSequence(_formatnumber((float) ((double) (result
                        * 100.0F) / percent))));
                formatted = _formatnumber(result);
            }
            if (!formatted.equals("") && formatted.length() > 0) {
                _resetcollectioncolors();
                _setcollectioncolor(-5115237, "");
            }
            Common.LogImpl("", "" + mostCurrent._basefield.getText(), Color.BLUE);
        }
        return "";
    }

    public static String _percentagemenu_click() throws Exception {
        int index = 0;
        BA.IterableList views = mostCurrent._activity.GetAllViewsRecursive();
        int count = views.getSize();
        for (int i = 0; i < count; i++) {
            if (BA.ObjectToString(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) views.Get(i)).getTag()).startsWith("==")) {}
        }
        BA.IterableList views2 = mostCurrent._activity.GetAllViewsRecursive();
        int count2 = views2.getSize();
        for (; index < count2; index++) {
            ConcreteViewWrapper view = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) views2.Get(index));
            if (view.getObjectOrNull() instanceof TextView) {
                if (BA.ObjectToString(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (TextView) view.getObject()).getTag()).equals("OBRAZEKANIM")) {}
            }
        }
        // Switches to menu mode and adds the menu scroll panel without removing the current views.
        _currentmode = "Menu";
        _showmenu();
        return "";
    }

    public static String _resetcollectioncolors() throws Exception {
        // Row highlights are cleared only for rows whose number (==1, ==2 or ==3) does not appear
        // in the selected key.
        if (_currentkey.indexOf("==1") == -1) {
            _setcollectioncolor(Color.TRANSPARENT, "");
        }
        if (_currentkey.indexOf("==2") == -1) {
            _setcollectioncolor(Color.TRANSPARENT, "");
        }
        if (_currentkey.indexOf("==3") == -1) {
            _setcollectioncolor(Color.TRANSPARENT, "");
        }
        return "";
    }

    public static void initializeProcessGlobals() {
        // The flag is set before the calls, so a failing module is not retried; its exception is
        // rethrown unchecked and stops the activity's creation.
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                _process_globals();
                actbanner._process_globals();
                actnative._process_globals();
                actrewardedad._process_globals();
                actrewardedinterstitialad._process_globals();
                starter._process_globals();
                actappopenad._process_globals();
                actinterstitial._process_globals();
                statemanager._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    // XORs the data with the package name, version name, version code and a seed-derived key, then decodes UTF-8.
    public static String decodeString(byte[] data, int seed) throws Exception {
        new Runnable() {
            {
                // Integer division: seed 10 gives 10 / 5 + 75357 = 75359.
                int keySeed = seed / 5 + 75357;
                // The package name, version name and low byte of the version code are fetched once
                // and reused; only the seed part changes between calls.
                if (main.keyParts == null) {
                    main.keyParts = new byte[4][];
                    main.keyParts[0] = BA.packageName.getBytes("UTF8");
                    main.keyParts[1] = BA.applicationContext.getPackageManager()
                            .getPackageInfo(BA.packageName, 0).versionName.getBytes("UTF8");
                    if (main.keyParts[1].length == 0) {
                        main.keyParts[1] = "".getBytes("UTF8");
                    }
                    main.keyParts[2] = new byte[]{(byte) BA.applicationContext.getPackageManager()
                            .getPackageInfo(BA.packageName, 0).versionCode};
                }
                // The key seed's four bytes are stored in big-endian order as the last key part.
                main.keyParts[3] = new byte[]{(byte) (keySeed >>> 24), (byte) (keySeed >>> 16),
                        (byte) (keySeed >>> 8), (byte) keySeed};
                // The data is XORed in place with each of the four parts in turn, each part
                // repeating from the start (index % part length) until the data ends.
                for (int part = 0; part < 4; part++) {
                    int index = 0;
                    try {
                        for (; index < data.length; index++) {
                            data[index] ^= main.keyParts[part][index % main.keyParts[part].length];
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public void run() {}
        };
        // The XORed bytes are read as UTF-8; since the key includes the package and version, the
        // same input gives different text if either changes.
        return new String(data, "UTF8");
    }

    public static String _process_globals() throws Exception {
        // Runs once per process through initializeProcessGlobals and gives every static its
        // starting value before any activity code reads it.
        _intfactor = 0;
        _floatfactor = 0.0F;
        _doublefactor = 0.0;
        _exitmode = 1;
        // String settings are produced by decodeString, so they depend on the package name and
        // version at run time.
        _configtexta = decodeString(new byte[]{}, 49657);
        _assetfilename = decodeString(new byte[]{}, 213924);
        _secondassetfilename = decodeString(new byte[]{}, 672618);
        _resultfilename = decodeString(new byte[]{}, 487749);
        _settingsmap = new Map();
        _coldark = -14606563;
        _colaccent = -1771;
        _colbackground = -11513776;
        _colgrey = Color.LTGRAY;
        _lasttag = "";
        _previoustag = "";
        _longpresstimer = new Timer();
        _currentmode = decodeString(new byte[]{}, 374679);
        _currentkey = decodeString(new byte[]{}, 295426);
        _buttonheight = 0;
        _viewslist = new List();
        _pendinglabel2 = "";
        _screenheight2 = 0.0F;
        _screenwidth = 0.0F;
        _rowlista = new List();
        _rowlistb = new List();
        _selectedrow = 0;
        _calculatoractive = false;
        _screenheight = 0;
        _screenwidthint = 0;
        _isportrait = false;
        _roundingstep = 0.01;
        _configtextb = decodeString(new byte[]{}, 506486);
        _clickcount = 0;
        _maxclicks = 0;
        _hasenteredoperator = false;
        _hasenteredpercent = false;
        _hasenteredalpha = false;
        _hasenteredbeta = false;
        _hasentereddigit = false;
        _hasenteredbkt = false;
        _hasenteredclosingbkt = false;
        _ishexadecimal = false;
        _flagalfa = false;
        _flagbeta = false;
        _flaggamma = false;
        _flagdelta = false;
        _flagepsilon = false;
        _flageta = false;
        _flagkappa = false;
        _flaglambda = false;
        _flagmi = false;
        _flagni = false;
        _flagksi = false;
        _flagpi = false;
        _mpindex = 0;
        _mpcounter = 0;
        _endtimeb = 0L;
        _endtimec = 0L;
        _endtime = 0L;
        _lastx = 0;
        _lasty = 0;
        _lastprizetag = "";
        _lastprizetagb = "";
        _shiftedvaluea = 0.0;
        _shiftedvalueb = 0.0;
        return "";
    }

    public static String _przywrbtnbmptmr_tick() throws Exception {
        // Disables the delay timer so it does not keep firing.
        mostCurrent._tmrdelay.setEnabled(false);
        if (_lastprizetag.equals("") || _lastprizetag.equals("")) {
            _restorebuttonbitmaps();
        }
        return "";
    }

    public static String _restorebuttonbitmaps() throws Exception {
        return "";
    }

    public static String _scrollview1_scrollchanged(int position, int oldPosition) throws Exception {
        // Looks for the panel whose left edge equals the scroll position and takes its tag as the
        // new index; for example, with panels at 0, 1080 and 2160 tagged 0, 1 and 2, a position of
        // 1080 selects 1.
        int last = mostCurrent._panellist.getSize() - 1;
        for (int i = 0; i <= last; i++) {
            PanelWrapper pw = AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                    (ViewGroup) mostCurrent._panellist.Get(i));
            // Positions between panel edges match nothing and leave _clickcount unchanged; the
            // search stops at the first match.
            if (pw.getLeft() == position) {
                _clickcount = (int) BA.ObjectToNumber(pw.getTag());
                break;
            }
        }
        return "";
    }

    public static String _buttontouch(ButtonWrapper btn, int x, int y) throws Exception {
        return "";
    }

    public static String _onbutton1longclick(ButtonWrapper btn) throws Exception {
        return "";
    }

    public static String _onbutton2longclick(ButtonWrapper btn) throws Exception {
        return "";
    }

    public static String _createtotallabel() throws Exception {
        // The total label is placed in the top-right 20% × 10% of the screen and shows "0" in a
        // transparent colour, so its text is not visible.
        mostCurrent._barimage.setColor(Color.WHITE);
        mostCurrent._activity.AddView(mostCurrent._totallabel.getObject(),
                Common.PerXToCurrent(80.0F, mostCurrent.activityBA), Common.PerYToCurrent(0.0F, mostCurrent.activityBA),
                Common.PerXToCurrent(20.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
        mostCurrent._totallabel.setText(BA.ObjectToCharSequence("0"));
        mostCurrent._totallabel.setTextColor(Color.TRANSPARENT);
        return "";
    }

    public static String _loadtimelayout() throws Exception {
        // Loads the "ustczas" layout file into the activity.
        mostCurrent._activity.LoadLayout("ustczas", mostCurrent.activityBA);
        return "";
    }

    // Formats with the saved number of decimals, spaces as grouping, and an empty string for zero.
    public static String _formatnumber(double input) throws Exception {
        // Formats with at least one integer digit and the saved number of decimals (default 2),
        // then turns grouping commas into spaces: 1234.5 becomes "1 234.5".
        String formatted = Common.NumberFormat(input, 1,
                (int) Double.parseDouble(statemanager._getsetting2(mostCurrent.activityBA, "decimal", "2")))
                .replace(",", " ");
        // Zero comes back as an empty string, so an empty result field means zero and
        // _evaluatetonumber reads it as 0.
        return formatted.equals("0") ? "" : formatted;
    }

    public static String _scanviewtags(String prefix) throws Exception {
        String tag = "";
        // The tag of a view that is neither a text view nor an image view keeps the previous
        // view's tag for its pass.
        BA.IterableList views = mostCurrent._activity.GetAllViewsRecursive();
        int count = views.getSize();
        for (int i = 0; i < count; i++) {
            ConcreteViewWrapper view = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) views.Get(i));
            if (view.getObjectOrNull() instanceof TextView) {
                tag = BA.ObjectToString(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (TextView) view.getObject()).getTag());
            }
            if (view.getObjectOrNull() instanceof ImageView) {
                tag = BA.ObjectToString(AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                        (ImageView) view.getObject()).getTag());
            }
            if (tag.startsWith(prefix)) {}
        }
        return "";
    }

    public static String _vv_complete() throws Exception {
        return "";
    }

    public static String _initializeviewslist() throws Exception {
        // Appends 35 captions in a fixed order, so a caption's index is its position in this
        // sequence.
        _viewslist.Add("What would you like to calculate");
        _viewslist.Add("xxSimple percentage");
        _viewslist.Add("");
        _viewslist.Add("Discount");
        _viewslist.Add("Price / quantity");
        _viewslist.Add("Decrease");
        _viewslist.Add("Markup");
        _viewslist.Add("");
        _viewslist.Add("");
        _viewslist.Add("");
        _viewslist.Add("");
        _viewslist.Add("");
        _viewslist.Add("");
        _viewslist.Add("");
        _viewslist.Add("");
        _viewslist.Add("");
        _viewslist.Add("");
        _viewslist.Add("");
        _viewslist.Add("");
        _viewslist.Add("");
        _viewslist.Add("");
        _viewslist.Add("");
        _viewslist.Add("");
        _viewslist.Add("");
        _viewslist.Add("");
        _viewslist.Add("");
        _viewslist.Add("");
        _viewslist.Add("");
        _viewslist.Add("");
        _viewslist.Add("");
        _viewslist.Add("");
        _viewslist.Add("");
        _viewslist.Add("");
        _viewslist.Add("");
        _viewslist.Add("");
        return "";
    }

    // Number pattern for the saved number of decimals.
    public static String _decimalpattern() throws Exception {
        String decimals = statemanager._getsetting2(mostCurrent.activityBA, "decimal", "2");
        // Maps the saved count to a pattern: "0" → "0", "1" → "0.0", "2" → "0.00", "3" → "0.000",
        // "4" → "0.0000"; the values are compared as strings, so "2.0" matches none of them.
        String s1 = decimals.equals(BA.NumberToString(2)) ? "0.00" : "";
        String s2 = decimals.equals(BA.NumberToString(1)) ? "0.0" : s1;
        String s3 = decimals.equals(BA.NumberToString(0)) ? "0" : s2;
        String s4 = decimals.equals(BA.NumberToString(3)) ? "0.000" : s3;
        String s5 = decimals.equals(BA.NumberToString(4)) ? "0.0000" : s4;
        String s6 = decimals.equals(BA.NumberToString(5)) ? "" : s5;
        String s7 = decimals.equals(BA.NumberToString(6)) ? "" : s6;
        return decimals.equals(BA.NumberToString(7)) ? "" : s7;
    }

    public static String _createcalculator() throws Exception {
        CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
        BA.IterableList views = mostCurrent._activity.GetAllViewsRecursive();
        int count = views.getSize();
        for (int i = 0; i < count; i++) {
            ConcreteViewWrapper view = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) views.Get(i));
            String tag = BA.ObjectToString(view.getTag());
            // Views whose tag contains "OBRAZEK" get a bitmap; the tag without that word is the
            // settings key for the scale, which defaults to "0.5".
            if (tag.contains("OBRAZEK")) {
                String key = tag.replace("OBRAZEK", "");
                statemanager._getsetting(mostCurrent.activityBA, key);
                float scale = (float) Double.parseDouble(statemanager._getsetting2(mostCurrent.activityBA, "" + key, "0.5"));
                AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                        (ImageView) view.getObject()).setBitmap(bitmap.getObject());
            }
        }
        // The background image is reset from an asset after the tagged views are updated.
        CanvasWrapper.BitmapWrapper background = Common.LoadBitmap(File.getDirAssets(), "");
        mostCurrent._imgback.setBitmap(background.getObject());
        return "";
    }

    public static String _destroycalculator() throws Exception {
        // Destroying the calculator only resets the background image.
        CanvasWrapper.BitmapWrapper background = Common.LoadBitmap(File.getDirAssets(), "");
        mostCurrent._imgback.setBitmap(background.getObject());
        return "";
    }

    public static String _noop() throws Exception {
        return "";
    }

    // Rounding step chosen by the magnitude of the value.
    public static double _roundingstepevaluator(double value) throws Exception {
        // The step depends on the value's size: 0.0005 gives 0.0005, 0.005 gives 0.0035, 0.05
        // gives 0.007, 0.5 gives 0.02, and 1 or more gives 0; negative values fall in the first
        // band.
        return value < 0.001 ? 0.0005 : value < 0.01 ? 0.0035 : value < 0.1 ? 0.007 : value < 1.0 ? 0.02 : 0.0;
    }

    /**
     * A state machine that runs the create flow one step at a time: each case sets the next state
     * and continues, and a return with a state saved suspends the flow until the runtime calls
     * resume again.
     */
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        PackageUtils _pu = null;
        PackageUtils.AppInfo _appinfo = null;
        main parent;
        boolean _firsttime;

        /**
         * parent is stored but unused by the steps, which reach the activity through main's static
         * fields.
         */
        public ResumableSub_Activity_Create(main parent, boolean firstTime) {
            this.parent = parent;
            _firsttime = firstTime;
        }

        // Exits when the app is debuggable or not installed from Google Play, then initializes ads and the UI.
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _pu = new PackageUtils();
                        // Reads this package's application info; its flags drive the check in the
                        // next state.
                        _appinfo = _pu.GetApplicationInfo(PackageUtils.GetMyPackageName());
                        continue;
                    case 1:
                        state = 10;
                        // FLAG_DEBUGGABLE
                        if (Bit.And(_appinfo.getFlags(), 2) == 2) {
                            // Bit 2 is the platform's debuggable flag; when it is set the flow
                            // takes the exit branch, and otherwise it goes straight to the
                            // installer check.
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        // With _exitmode 1 the app exits at once; any other value shows an async
                        // message box and exits without waiting for it.
                        if (main._exitmode == 1) {
                            state = 6;
                        } else {
                            state = 8;
                        }
                        continue;
                    case 6:
                        state = 9;
                        Common.ExitApplication();
                        continue;
                    case 8:
                        state = 9;
                        Common.MsgboxAsync(BA.ObjectToCharSequence(""), BA.ObjectToCharSequence(""), main.processBA);
                        continue;
                    case 9:
                        state = 10;
                        Common.ExitApplication();
                        continue;
                    case 10:
                        state = 19;
                        // The installer name is checked for null first, so a sideloaded install
                        // with no installer also takes the exit branch.
                        if (PackageUtils.GetInstallerPackageName(PackageUtils.GetMyPackageName()) != null
                                && PackageUtils.GetInstallerPackageName(PackageUtils.GetMyPackageName())
                                        .equals("com.android.vending")) {
                            // A matching installer jumps straight to state 19, skipping the exit
                            // branch.
                            continue;
                        }
                        state = 12;
                        continue;
                    case 12:
                        state = 13;
                        continue;
                    case 13:
                        if (main._exitmode == 1) {
                            state = 15;
                        } else {
                            state = 17;
                        }
                        continue;
                    case 15:
                        state = 18;
                        Common.ExitApplication();
                        continue;
                    case 17:
                        state = 18;
                        Common.MsgboxAsync(BA.ObjectToCharSequence(""), BA.ObjectToCharSequence(""), main.processBA);
                        continue;
                    case 18:
                        state = 19;
                        Common.ExitApplication();
                        continue;
                    case 19:
                        state = -1;
                        // Starts ads initialization, then suspends until
                        // mobileads_oninitializationcomplete fires; state 20 is saved first so
                        // resume continues there.
                        main.mostCurrent._mobileads.Initialize(main.processBA);
                        Common.WaitFor("mobileads_oninitializationcomplete", main.processBA, this, null);
                        state = 20;
                        return;
                    case 20:
                        state = -1;
                        Common.LogImpl("", "MobileAds_onInitializationComplete", 0);
                        main.mostCurrent._adstatuslabel.Initialize(main.mostCurrent.activityBA, "");
                        // _ini, and with it the whole screen, runs only after ads initialization
                        // completes, so the UI does not appear until then.
                        main._ini();
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    private static class ResumeMessage implements Runnable {
        /**
         * Weak so that a posted message does not keep a finished activity alive.
         */
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            main current = main.mostCurrent;
            // Raises activity_resume only if the instance that posted this is still current when
            // the message runs; an activity replaced meanwhile is skipped.
            if (current != null && current == activity.get()) {
                main.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                if (current == main.mostCurrent) {
                    main.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
                }
            }
        }
    }

    /**
     * An inner class, so it can raise events with the owning activity's wrapper and finish that
     * activity.
     */
    private class HandleKeyDelayed implements Runnable {
        int keyCode;

        @Override
        public void run() {
            runDirectly(keyCode);
        }

        public boolean runDirectly(int keyCode) {
            // A handler result of null or true consumes the key; false lets Back finish the
            // activity, and any other key is reported as unhandled.
            Boolean res = (Boolean) main.processBA.raiseEvent2(main.this._activity, false, "activity_keypress", false,
                    keyCode);
            if (res == null || res) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                main.this.finish();
                return true;
            }
            return false;
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Raises the lower-cased "<eventname>_click" with the item title as sender, and always
            // reports the click as handled.
            main.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops polling when the layout has already been handled or when no instance is
            // current, for example after a pause.
            if (!main.afterFirstLayout && main.mostCurrent != null) {
                if (main.mostCurrent.layout.getWidth() == 0) {
                    // Polls again after 5 ms while the root still has no width.
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // Pins the layout params to the measured size, then sets the flag before
                    // calling afterFirstLayout so a later poll cannot run it a second time.
                    main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
                    main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
                    main.afterFirstLayout = true;
                    main.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
