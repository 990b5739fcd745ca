/*
 * Wraps the private SharedPreferences file "qr4_prefs" in one lazily created shared object with
 * typed reads and a single untyped write. The first getInstance call, through the static method or
 * the Companion, builds it under a lock and caches it in a volatile field. Later calls return that
 * cached object.
 */
package app.common2;

import android.content.Context;
import android.content.SharedPreferences;

import app.log.Logger;
import app.core.AppContext;

public final class PrefsManager {
    /**
     * Assigned once in the constructor; every read and write goes through this one preferences
     * file.
     */
    private SharedPreferences prefs;
    /**
     * Volatile so a thread that reads a non-null instance outside the lock also sees its prefs
     * field already assigned.
     */
    private static volatile PrefsManager instance;
    public static final Companion companion = new Companion();

    private PrefsManager() {
        // AppContext.instance must already hold a context before the first getInstance call.
        prefs = AppContext.instance.getContext().getSharedPreferences("qr4_prefs", Context.MODE_PRIVATE);
    }

    public final int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public final long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /**
     * Returns "" instead of null when the key is absent and defaultValue is null, so callers never
     * receive null.
     */
    public final String getString(String key, String defaultValue) {
        String value = prefs.getString(key, defaultValue);
        if (value == null) {
            value = "";
        }
        return value;
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public final SharedPreferences getPreferences() {
        return prefs;
    }

    /**
     * Picks the editor call by runtime type, and only String, Integer, Boolean, Float and Long are
     * written. A Double, any other type or null reaches the throw, which the catch only logs, so
     * nothing is stored and the caller sees no error. apply updates memory at once and writes to
     * disk in the background.
     */
    public final void putValue(String key, Object any) {
        try {
            SharedPreferences.Editor editor;
            if (any instanceof String) {
                editor = prefs.edit().putString(key, (String) any);
            } else if (any instanceof Integer) {
                editor = prefs.edit().putInt(key, ((Number) any).intValue());
            } else if (any instanceof Boolean) {
                editor = prefs.edit().putBoolean(key, (Boolean) any);
            } else if (any instanceof Float) {
                editor = prefs.edit().putFloat(key, ((Number) any).floatValue());
            } else if (any instanceof Long) {
                editor = prefs.edit().putLong(key, ((Number) any).longValue());
            } else {
                throw new IllegalArgumentException("SPUtil can't set illegal type:" + any);
            }
            editor.apply();
        } catch (Exception e) {
            Logger.instance.log(e, "SPUtil.set");
        }
    }

    public static final class Companion {
        private Companion() {}

        public final PrefsManager getInstance() {
            PrefsManager inst = PrefsManager.getCachedInstance();
            if (inst == null) {
                synchronized (this) {
                    // The second read under the lock stops two threads that both saw null from
                    // building two instances.
                    inst = PrefsManager.getCachedInstance();
                    if (inst == null) {
                        inst = new PrefsManager();
                        PrefsManager.setInstance(inst);
                    }
                }
            }
            return inst;
        }

    }
    public static final PrefsManager getCachedInstance() {
        return instance;
    }

    /**
     * Replaces the cached object that later getInstance calls return.
     */
    public static final void setInstance(PrefsManager value) {
        instance = value;
    }

    public static final PrefsManager getInstance() {
        return companion.getInstance();
    }
}
