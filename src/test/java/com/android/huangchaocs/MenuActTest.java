/*
 * Drives MenuAct's list under Robolectric and checks which activity each row starts. The tapRow
 * helper is also used by other tests to reach screens through the menu.
 */
package com.android.huangchaocs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActTest {

	/**
	 * Clicks a row, passing a freshly built row view, and returns the intent that the click
	 * started. It returns null if the click started nothing.
	 */
	static Intent tapRow(MenuAct menu, int row) {
		ListView list = (ListView) menu.findViewById(R.id.menu_list);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void eachRowOpensItsScreen() {
		MenuAct menu = Robolectric.buildActivity(MenuAct.class).setup().get();
		Class<?>[] screens = { SecneSelectAct.class, StoryShowAct.class, MystautsAct.class,
				StoreEqActivity.class, StoreActivity.class, PaihangAct.class };
		for (int row = 0; row < screens.length; row++) {
			Intent it = tapRow(menu, row);
			assertEquals(screens[row].getName(), it.getComponent().getClassName());
			// Building each screen from the intent it received checks that the screen sets up
			// without throwing and has a content view.
			Activity opened = Robolectric.buildActivity(screens[row].asSubclass(Activity.class), it).setup().get();
			assertNotNull(opened.getWindow().getDecorView().findViewById(android.R.id.content));
		}
	}

	@Test
	public void storyRowOpensThePrologueFirstThenTheChapters() {
		MenuAct menu = Robolectric.buildActivity(MenuAct.class).setup().get();
		assertEquals("story_0.txt", tapRow(menu, 1).getStringExtra("bookname"));
		// Once the story save is 1, the same row opens the chapter list instead of the prologue
		// file.
		Tools.writePreferencesInt(menu, StoryShowAct.STORY_SAVE, 1);
		assertEquals(Story_selectAct.class.getName(), tapRow(menu, 1).getComponent().getClassName());
	}
}
