/*
 * Names the JSON keys shared by request builders and response parsers, so each key is spelled in
 * one place; for example, AllSchemeFragment sends FLAG as the "flag" field of its search request.
 */
package com.fendazo.starmf.data;

public class JSONConstants {


	public static final String DOMAIN_URL = "domain";
	public static final String ANDROID = "android";

	public static final String VERSION_NUMBER = "version";

	public static final String STATUS = "status";
	public static final String RESULTS = "results";

	public static final String FLAG = "flag";

	public static final String DATA="data";

	public static final String ISIN = "";

	/**
	 * Unlike the final keys above, these keys are plain static fields, so any code can reassign
	 * them at run time.
	 */
	public static String SchemeID="smid";
	public static String SchemeCode="smcode";
	public static String Amount="amt";
	public static String Units="units";
	public static String OrderNo="ordno";
	public static String Ordtype="ordtype";
	public static String AllUnitFlag="allunits";
	public static String DpTrans="dptrans";
	public static String DPFolioNo="foliono";
	public static String OrderStatus="ordstatus";
	public static String SchemeName="smname";
	public static String Date="date";
	public static String SchemeType="schtype";
	public static String Time="time";
}
