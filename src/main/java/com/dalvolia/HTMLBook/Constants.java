/*
 * Shared string keys, a result code, timeout values and a purchase-debug flag used across the app.
 */
package com.dalvolia.HTMLBook;

public class Constants {

	public static final String Str_toFind = "StrToFind";
	public static final String Article_toFind = "ArticleToFind";
	public static final String FoundURL = "FoundURL";
	public static final String SEARCHED_STR = "SearchedStr";
	public static final int RESULT_OK = 1;
	
	public static final int tooltipsTimeOut = 10000;
	public static final int sideBarHideTimeOut = 15000;

	/**
	 * Not final, so code can change it at run time.
	 */
	public static boolean isPurchaseDebug = true;
}
