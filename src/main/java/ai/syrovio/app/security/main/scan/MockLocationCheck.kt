/*
 * Checks whether the device's last known location comes from a mock provider and, if it does,
 * records the rule as detected. On detection, the rule is stamped with the session ID, detection
 * time and threat flag. A Response is then built from it and stored as JSON in rule.result. The
 * rule action and the interactor's skip and received lists then decide what happens next: the rule
 * is saved and sent to the event listener, saved and registered as a received callback, or only
 * logged. Without location permission the check returns at once, and failures are logged instead
 * of being propagated.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.common.helper.SharedPreferenceHelper
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Response
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import androidx.core.app.ActivityCompat

import com.google.android.gms.location.LocationServices
import com.google.gson.Gson

import kotlinx.coroutines.tasks.await

suspend fun checkMockLocation(context: Context, rule: Rule) {
    try {

        // Both fine and coarse location permissions are needed for the check
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.info(ScanUtils.TAG,"Location Permission is Required for Mock Location **")
            return
        }



        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
        // await suspends until the fused provider's task finishes; when no location is known the
        // result is null, and reading isFromMockProvider on it then throws into the Exception
        // handler below.
        val lastLocation = fusedLocationProviderClient.lastLocation.await()
        if (lastLocation.isFromMockProvider) {
            //Mock location found.
            rule.mobileSessionID = SharedPreferenceHelper.getInstance()!!.uniqueMobileSessionID
            rule.threatDateAndTime = ScanUtils.vulnerabilityFoundTime()
            rule.threatDetectedFlag = SharedPreferenceHelper.getInstance()!!.threatDetectedFlag

            val response = Response(
                SDKConstants.MOCK_LOCATION_ENABLED_CODE,
                rule.title,
                ScanUtils.getStResult(context, NativeInteractor.str9()),
                rule.msg,
                rule.ruleaction,
                rule.shortdescription,
                rule.recommendation,
                rule.redirecturl!!
            )

            AppSyrovioInteractor.sendResultToServerSingleMethodExecute.clear()

            // Serialising the Response into rule.result means the row saved below carries the full
            // alert content.
            rule.result = Gson().toJson(response)

            // For example, a non-threat rule whose code is in neither list is saved and reported,
            // while the same rule with its code already in the received list falls to the else
            // branch and is only logged.
            if (rule.ruleaction != SDKConstants.THREAT_ACTION && response.vulnerabilityCode !in AppSyrovioInteractor.skipVulnerabilitiesFlagList && response.vulnerabilityCode !in AppSyrovioInteractor.receivedVulnerabilityCallbackFlagList) {

                ScanUtils.scanDBHelper.saveVulnerabilityDetectedData(rule)

                AppSyrovioInteractor.eventListener?.onEventNotified(response)
            } else {
                if (rule.ruleaction == SDKConstants.THREAT_ACTION) {
                    // Threat rules register their code as received before being saved, and get no
                    // listener call here.
                    AppSyrovioInteractor.receivedVulnerabilityCallback(response.vulnerabilityCode!!)

                    ScanUtils.scanDBHelper.saveVulnerabilityDetectedData(rule)

                } else {

                    LogUtil.info(ScanUtils.TAG,"Mock Location Enabled **")
                }
            }

        } else {
            LogUtil.info(ScanUtils.TAG, "Mock Location Not Enabled **")
        }
    } catch (ex: Exception) {
        LogUtil.error(ScanUtils.TAG, "isMockLocationEnabled Error: $ex", ex)

    }
    catch (e : IncompatibleClassChangeError){
        // IncompatibleClassChangeError is an Error, not an Exception, so the handler above never
        // catches it.
        ScanUtils.showToast("Incompatible_location_lib_version")

        Log.e(ScanUtils.TAG, "isMockLocationEnabled Error: $e")
    }
}
