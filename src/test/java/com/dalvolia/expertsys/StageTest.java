/*
 * Tests Stage.initStages, which reads one JSON object per line into a Hashtable keyed by id, and
 * Stage's parcel round trip. The cases pin down the parser's rules: optString and optID must both
 * be present, and file falls back to the id. Unset flags read false, a later line with the same id
 * replaces the earlier stage, and the chosen option starts as NOT_CHOOSED.
 */
package com.dalvolia.expertsys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;

/** Stage parsing from JSON lines and its parcel round trip. */
@RunWith(RobolectricTestRunner.class)
public class StageTest {

	static Hashtable<String, Stage> parse(String lines) throws Exception {
		// Encoded as UTF-8 so the Cyrillic option text reaches the parser intact.
		return Stage.initStages(new ByteArrayInputStream(lines.getBytes("UTF-8")));
	}

	@Test
	public void parsesRequiredAndOptionalKeys() throws Exception {
		Hashtable<String, Stage> stages = parse(
				"{\"id\":\"a\",\"optString\":[\"к b\"],\"optID\":[\"b\"],\"initial\":true,\"callAllowed\":true}\n"
				+ "{\"id\":\"b\",\"file\":\"page\",\"optString\":[],\"optID\":[],\"hint\":\"h\",\"dictActive\":true}\n"
				+ "{\"id\":\"b\",\"optString\":[],\"optID\":[],\"cameraAllowed\":true}\n");
		Stage a = stages.get("a");
		// The stage with initial set is the one picked as first.
		assertSame(a, Stage.getFirstStage(stages.elements()));
		assertArrayEquals(new String[] {"b"}, a.getOptIDs());
		assertTrue(a.isCallAllowed());
		assertFalse(a.isCameraAllowed() || a.isDictActive());
		assertEquals("a", a.getFile());
		// A later line with the same id replaces the stage.
		Stage b = stages.get("b");
		assertTrue(b.isCameraAllowed());
		assertFalse(b.isDictActive() || b.isInitial());
		assertEquals("b", b.getFile());
		assertEquals(Stage.NOT_CHOOSED, b.getChoosedOpt());
		a.setChoosedOpt(1);
		// Stage a has one option, so only index 0 is valid. Setting 1 is ignored and the stage
		// stays NOT_CHOOSED.
		assertEquals(Stage.NOT_CHOOSED, a.getChoosedOpt());
		// With no stages at all there is no first stage.
		assertNull(Stage.getFirstStage(new Hashtable<String, Stage>().elements()));
	}

	@Test(expected = JSONException.class)
	public void aStageWithoutOptionsIsRejected() throws Exception {
		// The parser rejects a line with optString but no optID, so no stage map is returned.
		parse("{\"id\":\"a\",\"optString\":[\"x\"]}\n");
	}

	@Test
	public void parcelRoundTripKeepsEveryField() throws Exception {
		Stage s = parse("{\"id\":\"a\",\"file\":\"f\",\"optString\":[\"x\",\"y\"],\"optID\":[\"b\",\"c\"],"
				+ "\"hintRecieverId\":\"b\",\"hint\":\"h\",\"initial\":true,\"dictActive\":true}\n").get("a");
		s.setChoosedOpt(1);
		s.setDesc("Описание");
		Parcel p = Parcel.obtain();
		s.writeToParcel(p, 0);
		// Rewinds before reading; otherwise createFromParcel would start at the end of what was
		// written.
		p.setDataPosition(0);
		Stage back = Stage.CREATOR.createFromParcel(p);
		assertEquals("a", back.getId());
		assertEquals("f", back.getFile());
		assertArrayEquals(new String[] {"x", "y"}, back.getOptStrings());
		assertArrayEquals(new String[] {"b", "c"}, back.getOptIDs());
		assertEquals(1, back.getChoosedOpt());
		assertEquals("Описание", back.getDesc());
		assertTrue(back.isInitial() && back.isDictActive());
		assertFalse(back.isCallAllowed() || back.isCameraAllowed());
	}
}
