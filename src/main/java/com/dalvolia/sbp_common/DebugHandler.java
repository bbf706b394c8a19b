/*
 * Sends debug messages under a tag made of "SBP-Common." and the caller's name. Instance methods
 * delegate to static ones that take the tag explicitly, and the format variants run String.format
 * first. PrintDebugTag has an empty body, so nothing is logged through it, while exception reports
 * still print the stack trace.
 */
package com.dalvolia.sbp_common;

public class DebugHandler {
	public final String F_TAG="SBP-Common";
	public String APP_TAG;
	/**
	 * For example, "Main" gives the tag "SBP-Common.Main".
	 */
	public DebugHandler(String TagName) {
		APP_TAG = F_TAG + "." + TagName;
	}
	// Debug output is disabled in this build.
	public static void PrintDebugTag(String Tag, String mess) {
	}
	public void PrintDebug(String mess)
	{
		DebugHandler.PrintDebugTag(APP_TAG,mess);
	}
	public void PrintDebugFormat(String forStr, Object...objects)
	{
		PrintDebug(String.format(forStr, objects));
	}
	public static void PrintDebugTagFormat(String Tag, String forStr, Object...objects)
	{
		PrintDebugTag(Tag, String.format(forStr, objects));
	}
	public void printOrSendExcept(String mess, Exception e)
	{
		DebugHandler.printOrSendExcept(APP_TAG, mess, e);
	}
	public static void printOrSendExcept(String Tag, String mess, Exception e) {
		PrintDebugTag(Tag,"Exception catched:" + e.toString());
		e.printStackTrace();
	}
	/**
	 * Resolves to the instance overload taking a message and an exception, with the tag as the
	 * message.
	 */
	public void printOrSendExcept(Exception e) {
		printOrSendExcept(APP_TAG, e);
	}
}
