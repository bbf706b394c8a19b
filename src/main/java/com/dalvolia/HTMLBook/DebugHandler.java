/*
 * Routes debug text and caught exceptions to one sink, PrintDebugTag: the format overloads build
 * strings with String.format, and the exception overloads default the tag to APP_TAG.
 */
package com.dalvolia.HTMLBook;

public class DebugHandler {

	public final static String APP_TAG = "English_Grammar";

	// Debug output is disabled in this build.
	public static void PrintDebugTag(String tag, String mess) {
	}

	public static void PrintDebug(String mess) {
		PrintDebugTag(APP_TAG,mess);
	}

	public static void PrintDebugFormat(String forStr, Object... objects) {
		// Formatting still runs, so a mismatched format string throws even though nothing is
		// printed.
		PrintDebug(String.format(forStr, objects));
	}

	public static void PrintDebugFormatTag(String tag, String forStr,
			Object... objects) {
		PrintDebugTag(tag, String.format(forStr, objects));
	}

	public static void printOrSendExcept(String Tag, Exception e) {

		printOrSendExcept(Tag, "", e);
	}

	public static void printOrSendExcept(String Tag, String mess, Exception e) {

		// Only e.toString() is passed on, leaving Tag and mess unused, and the stack trace still
		// goes to standard error.
		PrintDebug("Exception catched:" + e.toString());

		e.printStackTrace();

	}

	public static void printOrSendExcept(Exception e) {
		printOrSendExcept(APP_TAG, e);
	}

	public static void printOrSendExcept(Exception e, String frmStr,
			Object... args) {
		printOrSendExcept(APP_TAG, String.format(frmStr, args), e);
	}

}
