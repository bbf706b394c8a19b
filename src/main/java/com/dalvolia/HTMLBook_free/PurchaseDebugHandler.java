/*
 * Sends purchase-related debug messages and exceptions to Logcat, but only while
 * Constants.isPurchaseDebug is true. Every overload ends in PrintDebugTag or in the three-argument
 * printOrSendExcept.
 */
package com.dalvolia.HTMLBook_free;

import android.util.Log;

public class PurchaseDebugHandler {
	public final static String APP_TAG = "HTMLBook purchase";
	
	public static void PrintDebugTag(String Tag, String mess) {
		if (Constants.isPurchaseDebug) Log.d(Tag, mess);
	}
	
	public static void PrintDebug(String mess) {
		PrintDebugTag(APP_TAG, mess);
	}
	
	public static void PrintDebugFormat(String forStr, Object... objects) {
			PrintDebug(String.format(forStr, objects));
	}
	
	public static void printOrSendExcept(String Tag, Exception e) {
		printOrSendExcept(Tag, "", e);
	}	
	
	/**
	 * Output always goes under APP_TAG as the exception's toString plus its stack trace; Tag and
	 * mess do not appear in it.
	 */
	public static void printOrSendExcept(String Tag, String mess, Exception e) {
		if (Constants.isPurchaseDebug) {
			   PrintDebug("Exception catched:" + e.toString());
			   e.printStackTrace();
		}
	}
	
	public static void printOrSendExcept(Exception e) {
   		printOrSendExcept(APP_TAG, e);
	}
}
