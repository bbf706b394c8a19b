/*
 * Tests of the expert-system section on pager page 2. Answers in the right-hand drawer move the
 * section's WebView between stage pages and build a history that the back buttons and Home walk.
 * The call, camera and dictaphone buttons appear according to the stage. Stage, history and a
 * running recording must survive recreation and a round trip of the saved state through a Parcel.
 */
package com.dalvolia.HTMLBook_free;

import static com.dalvolia.HTMLBook_free.AppHost.click;
import static com.dalvolia.HTMLBook_free.AppHost.dialog;
import static com.dalvolia.HTMLBook_free.AppHost.idle;
import static com.dalvolia.HTMLBook_free.AppHost.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.dalvolia.HTMLBook_p.R;
import com.dalvolia.expertsys.ES_mainfrag;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

/** The expert-system section: stages, answers, back/home, call, camera, dictaphone. */
@RunWith(RobolectricTestRunner.class)
public class ExpertSystemTest {
	static final String ES = "file:///android_asset/es/";

	/**
	 * Switches the pager to the expert system and idles so that its fragment's view exists.
	 */
	static View openExpertSystem(MainActivity main) {
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
		idle(0);
		return page(main, 2).getView();
	}

	static String shown(View es) {
		return shadowOf((android.webkit.WebView) es.findViewById(R.id.es_webview)).getLastLoadedUrl();
	}

	static ListView answers(View es) {
		return (ListView) es.findViewById(R.id.right_drawer);
	}

	/**
	 * Clicks answer i in the drawer and idles so the next stage's page load and button updates
	 * have run.
	 */
	static void answer(View es, int i) {
		answers(es).performItemClick(null, i, i);
		idle(0);
	}

	@Test
	public void answersLeadFromStageToStageAndBack() {
		MainActivity main = AppHost.start().get();
		View es = openExpertSystem(main);
		// The section opens at the start stage. Its first answer is the one leading to the trouble
		// stage.
		assertEquals(ES + "start.html", shown(es));
		assertEquals("Случилась беда", answers(es).getAdapter().getItem(0));
		// At the start stage there is no history, so the back button is invisible.
		assertEquals(View.INVISIBLE, es.findViewById(R.id.ib_back).getVisibility());

		DrawerLayout drawer = (DrawerLayout) es.findViewById(R.id.drawer_layout);
		// The forward button opens the answers drawer.
		es.findViewById(R.id.ib_forward).performClick();
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(answers(es)));

		// Answer 1 at the start stage leads to the consult stage. The activity's Back pops that
		// history entry.
		answer(es, 1);
		assertEquals(ES + "consult.html", shown(es));
		main.onBackPressed();
		assertEquals(ES + "start.html", shown(es));
		answer(es, 0);
		// Answer 0 and then answer 1 lead from start through trouble to photo. The section's own
		// back button returns one stage, and Home resets to start.
		answer(es, 1);
		assertEquals(ES + "photo.html", shown(es));
		es.findViewById(R.id.ib_back).performClick();
		assertEquals(ES + "trouble.html", shown(es));
		main.onHomeClicked(null);
		assertEquals(ES + "start.html", shown(es));
		// At the start stage there is no history left, so Back falls through to the app's quit
		// confirmation.
		main.onBackPressed();
		assertEquals(main.getString(R.string.QuitConfirm), shadowOf(dialog()).getTitle().toString());
	}

	static void settle(DrawerLayout drawer) {
		// 50 steps of 20 ms give 1 s of looper time. computeScroll is called by hand at each step
		// because nothing draws in a test, so the drawer's open animation advances only through
		// these calls.
		for (int i = 0; i < 50; i++) {
			idle(20);
			drawer.computeScroll();
		}
	}

	@Test
	public void callCameraAndTheirStages() {
		MainActivity main = AppHost.start().get();
		View es = openExpertSystem(main);
		// The call button is hidden at the start stage and shown from the trouble stage on.
		assertEquals(View.INVISIBLE, es.findViewById(R.id.ib_call).getVisibility());
		answer(es, 0);
		assertEquals(View.VISIBLE, es.findViewById(R.id.ib_call).getVisibility());
		es.findViewById(R.id.ib_call).performClick();
		// The call button loads the phones page into the section's WebView rather than starting a
		// dialer.
		assertEquals(main.getString(R.string.phones_url), shown(es));
		answer(es, 1);
		// Answer 1 at the trouble stage reaches the photo stage. There the camera button starts an
		// image-capture activity.
		es.findViewById(R.id.ib_camera).performClick();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void dictaphoneIsOfferedOnceAndRecords() {
		// Recording needs mounted external storage. The later test with removed storage shows the
		// failure path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = AppHost.start().get();
		View es = openExpertSystem(main);
		answer(es, 0);
		answer(es, 0);
		// Answering 0 twice reaches the stage that offers the dictaphone. Accepting it starts
		// recording, and each button click then toggles recording with a toast.
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(main.getString(R.string.recording_active), ShadowToast.getTextOfLatestToast());
		ImageButton dict = (ImageButton) es.findViewById(R.id.ib_dictaphone);
		dict.performClick();
		assertEquals(main.getString(R.string.recording_inactive), ShadowToast.getTextOfLatestToast());
		dict.performClick();
		assertEquals(main.getString(R.string.recording_active), ShadowToast.getTextOfLatestToast());
		// Asked once only.
		int dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs().size();
		es.findViewById(R.id.ib_back).performClick();
		answer(es, 0);
		assertEquals(dialogs, org.robolectric.shadows.ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void withoutStorageRecordingFailsAndTheButtonIsDisabled() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		MainActivity main = AppHost.start().get();
		View es = openExpertSystem(main);
		// Without storage the first recording attempt toasts the error and disables the dictaphone
		// button for good.
		es.findViewById(R.id.ib_dictaphone).performClick();
		assertEquals(main.getString(R.string.cant_recod), ShadowToast.getTextOfLatestToast());
		assertFalse(es.findViewById(R.id.ib_dictaphone).isEnabled());
	}

	@Test
	public void stageAndHistorySurviveRecreation() {
		ActivityController<MainActivity> controller = AppHost.start();
		View es = openExpertSystem(controller.get());
		answer(es, 0);
		answer(es, 1);
		// Recreation goes through the saved instance state. The photo stage, its answers, its
		// camera button and the history back to trouble all come back.
		controller.recreate();
		idle(0);
		MainActivity main = controller.get();
		es = page(main, 2).getView();
		// At the photo stage the first answer is the one returning to the start stage.
		assertEquals("В начало", answers(es).getAdapter().getItem(0));
		assertEquals(View.VISIBLE, es.findViewById(R.id.ib_camera).getVisibility());
		es.findViewById(R.id.ib_back).performClick();
		assertEquals(ES + "trouble.html", shown(es));
	}

	@Test
	public void stageSurvivesTheProcessBeingKilled() {
		ActivityController<MainActivity> controller = AppHost.start();
		answer(openExpertSystem(controller.get()), 0);
		Bundle saved = new Bundle();
		// Writing the bundle to a Parcel and reading it back mimics a killed process. Only
		// parcelable state survives, unlike recreate, which can keep objects in memory.
		controller.saveInstanceState(saved);
		Parcel p = Parcel.obtain();
		saved.writeToParcel(p, 0);
		// The read position must be rewound before createFromParcel, or reading starts at the end
		// of the data.
		p.setDataPosition(0);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(Bundle.CREATOR.createFromParcel(p)).get();
		idle(0);
		// The call button is visible only past the start stage, so seeing it shows that the
		// trouble stage came back.
		assertEquals(View.VISIBLE, page(main, 2).getView().findViewById(R.id.ib_call).getVisibility());
	}

	static MediaRecorder recorder(MainActivity main) throws Exception {
		// mRecorder is private in ES_mainfrag and is read by reflection so the test can look at
		// the recorder's state.
		Field f = ES_mainfrag.class.getDeclaredField("mRecorder");
		f.setAccessible(true);
		return (MediaRecorder) f.get(page(main, 2));
	}

	@Test
	public void recordingMovesToTheRecreatedScreen() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<MainActivity> controller = AppHost.start();
		openExpertSystem(controller.get()).findViewById(R.id.ib_dictaphone).performClick();
		MediaRecorder before = recorder(controller.get());
		controller.recreate();
		idle(0);
		// Recreation releases the old recorder, and the new fragment records with a recorder of
		// its own, so recording carries on.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(before).getState());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder(controller.get())).getState());
	}
}
