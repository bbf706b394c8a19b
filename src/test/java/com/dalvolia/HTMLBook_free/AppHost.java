package com.dalvolia.HTMLBook_free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.StandInBillingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Plays the device's part: the store's billing service, the splash and the activity it starts. */
public class AppHost {
	public static StandInBillingService billing;

	/** Registers the stand-in billing service for the app's bind intent. */
	public static StandInBillingService registerBilling() {
		Application app = RuntimeEnvironment.getApplication();
		billing = new StandInBillingService(app);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "InAppBillingService"), billing);
		return billing;
	}

	public static ActivityController<Splash_activity> splash() {
		return Robolectric.buildActivity(Splash_activity.class).setup();
	}

	/** Starts the app from its launcher activity and returns the screen the splash opens. */
	public static ActivityController<MainActivity> start() {
		if (billing == null)
			registerBilling();
		Splash_activity splash = splash().get();
		idle(2000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
		idle(0);
		return main;
	}

	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
