/*
 * Every accessor first calls _loadsettings, so the map is filled lazily from settings.properties
 * in the internal folder, or starts empty when that file is absent. Gets and puts touch only the
 * map in memory; nothing reaches disk until _savesettings writes the whole map back.
 * _process_globals must run before any accessor, because it creates the uninitialized Map that the
 * lazy load tests for; calling it again drops unsaved values and forces a reread.
 */
package com.fendanor.simplepercentagepercent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

// Code module: keeps the app's settings in a map held in a file of the app's internal folder.
public class statemanager {
    public static Map _settings = null;
    public static String _settingsfilename = "";

    public static String _process_globals() throws Exception {
        _settings = new Map();
        _settingsfilename = "settings.properties";
        return "";
    }

    public static String _getsetting(BA ba, String key) throws Exception {
        return _getsetting2(ba, key, "");
    }

    public static String _getsetting2(BA ba, String key, String defaultValue) throws Exception {
        _loadsettings(ba);
        // A missing key gives defaultValue, which _getsetting passes as the empty string.
        return BA.ObjectToString(_settings.GetDefault(key, defaultValue));
    }

    public static String _setsetting(BA ba, String key, String value) throws Exception {
        _loadsettings(ba);
        _settings.Put(key, value);
        return "";
    }

    public static String _savesettings(BA ba) throws Exception {
        _loadsettings(ba);
        File.WriteMap(File.getDirInternal(), _settingsfilename, _settings);
        return "";
    }

    // Reads the settings file at the first use of the settings.
    public static String _loadsettings(BA ba) throws Exception {
        // After the first load the file is never read again, so later changes to it on disk are
        // not seen until _process_globals resets the map.
        if (_settings.IsInitialized()) {
            return "";
        }
        if (File.Exists(File.getDirInternal(), _settingsfilename)) {
            _settings = File.ReadMap(File.getDirInternal(), _settingsfilename);
        } else {
            _settings.Initialize();
        }
        return "";
    }
}
