/*
 * Holds the service endpoint URLs as strings, each built by appending a path to one of the base
 * strings. Static fields are set in the order they are written, so each URL takes the base
 * declared above it, once, when the class is loaded. Changing a base later does not change the
 * URLs already built from it.
 */
package com.fendazo.starmf.data;

/**
 * The service URLs. The system properties starmf.domainurl, starmf.domainurl_cache,
 * starmf.IMAGE_URL and starmf.payment_gatway_url point the bases at another server (the backend
 * stand-in of stubs/ on this machine); without them the given URLs are used.
 */
public class AppConstants {


	public static final String SENDER_ID = "YOUR_SENDER_ID";

	/**
	 * Not final, but reassigning it at run time does not update URL_LOGIN and the other URLs built
	 * from it.
	 */
	public static String domainurl = System.getProperty("starmf.domainurl", "https://mservice.fundportal.example/BseStarMf/BseStarMfService.svc/");
	public static final String URL_LOGIN = domainurl + "PostLogin";
	public static final String URL_CHANGE_PASSWORD = domainurl + "PostChangePassword";
	public static final String URL_ORDER_ENTRY = domainurl + "OrderEntry";
	public static final String URL_SPREAD_ORDER_ENTRY = domainurl + "OrderEntrySpread";
	public static final String URL_STARMF_REGISTER_DEVICE = domainurl + ""+ "";

	public static String domainurl_cache = System.getProperty("starmf.domainurl_cache", "https://mservice.fundportal.example/static/MF/CacheStarMF.svc/");


	public static final String URL_SCHEME_SEARCH = domainurl_cache + "SchemeSearch";
	public static final String URL_SCHEME_NAMES = domainurl_cache + "SchemeType";
	public static final String URL_SCHEME_DETAILS = domainurl_cache + "SchemeDetails";
	public static final String URL_DOWNLOAD_ADVERTISEMENT = domainurl_cache + "advertisement";
	public static String IMAGE_URL = System.getProperty("starmf.IMAGE_URL", "https://mservice.fundportal.example/static/MF/download/");

	/**
	 * Built from the cache base like the search URLs above, but left non-final, so code can
	 * replace it outright.
	 */
	public static String URL_VERSION_NUMBER = domainurl_cache + "aboutdata";
	public static String URL_GRAPH_DATA = domainurl_cache + "SchemeGraph";
	public static String URL_TRANSACTION_BY_DATE = domainurl + "ProvisionalOrder";
	public static String reqId="requestID";
	// Payment APIS
	public static String payment_gatway_url = System.getProperty("starmf.payment_gatway_url", "https://payments.fundportal.example/starmfwebservice/starmfwebservice.svc/");

	/**
	 * The trailing question mark starts a query string, so whatever a caller appends becomes query
	 * parameters.
	 */
	public static final String URL_PAYMENT_GATEWAY_LOGIN=payment_gatway_url+"getPassword?";
	public static String URL_PAYMENT_PASSWORD = payment_gatway_url + "GetPasswordMobile";
	public static String URL_PAYMENT_MFAPI = payment_gatway_url + "MFAPIMobile";
	public static final String REGID_KEY="KEY";
}
