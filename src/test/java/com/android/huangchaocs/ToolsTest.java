/*
 * Tests the Tools helpers and EXPUtil on a bare Activity. It covers preference reads with
 * defaults, writes seen from a second activity, the confirm dialog's callback, experience values
 * stored under separate keys, and reading a missing asset.
 */
package com.android.huangchaocs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.velronex.util.EXPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	/**
	 * A new activity for each test; the first test reads its writes back through a second
	 * activity.
	 */
	Activity act = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void preferencesRoundTripWithDefaults() {
		assertEquals(7, Tools.readPreferencesInt(act, "gold", 7));
		// A missing string reads as the empty string, with no default argument needed.
		assertEquals("", Tools.readPreferences(act, "name"));
		assertTrue(Tools.readPreferencesBoolean(act, "first_init", true));
		Tools.writePreferencesInt(act, "gold", 50000);
		Tools.writePreferences(act, "name", "亚瑟");
		Tools.writePreferences(act, "first_init", false);
		// The second activity sees the writes, so the values are stored for the whole app, not per
		// activity.
		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals(50000, Tools.readPreferencesInt(other, "gold", 7));
		assertEquals("亚瑟", Tools.readPreferences(other, "name"));
		assertFalse(Tools.readPreferencesBoolean(other, "first_init", true));
	}

	@Test
	public void dialogCallbackRunsOnConfirmOnly() {
		final int[] shown = { 0 };
		Tools.IsystemDialog callback = new Tools.IsystemDialog() {
			@Override
			public void show() {
				shown[0]++;
			}
		};
		Tools.systemDialog(act, "是否继续购买", "购买", callback);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("是否继续购买", shadowOf(dialog).getMessage().toString());
		// Pressing the negative button must not run the callback; the looper is idled so any
		// posted click handling has finished before the check.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shown[0]);
		// A new dialog is shown and confirmed this time, which runs show exactly once.
		Tools.systemDialog(act, "是否继续购买", "购买", callback);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shown[0]);
	}

	@Test
	public void expIsReadBackUnderItsOwnKey() {
		// Separate EXPUtil instances share storage through the activity, and the two values must
		// not overwrite each other.
		new EXPUtil().setNowexp(30, act);
		new EXPUtil().setNextexp(54, act);
		assertEquals(30, new EXPUtil().getNowexp(act));
		assertEquals(54, new EXPUtil().getNextexp(act));
	}

	@Test
	public void missingAssetReadsAsEmptyText() {
		// A missing asset gives empty text rather than an exception.
		assertEquals("", Tools.readFileDate(act, "no_such_story.txt"));
	}
}
