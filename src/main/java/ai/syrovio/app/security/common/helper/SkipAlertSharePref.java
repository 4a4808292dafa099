/*
 * Holds location permission denials in two places: a static list gathered during this run, and a
 * JSON copy in a preference file that outlives the process. The presenter empties both once the
 * server accepts a skip-alert call marked as a location denial.
 */
package ai.syrovio.app.security.common.helper;

import ai.syrovio.app.security.main.AppSyrovioInteractor;
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved alert skips and location permission denials (preference file "skipAlert").
 */
public class SkipAlertSharePref {
    private static final SkipAlertSharePref instance = new SkipAlertSharePref();
    private static final List<Rule> listOfLocationDenial = new ArrayList<>();

    public static SkipAlertSharePref getInstance() {
        return instance;
    }

    /** The denials gathered in this run, to be sent together. */
    public static List<Rule> getListOfLocationDenial() {
        return listOfLocationDenial;
    }

    private SharedPreferences prefs() {
        return AppSyrovioInteractor.mAppContext.getSharedPreferences(SDKConstants.SKIP_ALERT_SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * With nothing saved, the default "[]" gives an empty list; each Rule is rebuilt by Gson from
     * its saved fields.
     */
    public List<Rule> getStatusForLocationDenial() {
        List<Rule> saved = new Gson().fromJson(prefs().getString(SDKConstants.INSTANCE.getLOCATION_DENIAL(), "[]"),
                new TypeToken<List<Rule>>() {}.getType());
        return saved;
    }

    /**
     * Saving an empty list stores "[]", which reads back as empty.
     */
    public void setStatusForLocationDenial(List<Rule> denials) {
        prefs().edit().putString(SDKConstants.INSTANCE.getLOCATION_DENIAL(), new Gson().toJson(denials)).apply();
    }
}
