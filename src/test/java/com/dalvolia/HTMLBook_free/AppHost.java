package com.dalvolia.HTMLBook_free;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.android.vending.billing.StandInBillingService;
import com.dalvolia.HTMLBook.dialog.WebBrowseFragment;
import com.dalvolia.HTMLBook_p.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Plays the device's part: the store's billing service, the splash and the activity it starts. */
public class AppHost {

	/** Registers the stand-in billing service for the app's bind intent. */
	public static StandInBillingService registerBilling() {
		Application app = RuntimeEnvironment.getApplication();
		StandInBillingService billing = new StandInBillingService(app);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "InAppBillingService"), billing);
		return billing;
	}

	public static ActivityController<Splash_activity> splash() {
		// setup runs create, start and resume, so the splash posts its delayed start at once.
		return Robolectric.buildActivity(Splash_activity.class).setup();
	}

	/** Starts the app with the store's billing service on the device. */
	public static ActivityController<MainActivity> start() {
		registerBilling();
		return launch();
	}

	/** Starts the app from its launcher activity and returns the screen the splash opens. */
	public static ActivityController<MainActivity> launch() {
		Splash_activity splash = splash().get();
		// 2000 ms of looper time is run so that the splash's delayed start has fired before the
		// intent is read.
		idle(2000);
		// Robolectric only records the intent and does not start the activity. The next line
		// builds MainActivity from it by hand.
		Intent next = shadowOf(splash).getNextStartedActivity();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
		// Runs work posted during setup, such as fragment transactions and the first page loads.
		idle(0);
		return main;
	}

	public static SharedPreferences prefs() {
		// The same preference file the app reads. Tests seed it before start and read it back
		// afterwards.
		return RuntimeEnvironment.getApplication().getSharedPreferences("HTMLBookPrefs", Context.MODE_PRIVATE);
	}

	public static Fragment page(com.dalvolia.HTMLBook.MainActivity main, int pos) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		return ((com.dalvolia.HTMLBook.MainActivity.WebViewsPageAdapter) pager.getAdapter()).getFragment(pos);
	}

	public static WebView web(com.dalvolia.HTMLBook.MainActivity main, int pos) {
		return ((WebBrowseFragment) page(main, pos)).getWebView();
	}

	public static AlertDialog dialog() {
		// Idling first lets a dialog shown by posted work or a pending fragment transaction appear
		// before the latest one is taken.
		idle(0);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	public static void click(AlertDialog d, int which) {
		d.getButton(which).performClick();
		// Button handlers may post work, such as dismissing the dialog or committing fragments, so
		// the looper is run after the click.
		idle(0);
	}

	public static void idle(long ms) {
		// Advances the main looper's clock by ms and runs every task due in that time. An argument
		// of 0 runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
