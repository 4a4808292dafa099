/*
 * Keeps the SDK's flags and tokens in one private preference file, opened anew through the
 * application context on each call, so mAppContext must be set before any getter or setter runs.
 * Maps are stored as Gson JSON strings and read back through a type token. The session id is a
 * random UUID made once when the class loads and kept only in memory, so it changes with each
 * process.
 */
package ai.syrovio.app.security.common.helper;

import ai.syrovio.app.security.main.AppSyrovioInteractor;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.UUID;

/**
 * The SDK's saved settings (preference file "AppSec"), and the id of this run of the app.
 */
public class SharedPreferenceHelper {
    public static SharedPreferenceHelper instance = new SharedPreferenceHelper();

    private final String uniqueMobileSessionID = UUID.randomUUID().toString();

    public static SharedPreferenceHelper getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return AppSyrovioInteractor.mAppContext.getSharedPreferences(SDKConstants.KEY_SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getUniqueMobileSessionID() {
        return uniqueMobileSessionID;
    }

    public String getThreatDetectedFlag() {
        return prefs().getString(SDKConstants.THREAD_DETECTED_FLAG, "");
    }

    public void setThreatDetectedFlag(String flag) {
        prefs().edit().putString(SDKConstants.THREAD_DETECTED_FLAG, flag).apply();
    }

    /**
     * With nothing saved, the default "{}" parses to an empty map. A saved {"3":10} comes back as
     * key 3 mapped to 10, because Gson turns the JSON key string back into an Integer.
     */
    public HashMap<Integer, Integer> getForceCloseTiming() {
        HashMap<Integer, Integer> map = new Gson().fromJson(prefs().getString(SDKConstants.FORCE_CLOSE_TIMING, "{}"),
                new TypeToken<HashMap<Integer, Integer>>() {}.getType());
        return map;
    }

    /**
     * apply writes to disk in the background, but the in-memory preferences change at once, so a
     * read right after this sees the new map.
     */
    public void setForceCloseTiming(HashMap<Integer, Integer> forceCloseTiming) {
        prefs().edit().putString(SDKConstants.FORCE_CLOSE_TIMING, new Gson().toJson(forceCloseTiming)).apply();
    }

    public HashMap<Integer, Boolean> getClearDataFlag() {
        HashMap<Integer, Boolean> map = new Gson().fromJson(prefs().getString(SDKConstants.CLEAR_DATA_FLAG, "{}"),
                new TypeToken<HashMap<Integer, Boolean>>() {}.getType());
        return map;
    }

    public void setClearDataFlag(HashMap<Integer, Boolean> clearDataFlag) {
        prefs().edit().putString(SDKConstants.CLEAR_DATA_FLAG, new Gson().toJson(clearDataFlag)).apply();
    }

    /**
     * This is false until a successful handshake stores true.
     */
    public boolean getHandShake() {
        return prefs().getBoolean(SDKConstants.HANDSHAKE, false);
    }

    public void setHandShake(boolean done) {
        prefs().edit().putBoolean(SDKConstants.HANDSHAKE, done).apply();
    }

    /**
     * The key name is read from SDKConstants' Kotlin object through INSTANCE rather than as a
     * constant.
     */
    public String getJwtToken() {
        return prefs().getString(SDKConstants.INSTANCE.getJWT_TOKEN(), "");
    }

    public void setJwtToken(String token) {
        prefs().edit().putString(SDKConstants.INSTANCE.getJWT_TOKEN(), token).apply();
    }

    /** An integrity token kept from an earlier run, verified again instead of asking for a new one. */
    public String getDevInfo() {
        return prefs().getString(SDKConstants.DEVICE_INFO, "");
    }
}
