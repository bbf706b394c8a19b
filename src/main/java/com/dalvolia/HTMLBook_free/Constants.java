/*
 * Holds shared constants: a result code, string keys, timeouts in milliseconds, and the flag that
 * PurchaseDebugHandler checks before it logs.
 */
package com.dalvolia.HTMLBook_free;

public class Constants {
	public static final int RESULT_OK = 1;
	
	public final static String Str_toFind = "StrToFind";
	public final static String Article_toFind = "ArticleToFind";
	public final static String SEARCHED_STR = "SearchedStr";
	public final static String FoundURL = "FoundURL";
	
	public static final int sideBarHideTimeOut = 15000;	
	public static final int tooltipsTimeOut = 10000;
	
	/**
	 * Not final, so it can be switched at runtime.
	 */
	public static boolean isPurchaseDebug = true;

}
