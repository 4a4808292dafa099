/*
 * Subclassing TypeToken keeps HashMap<String, String> type arguments, otherwise erased, for Gson.
 */
package ai.syrovio.app.security.main.scan

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class AppBlockListingTypeToken2 : TypeToken<HashMap<String, String>>() {}
