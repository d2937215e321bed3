/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config). The real client
 * fetches values from Google's servers; this one has no server and makes no network call. It keeps the
 * defaults handed to setDefaultsAsync (HomeActivity parses R.xml.remote_config_defaults and passes the map)
 * and the values handed to setValues (in place of a server's answer); fetchAndActivate activates those
 * values and completes successfully, as a real Task of play-services-tasks. Only the members the app calls.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    // The same true/false spellings the real client accepts for getBoolean.
    private static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE_REGEX = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    // One default app here, so its instance is the default instance.
    public static FirebaseRemoteConfig getInstance(FirebaseApp app) {
        return getInstance();
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        putStrings(this.defaults, defaults);
        return Tasks.forResult(null);
    }

    /**
     * Stand-in only: the values the next fetchAndActivate activates, in place of the server's answer.
     */
    public synchronized void setValues(Map<String, Object> values) {
        fetched.clear();
        putStrings(fetched, values);
    }

    /**
     * Activates the values last given to setValues; the result tells whether the active values changed.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        boolean changed = !activated.equals(fetched);
        activated.clear();
        activated.putAll(fetched);
        return Tasks.forResult(changed);
    }

    public synchronized long getLong(String key) {
        String value = getValue(key);
        if (value != null) {
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException ignored) {
                // Not a number: the static default, as in the real client.
            }
        }
        return DEFAULT_VALUE_FOR_LONG;
    }

    public synchronized boolean getBoolean(String key) {
        String value = getValue(key);
        if (value != null) {
            if (TRUE_REGEX.matcher(value).matches()) {
                return true;
            }
            if (FALSE_REGEX.matcher(value).matches()) {
                return false;
            }
        }
        return DEFAULT_VALUE_FOR_BOOLEAN;
    }

    // The activated value first, then the default one.
    private String getValue(String key) {
        String value = activated.get(key);
        return value != null ? value : defaults.get(key);
    }

    private static void putStrings(Map<String, String> target, Map<String, Object> source) {
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            Object value = entry.getValue();
            target.put(entry.getKey(), value instanceof byte[] ? new String((byte[]) value) : String.valueOf(value));
        }
    }
}
