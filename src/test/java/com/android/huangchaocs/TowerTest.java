/*
 * Walks from the menu's first row to the tower selection screen and picks the third gallery entry.
 * It checks that the entry's introduction text is shown, and that the only floor offered starts
 * FightAct with levelid 1 and level_kind 2.
 */
package com.android.huangchaocs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.velronex.util.SecneUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TowerTest {

	@Test
	public void hellTowerFloorOneOpensItsFight() {
		MenuAct menu = Robolectric.buildActivity(MenuAct.class).setup().get();
		shadowOf((ListView) menu.findViewById(R.id.menu_list)).performItemClick(0);
		SecneSelectAct act = Robolectric.buildActivity(SecneSelectAct.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		((Gallery) act.findViewById(R.id.secne_gallery)).setSelection(2);
		// The selection is handled through the main looper, so a second is run before the text is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(SecneUtil.getSecne().get(2).get("introduce"),
				((TextView) act.findViewById(R.id.secne_text)).getText().toString());

		act.findViewById(R.id.start_game).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Only floor 1 is offered for this tower.
		assertArrayEquals(new CharSequence[] { "1层" }, shadowOf(dialog).getItems());
		shadowOf(dialog).clickOnItem(0);
		Intent it = shadowOf(act).getNextStartedActivity();
		assertEquals(FightAct.class.getName(), it.getComponent().getClassName());
		assertEquals(1, it.getIntExtra("levelid", 0));
		// Gallery index 2 is passed on as level_kind 2.
		assertEquals(2, it.getIntExtra("level_kind", -1));
	}
}
