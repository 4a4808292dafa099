/*
 * Gives Gson the full generic type HashMap<String, String> for deserializing.
 */
package ai.syrovio.app.security.main.scan

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class AppBlockListingTypeToken1 : TypeToken<HashMap<String, String>>() {}
