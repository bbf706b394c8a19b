/*
 * Sends purchase-related debug messages and exceptions to logcat, but only while
 * Constants.isPurchaseDebug is set. The shorter overloads supply APP_TAG or an empty message and
 * pass the call on. Formatting in PrintDebugFormat runs before that flag is checked.
 */
package com.dalvolia.HTMLBook;

import android.util.Log;

public class PurchaseDebugHandler {
	
	public static final String APP_TAG = "English grammar purchase"; 
	
	public static void PrintDebugTag(String Tag, String mess) {
		if (Constants.isPurchaseDebug)
		{
			Log.d(Tag,mess);
		}

	}
	
	public static void PrintDebug(String mess) {
		PrintDebugTag(APP_TAG,mess);
	}
	
	public static void PrintDebugFormat(String forStr, Object... objects) {
		PrintDebug(String.format(forStr, objects));
	}
	
	public static void printOrSendExcept(String Tag,Exception e) {
		printOrSendExcept(Tag,"",e);
	}
	
	public static void printOrSendExcept(String Tag,String mess,Exception e) {
		if (Constants.isPurchaseDebug)
		{
			PrintDebug("Exception catched:"+e.toString());
			e.printStackTrace();
		}
	}
	
	public static void printOrSendExcept(Exception e) {
		printOrSendExcept(APP_TAG,e); 
	}

}
