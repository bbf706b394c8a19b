/*
 * Gives the base splash screen MainActivity as the activity to open next.
 */
package com.dalvolia.HTMLBook_free;

public class Splash_activity extends com.dalvolia.HTMLBook.Splash_activity {
	protected Class<?> getNextActivity() {
		return MainActivity.class;
	}
}
