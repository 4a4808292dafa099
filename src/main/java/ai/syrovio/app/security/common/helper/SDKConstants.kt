/*
 * Collects, in one singleton, the integer codes, status strings and shared-preference key names
 * that the SDK uses, plus a nested Method namespace of string identifiers. Most members are const,
 * so their values are copied into callers at compile time and reading them runs no code here. The
 * remaining vals are set when the object is first initialized, in the order they are declared:
 * THREAT_ACTION through ScanUtils and AppSyrovioInteractor, JWT_TOKEN through NativeInteractor,
 * and the device strings from Build. The three retry counters are the only mutable state, and
 * every caller in the process shares them.
 */
package ai.syrovio.app.security.common.helper

import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.main.scan.ScanUtils

import android.os.Build

/**
 * Non-const vals are set in declaration order inside one JVM static initializer. If any step
 * throws, such as the ScanUtils lookup, the native call or the ABI index, the whole object fails
 * with ExceptionInInitializerError. Every later touch of a non-const member then fails with
 * NoClassDefFoundError, even for members whose own value could have been computed.
 */
object SDKConstants {

    /**
     * The three progress actions are 0, 1 and 2. Compare against these names rather than raw
     * numbers, because the same integers are reused by SHELL_COMMAND, EMULATOR_CODE, ON_CREATE,
     * ALERT_DIALOG and others.
     */
    const val ACTION_GO_AHEAD = 2
    const val ACTION_STOP_PROGRESS = 1
    const val ACTION_START_PROGRESS = 0


    const val APK_PATH: String = "apk"


    /**
     * The detection codes below live in one flat Int space shared with unrelated groups. For
     * example, 5 is both APPLICATION_INSTALLATION_SOURCE_CODE and IF_FEATURE_ENABLE, so a bare
     * number does not tell which group it came from.
     */
    const val PROXY_ENABLED_CODE: Int = 10

    const val CERTIFICATE_INSTALLED_CODE: Int = 11

    const val HOOKING_APP_INSTALLED_CODE: Int = 6

    const val NATIVE_METHOD_FOUND_CODE: Int = 13

    /**
     * SHELL_COMMAND (0), SBIN_EXECUTOR (3) and GREP_MAGISK_EXECUTOR (4) are separate values.
     * Nothing in this object ties them to the detection codes of the same name.
     */
    const val SHELL_COMMAND: Int = 0

    const val EMULATOR_CODE: Int = 1

    const val ROOTED_DEVICE_FLAG_CODE: Int = 2

    const val GREP_MAGISK_EXECUTOR = 4

    const val SBIN_EXECUTOR = 3

    /**
     * The lifecycle values run 1 to 3, followed by NOT_BASED_ON_LIFECYCLE at 4 and
     * IF_FEATURE_ENABLE at 5. No two of these five share a number, so a when over them can tell
     * each apart.
     */
    const val ON_CREATE: Int = 1

    const val ON_RESUME: Int = 2

    const val ON_DESTROY: Int = 3

    const val NOT_BASED_ON_LIFECYCLE = 4

    const val IF_FEATURE_ENABLE: Int = 5

    const val HANDLE_MEMORIZING_TRUST_MANAGER: Int = 20

    /**
     * An Int here, while Method.TRUST_MANAGER is a String. Inside SDKConstants the unqualified
     * name TRUST_MANAGER resolves to this Int.
     */
    const val TRUST_MANAGER: Int = 26

    const val HOOKING_TRACES_FOUND_CODE: Int = 9

    const val GET_DEVICE_DETAILS_CODE: Int = 21

    const val SCREEN_SHARING_CODE: Int = 12

    const val ROOT_BEET_COUNT_CODE: Int = 28


    const val TIME_SETTING_MANIPULATION_CODE: Int = 41

    const val DEVICE_LOCK_ENABLED_CODE: Int = 15

    const val ADMINISTRATOR_PERMISSION_ENABLED_CODE: Int = 35

    const val DEVELOPER_OPTION_ENABLE_DETECTION_CODE: Int = 30

    const val BUSY_BOX_DETECTION_CODE: Int = 48

    const val SU_BINARY_DETECTION_CODE: Int = 49

    const val APPLICATION_DEBUG_MODE_ENABLED_CODE: Int = 19

    const val APPLICATION_INSTALLATION_SOURCE_CODE: Int = 5

    const val APPLICATION_SPOOFING_CODE: Int = 7

    const val INSTALLED_APP_SIGNATURE_VALIDATION_CODE: Int = 22

    const val SBIN_INSTALLED_CODE: Int = 18

    const val USB_DEBUG_ENABLED_CODE: Int = 25

    const val DISABLE_SCREEN_SHOT_RECORDING: Int = 29


    /**
     * DATA_SHARED_PREFERENCE and ENCRYPT_DATA_SHARED_PREFERENCE are two distinct keys. Reading
     * with one never returns data stored under the other.
     */
    const val DATA_SHARED_PREFERENCE = "secretkey"
    const val ENCRYPT_DATA_SHARED_PREFERENCE = "encryptsecretkey_new"
    /**
     * Responses are compared as the single-letter strings "F" and "S", and the comparison is
     * case-sensitive.
     */
    const val FAILURE_RESPONSE = "F"
    const val SUCCESS_RESPONSE = "S"
    /**
     * The three counters are plain process-wide vars. They start at 0 each time the process starts
     * and are not saved anywhere. Nothing in this object resets them, so whoever increments a
     * counter decides when it goes back to 0.
     */
    var HANDSHAKE_RETRY_COUNT = 0
    var DOAFFIRMATION_RETRY_COUNT = 0
    var JTOKEN_RETRY_COUNT = 0
    /**
     * START, NOT_YET_START, DONE and PENDING each equal their own name spelled out, so a stored
     * value can be compared directly with these constants.
     */
    const val START = "START"
    const val NOT_YET_START = "NOT_YET_START"
    const val DONE = "DONE"
    const val PENDING = "PENDING"

    const val JSON_DECRYPTION_DONE = "jsonDecryption"
    const val TYPE = "MOB"
    const val PROPS_FLAG = "app_syrovio_props"
    const val SELINUX_FLAG = "app_syrovio_Selinuxflag"
    const val DEVICE_INFO = "app_syrovio_Device_Info"
    const val DEVICE_INFO_TOTAL_INFO = "app_syrovio_Device_Total_Info"
    const val DEVICE_INFO_V2 = "app_syrovio_Device_Info_v2"
    const val CUST_REF_ID = "app_syrovio_custRefIdAPI"
    const val LIST_MOBILE_SESSION_ID = "app_syrovio_listMobileSessionID"
    const val THREAD_DETECTED_FLAG = "app_syrovio_threatDetectedFlag"
    const val THREAD_DETECTED_REASION = "app_syrovio_threatDetectedReasion"
    const val UNIQUE_MOBILE_SESSION_ID = "app_syrovio_uniqueMobileSessionID"
    const val LAST_KNOWN_SECURITY_FLAW_RESPONSE = "app_syrovio_last_known_security_flaw_response"
    const val SESSION_ID = "app_syrovio_session_id"
    const val HANDSHAKE = "app_syrovio_handshake"
    /**
     * This is evaluated while the object is first initialized, and it reads
     * AppSyrovioInteractor.mAppContext at that moment. Touching any non-const member of this
     * object before that context is assigned runs the lookup too early. Reading const members does
     * not trigger initialization because they are inlined.
     */
    val THREAT_ACTION = ScanUtils.getStResult(AppSyrovioInteractor.mAppContext, NativeInteractor.str28())
    /**
     * Unlike the app_syrovio_ keys around it, this key has no prefix. It must be read and written
     * with exactly this spelling.
     */
    const val APK_FILE_VERSION_CODE = "apkFileVersionCode"
    const val IMAGE_FILE_CHANNEL_DETAILS = "app_syrovio_imageFileChannelDetials"
    /**
     * Shares the value 1003 with ATTESTATION_CERT_VERIFICATION_CODE. Code that receives only the
     * number cannot tell which one was meant.
     */
    const val GET_JTOKEN = 1003
    const val BLOCK_LIST_APP = "app_syrovio_BlockListApp"
    const val HARMFUL_APP_LIST = "harmful_app_list"
    const val AES_KEY = "app_syrovio_aes_key"
    /**
     * Not const, so no literal is inlined at the call site. Its value is whatever
     * NativeInteractor.decodeCpp returns for the literal, computed once during object
     * initialization right after THREAT_ACTION.
     */
    val JWT_TOKEN = NativeInteractor.decodeCpp("YXBwX3Byb3RlY3R0X2p3dF90b2tlbg==")
    /**
     * A membership check against this list decides whether an error counts as retryable.
     * contains(SESSION_EXPIRED, -3) and contains(ON_FAIL, -8) are true. contains(SERVER_DOWN, -7),
     * contains(ON_ERROR, -9) and contains(NO_RULE_CONFIG_FOUND, -10) are false. -12 and -100 have
     * no named constant here.
     */
    val LIST_OF_RETRYABLE_ERROR_CODE = listOf(-3, -8, -12,-100)
    const val ROOT_DETECTION_V2 = 207
    const val ADVANCE_USER_DETECTION_CODE = 237
    const val ROOT_DETECTION_V3 = 219
    const val UN_SECURE_DEVICE = 220
    const val UN_SECURE_DEVICE_DEV_OPTION = 221
    const val ROOT_MANAGEMENT_APP_CHECK_CODE = 226
    const val SANDBOX_ENVIRONMENT_DETECTION_CODE = 228
    const val SSL_PINNING_CODE = 39
    const val SECONDARY_PROFILE_DETECTION_CODE = 229
    const val MAGISK_SIGNATURE_VALIDATION_CODE = 16
    const val REVERSE_ENGINEERING_DETECTION_CODE = 17
    const val IS_SSLPINNING_IDENTIFY_CODE = 230
    const val INTERNET_CALL_CONNECTED_CODE = 204
    const val VOICE_CALL_CONNECTED_CODE = 223
    const val ANTI_DEBUGGER_PREVENTION_CODE = 214
    const val APP_BLOCK_LISTING_CODE = 215
    const val KEYLOGGER_PREVENTION_CODE = 213
    const val OLDER_VERSION_DEVICE_CODE = 216
    const val OLD_VERSION_APPLICATION_CODE = 217
    const val APP_INTEGRITY_CHECK_CODE = 224
    const val HOOKING_ROOT_FRAMEWORK_CODE = 231
    const val CIPHER_ATTACK_DETECTION_CODE = 240
    const val OFFLINE_ATTACK_DEFENCE_CODE = 233
    const val ROOT_REVALIDATION_CODE = 232
    const val VPN_CERT_DETECTION_CODE = 1009
    const val PLAY_INTEGRITY_CODE = 1004
    const val DEVICE_SANITY_V4_CODE = 235
    const val THIRD_PARTY_KEYBOARD_DETECTION_CODE = 234
    const val VPN_ENABLED_CODE = 24
    const val REVERSE_ENGINEERING_CHECK_V1_CODE = 225
    const val DEVICE_SANITY_V5_CODE = 239
    const val DEVICE_SANITY_V9_CODE = 1014
    const val PERFORM_ATTESTATION_CODE = 47
    const val SCREEN_OVERLAY_DETECTION_CODE = 23
    const val TAP_JACKING_CODE = 27
    /**
     * A String, unlike the Int codes around it.
     */
    const val PSP_HANDLER_CODE = "REAL"
    const val PLAY_DEVICE_IN_CODE = 244
    const val PLAY_BASIC_IN_CODE = 241
    const val PLAY_STRONG_IN_CODE = 245
    const val VPN_WHITELIST_BY_NETWORK_ADDRESS_CODE = 242
    const val UNTRUSTED_CERTIFICATE_OVER_MOBILE_DATA = 227
    const val FRIDA_DETECTION_V3_CODE = 246
    const val FRIDA_DETECTION_V2_CODE = 247
    const val FRIDA_DETECTION_V4_CODE = 248
    const val FRIDA_DETECTION_V5_CODE = 249
    const val STANDARD_FRIDA_DETECTION_CODE = 250
    const val IS_DEB_LOG_CODE = 1005
    const val ACCESSIBILITY_SERVICE_CODE = 44
    const val ACTIVE_USB_CONNECTION_CODE = 45
    const val ACTIVE_WIRELESS_ADB_CHECK_CODE = 46
    const val SSL_BYPASS_CODE = 1010
    const val ROOT_DETECTION_V6_CODE = 1002
    const val ROOT_DETECTION_V7_CODE = 1011
    const val ROOT_DETECTION_V8_CODE = 1012
    const val LS_HOOKING_TRACES_CODE = 1001
    /**
     * These four strings are paired: RESPONSE_SAFE goes with RESPONSE_SAFE_MESSAGE, and
     * RESPONSE_UNSAFE goes with RESPONSE_UNSAFE_MESSAGE.
     */
    const val RESPONSE_SAFE = "SAFE"
    const val RESPONSE_UNSAFE = "UNSAFE"
    const val RESPONSE_SAFE_MESSAGE = "No Security Flaw Detected"
    const val RESPONSE_UNSAFE_MESSAGE = "Security Flaw Detected"
    const val LAST_KNOWN_SECURITY_FLAW_FOR_SERVER = "app_syrovio_last_known_security_flaw_for_server"
    /**
     * The error codes are negative, which keeps them apart from the positive detection codes. The
     * shown values are -3, -6, -7, -8, -9 and -10.
     */
    const val ON_ERROR = -9
    const val NO_RULE_CONFIG_FOUND = -10
    const val ON_FAIL = -8
    const val ERROR_HEADER_DESCRIPTION = "Access token expired"
    const val SERVER_DOWN = -7
    const val PSP_HANDSHAKE_FAILED = -6
    const val SESSION_EXPIRED = -3
    /**
     * KEY_IV, KEY_UUID, KEY_CLIENT_SECRET and KEY_APP_GEN_ID are key names, not secrets.
     * KEY_SHARED_PREF_NAME is the name of the preferences file they belong to.
     */
    const val KEY_IV = "iv"
    const val KEY_UUID = "KEY_UUID"
    const val KEY_CLIENT_SECRET = "client_secret"
    const val KEY_SHARED_PREF_NAME = "AppSec"
    const val KEY_APP_GEN_ID = "app_gen_id"
    /**
     * A compile-time string, identical on every device. Nothing here reads a location provider.
     */
    const val GEOCODE = "12.3456 ,65.4321"
    /**
     * Built from Build when the object initializes. Brand "Acme" and model "X1" give "Acme : X1",
     * with a space on each side of the colon.
     */
    val DEVICE_MODEL = Build.BRAND + " : " + Build.MODEL
    /**
     * There is no separator, so release "14" gives "Android14".
     */
    val OS = "Android" + Build.VERSION.RELEASE
    /**
     * Takes the first entry of Build.SUPPORTED_ABIS, which Android orders by preference. An empty
     * array would make this index throw and fail the whole object's initialization.
     */
    val ABI = Build.SUPPORTED_ABIS[0]
    const val WIFI_SECURITY_CODE = 43


    const val TIGHT_INTEGRATION_CHECKSUM_CODE = 1006
    const val HOOKING_DETECTION = 1013

    const val ATTESTATION_CERT_VERIFICATION_CODE = 1003

    /**
     * ALERT_DIALOG (1) and BOTTOMSHEET_DIALOG (2) select the dialog style. They overlap
     * numerically with the lifecycle and action values.
     */
    const val ALERT_DIALOG = 1
    const val BOTTOMSHEET_DIALOG = 2

    /**
     * The action strings differ in case: "NOTHING" is upper case, while "Log", "Warning" and
     * "Block" are capitalized. An exact equals only matches these spellings.
     */
    const val ACTION_REQUIRED_NOTHING = "NOTHING"

    const val ACTION_REQUIRED_LOG = "Log"

    const val ACTION_REQUIRED_WARN = "Warning"

    const val ACTION_REQUIRED_BLOCK = "Block"

    /**
     * Plain val rather than const. Reading SKIP_ALL_ALERTS or LOCATION_DENIAL therefore runs the
     * object's initializer, including THREAT_ACTION, unlike reading the const strings next to
     * them.
     */
    val SKIP_ALL_ALERTS = "skip_share_pref"
    val LOCATION_DENIAL = "location_denial_share_pref"

    /**
     * These three keys use the appprotectt_ prefix rather than app_syrovio_. Any code that reads
     * them must use exactly this spelling.
     */
    const val CLEAR_DATA_FLAG = "appprotectt_clearDataFlag"
    const val FORCE_CLOSE_TIMING = "appprotectt_forceCloseTime"
    const val APPPROTECTT_CONFIG = "appprotectt_integrityconfig"

    const val APP_VERSIONCODE = "app_syrovio_appversioncode"

    /**
     * FUNCTION_SUCCESS and FUNCTION_FAILURE are paired. NO_SUCH_METHOD_EXIST is a third outcome,
     * distinct from both.
     */
    const val FUNCTION_SUCCESS = "SUCCESS"
    const val ATTESTATION_IMPLEMENTATION_CODE = 1008
    /**
     * ATTEST_SS and ATTEST_FL are attestation result strings, separate from the FUNCTION_SUCCESS
     * and FUNCTION_FAILURE pair.
     */
    const val ATTEST_SS = "ATTEST_SUCCESS"
    const val ATTEST_FL = "ATTEST_FAILED"


    const val FUNCTION_FAILURE = "FAILURE"
    const val NO_SUCH_METHOD_EXIST = "NO_SUCH_METHOD_EXIST"

    const val SAFETYNET_CALL = "app_syrovio_safetynet_call"
    const val DEVICE_ENCRYPTION_CODE = 40

    const val SECURE_STORAGE_CODE = 36

    /**
     * The title and three messages are shown as written, in title case. The two unsafe messages
     * let one distinguish a hostname check from a certificate check.
     */
    const val NETWORK_VERIFICATION_TITLE = "Network Verification"
    const val NETWORK_VERIFICATION_RESPONSE_SAFE_MESSAGE = "Network Is Secure"
    const val NETWORK_VERIFICATION_RESPONSE_UNSAFE_SSL_MESSAGE = "Hostname Verification Failed"
    const val NETWORK_VERIFICATION_RESPONSE_UNSAFE_CERTIFICATE_MESSAGE =
        "Unknown Certificate Is Installed In Device"

    const val DATE_TIME_FOR_RULE_CONFIG_API = "app_syrovio_dateTimeForRuleConfigAPI"
    const val NEXT_TIME_SLOT_FOR_SYNC = "NextTimeSlotForSyncVulnerabilityScanData"


    /**
     * The four flavor strings cover every combination of online or offline with dev or prod.
     * Comparisons are case-sensitive.
     */
    const val FLAVOR_ONLINE_DEV = "onlineDev"
    const val FLAVOR_ONLINE_PROD = "onlineProd"
    const val FLAVOR_OFFLINE_DEV = "offlineDev"
    const val FLAVOR_OFFLINE_PROD = "offlineProd"

    /**
     * A preferences file name, separate from the key value held in SKIP_ALL_ALERTS.
     */
    const val SKIP_ALERT_SHARED_PREF_NAME = "skipAlert"

    const val GOOGLE_PLAY_SERVICE_INSTALLED_CODE = 32
    const val MOCK_LOCATION_ENABLED_CODE = 34
    const val UNKNOWN_SOURCE_ENABLED_CODE = 33
    const val SCREEN_TIMEOUT_ENABLED_CODE = 31
    const val GOOGLE_PLAY_STORE_VERSION_VALIDATION_CODE = 42

    /**
     * Has no members of its own and serves only as a namespace. Its constants live in the
     * companion and are read as SDKConstants.Method.NAME. Several names here, such as
     * TRUST_MANAGER, UN_SECURE_DEVICE and HANDLE_MEMORIZING_TRUST_MANAGER, also exist in the outer
     * object as Ints, so qualifying them picks the String.
     */
    interface Method {
        companion object {
            const val IS_APPLICATION_DEBUGGING_MODE_ENABLE = "isApplicationDebuggingModeEnabled"
            const val INSTALLED_APP_SIGNATURE_VALIDATION = "installedAppSignatureValidation"
            const val WIFI_SECURITY = "wifiSecurity"
            const val NETWORK_CHANGE_LISTENER = "connectivityChangeListener"
            const val IS_MOCK_LOCATION_ENABLE = "isMockLocationEnabled"
            const val IS_UNKNOWN_SOURCE_INSTALLATION_ENABLE = "isUnknownSourceInstallationEnable"


            const val IS_HIDE_MYAPP_LIST_ENABLED = "ishideMyAppListEnabled"
            const val IS_APK_UPDATED = "isApkUpdated"
            const val AUTO_MATICLOCK = "automaticLock"
            const val IS_EMULATOR = "isEmulator"
            const val ACTIVE_FRIDA_DETECTION = "isFridaServerRunning"
            const val IS_HOOKING_OR_ROOT_FRAMEWORK_IDENTIFY = "isMagiskFridaIdentify"
            const val ACTIVE_HOOKING_TRACES = "isHookingTracesIdentified"
            const val IS_PROXY_ENABLED = "isProxyEnabled"

            const val APP_BLOCKLISTIG = "AppBlockListing"
            const val IS_ROOTED = "isRooted"
            const val TIME_SETTING_MANIPULATION = "isTimeDateManipulated"
            const val IS_VPN_ENABLE = "isVPNEnabled"
            const val IS_USB_DEBUG_ENABLE = "isUSBDebugEnabled"
            const val GET_TAP_JACKING = "getTapJacking"
            const val DISABLE_SCREENSHOT_AND_SCREEN_RECORDING = "disableScreenShotAndRecoding"
            const val TRUST_MANAGER = "trustManager"
            const val LOG_ENABLED = "isLogEnabled"
            const val INIT_DISPLAY_MANAGER = "initDisplayManager"
            const val REGISTER_DISPLAY_MANAGER = "registerDisplayManager"

            const val UNREGISTER_DISPLAY_MANAGER = "unregisterDisplayManager"
            const val HAS_HOOKING_TRACES = "hasHookingTraces"
            const val HANDLE_MEMORIZING_TRUST_MANAGER = "handleMemorizingTrustmanager"



            const val IS_SBIN_INSTALLED = "isSbinInstalled"
            const val IS_DEVLOPER_OPTION_ENABLE = "isDeveloperOptionEnabled"
            const val GET_THE_INSTALLATION_SOURCE_OF_INSTALLED_APPS =
                "getTheInstallationSourceOfInstalledApps"

            const val IS_HOOKING_APP_INSTALLED = "isHookingAppInstalled"
            const val ROOT_FOLDER_CHECK = "isRootFolderPresent"

            const val GET_DEVICE_DETAILS = "getDeviceDetails"
            const val SU_BINARY_DETECTION_CHECK = "detectSuBinary"
            const val BUSY_BOX_DETECTION_CHECK = "detectBusyBox"
            const val CHECK_GOOGLE_PLAY_SERVICES = "checkGooglePlayServices"
            const val GET_ROOT_BEER_CHECK_COUNT = "getRootBeerCheckCount"
            const val HAS_CERTIFICATE_INSTALLED = "hasCertificateInstalled"
            const val EXECUTOR = "executor"

            const val UN_SECURE_DEVICE = "isUnSecureDevice"
            /**
             * Holds the same string as THIRD_PARTY_KEYBOARD_DETECTION, so a lookup keyed by either
             * value hits the same entry.
             */
            const val ROOT_DETECTION_V4 = "thirdPartyKeyboardDetection"
            const val OFFLINE_ATTACK_DEFENCE = "internetDetection"
            const val FRIDA_DETECTION_V2 = "isTaskFilesLoaded"
            const val FRIDA_DETECTION_V3 = "isFridaSoLoaded"
            const val FRIDA_DETECTION_V4 = "emptyRWXPPathCheck"
            const val FRIDA_DETECTION_V5 = "checkOpen"

            const val STANDARD_FRIDA_DETECTION = "detectFrida"

            const val IS_SSLPINNING_IDENTIFY = "isSSLPinningIdentify"
            const val UNTRUSTED_CERTIFICATE_OVER_MOBILE_DATA =
                "hasCertificateInstalledOverMobileData"

            const val INTERNET_CALL_CONNECTED = "isInternetCallConnected"
            const val VOICE_CALL_CONNECTED = "isVoiceCallConnected"
            const val IS_ADMIN_PERMISSION_ENABLE = "isAdminPermissionEnable"
            const val KEYLOGGER_PREVENTION = "keyloggerPrevention"
            /**
             * Some values start with an upper-case letter, such as "OlderVersionDevice",
             * "AppBlockListing" and "AntiDebugging". Any string match must keep that case.
             */
            const val OLD_VERSION_DEVICE = "OlderVersionDevice"
            const val OLD_VERSION_APP = "OlderVersionApplication"

            const val REVERS_ENGINEERING = "reverseEngineeringDetection"
            const val REVERSE_ENGINEERING_CHECK = "isReverseEngineeringIdentified"
            const val ZYGISK_FRAMEWORK_DETECTION = "isZygiskLoaded"
            const val UN_SECURE_DEVICE_WITH_FEATURE = "unSecureDeviceWithFeatures"
            const val DEVICE_ENCRYPTION = "isDeviceEncrypted"
            const val APP_INTEGRITY_CHECK = "detectAppIntegrity"
            const val ROOT_MANAGEMENT_APP_DETECTION_CHECK = "detectRootManagementApps"
            const val TEST_KEY_DETECTION_CHECK = "detectTestKeys"
            const val ROOT_REVALIDATION = "bootVerifyWithServerRes"
            const val SCREEN_MIRRORING = "detectScreenMirroring"
            const val SECONDARY_PROFILE_DETECTION = "secondaryProfileDetection"
            const val SCREEN_OVERLAY_DETECTION = "screenOverlayDetection"
            const val THIRD_PARTY_KEYBOARD_DETECTION = "thirdPartyKeyboardDetection"
            const val SSL_PINNING = "sslPinning"
            const val FRIDA_DETECTOR = "fridaDetector"
            /**
             * APP_ATTESTATION and APP_ATTESTATION_NEW differ only by their V2 and V3 suffixes.
             */
            const val APP_ATTESTATION = "checkRootV2"
            const val APP_ATTESTATION_NEW = "checkRootV3"
            const val PLAY_INTEGRITY_CHECK = "callPlayIntegrityChecker"

            const val DEBUGGER_PREVENTION = "AntiDebugging"

            const val PERFORM_ATTESTATION_CHECK = "detectRootedDevice"
            const val SANDBOX_ENVIRONMENT_DETECTION = "sandboxEnvironmentDetection"
            const val SECURE_STORAGE = "enableSecureStorage"

            const val ACTIVE_USB_CONNECTION = "detectActiveUSBConnection"
            const val ACTIVE_WIRELESS_ADB_CHECK = "wirelessADBEnableCheck"
            const val DB_MODIFICATION_IDENTIFY = "validateDBModifyTime"
            const val ACCESSIBILITY_SERVICE_CHECK = "isAnyInstalledAppHaveAccessibilityPermission"
            const val VPN_WHITELIST_BY_PACKAGES = "detectVpnApps"
            const val VPN_WHITELIST_BY_NETWORK_ADDRESS = "detectVpnNetworkAddress"

            const val MAGISK_SIGNATURE_VALIDATION = "magiskSignatureValidation"
            const val GOOGLE_PLAY_STORE_VERSION_VALIDATION = "checkAppVersionAndUpdate"
            const val CHECK_SPOOFING_APPLICATION = "checkSpoofingApplication"
            /**
             * Both magisk validation entries coexist under different strings, so selecting one
             * never selects the other.
             */
            const val MAGISK_SIGNATURE_VALIDATION_V2 = "magiskSignatureValidationV2"
        }
    }
}
