/*
 * Tests the story flow through the menu's story row, the prologue screen StoryShowAct, its
 * scripted fight in FightAct, the chapter list Story_selectAct and the saved progress STORY_SAVE
 * that unlocks chapters. Helpers advance the main looper in virtual time, tap through a text's
 * '!'-separated segments, read a chapter row's label, and open the chapter list with a given save
 * already stored. The prologue test plays a whole losing fight, tapping attack with short real and
 * virtual waits until the loss text appears.
 */
package com.android.huangchaocs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velronex.util.TextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {

	static void idle(long ms) {
		// Advances the main looper's clock by ms and runs the delayed posts that fall due in that
		// span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** Taps show_content through every segment of a text. */
	static void tapThrough(Activity act, int textId) {
		TextView show = (TextView) act.findViewById(R.id.show_content);
		// Each tap must show the next segment in order, and the view is hidden after the last one.
		for (String segment : act.getString(textId).split("!")) {
			assertEquals(segment, show.getText().toString());
			show.performClick();
		}
		assertEquals(View.GONE, show.getVisibility());
	}

	/** The row's text as the chapter list shows it. */
	static String row(Story_selectAct act, int position) {
		ListView list = (ListView) act.findViewById(R.id.menu_list);
		View v = list.getAdapter().getView(position, null, list);
		return ((TextView) v.findViewById(R.id.menu_txt)).getText().toString();
	}

	static Story_selectAct chapters(MenuAct menu, int save) {
		// The save must be written before the tap, because the menu chooses between the chapter
		// list and the prologue when row 1 is clicked.
		Tools.writePreferencesInt(menu, StoryShowAct.STORY_SAVE, save);
		shadowOf((ListView) menu.findViewById(R.id.menu_list)).performItemClick(1);
		return Robolectric.buildActivity(Story_selectAct.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	@Test
	public void prologueIsLostAndOpensTheFirstChapter() throws Exception {
		// Robolectric's media player needs info for each data source it is given; this supplies a
		// length of 600000 ms for every source.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		MenuAct menu = Robolectric.buildActivity(MenuAct.class).setup().get();
		shadowOf((ListView) menu.findViewById(R.id.menu_list)).performItemClick(1);
		StoryShowAct show = Robolectric.buildActivity(StoryShowAct.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		// The prologue shows story_0.txt as read through Tools.
		assertEquals(Tools.readFileDate(show, "story_0.txt"), text(show, R.id.content));
		assertTrue(text(show, R.id.content).startsWith("序章"));

		show.findViewById(R.id.sure).performClick();
		Intent it = shadowOf(show).getNextStartedActivity();
		assertTrue(it.getBooleanExtra("isStory", false));
		// The sure button starts a story fight at story_level 0.
		assertEquals(0, it.getIntExtra("story_level", -1));
		FightAct fight = Robolectric.buildActivity(FightAct.class, it).setup().get();
		// Runs a second of delayed posts so the opening dialogue is in place before it is checked.
		idle(1000);
		tapThrough(fight, R.string.level1_text);
		// The opponent's hp is 999999 in this fight.
		assertEquals("hp:999999", text(fight, R.id.right_hp));

		// attack until 亚瑟王 strikes the player down
		String lost = fight.getString(R.string.level1_text_lose).split("!")[0];
		TextView content = (TextView) fight.findViewById(R.id.show_content);
		fight.findViewById(R.id.att).performClick();
		// Stops once the first segment of the lose text shows, capped at 400 rounds. Each round
		// waits 100 ms of real time, so work on other threads can progress, and 100 ms of virtual
		// time.
		for (int i = 0; i < 400 && !lost.equals(content.getText().toString()); i++) {
			fight.findViewById(R.id.att_1).performClick();
			Thread.sleep(100);
			idle(100);
		}
		tapThrough(fight, R.string.level1_text_lose);
		// Losing the prologue fight still moves the save to 1.
		assertEquals(1, StoryShowAct.getStorySave(fight));

		Story_selectAct list = Robolectric.buildActivity(Story_selectAct.class,
				shadowOf(fight).getNextStartedActivity()).setup().get();
		// With save 1, only the first chapter shows its title and later rows show question marks.
		assertEquals("第一章 村庄", row(list, 0));
		assertEquals("???????", row(list, 1));
	}

	@Test
	public void chaptersBelowTheSaveOpen() {
		MenuAct menu = Robolectric.buildActivity(MenuAct.class).setup().get();
		// At save 3, rows 0 to 2 are open. Row 2 shows chapter three's title and starts
		// story_level 3, so a row maps to the level one above its index.
		Story_selectAct act = chapters(menu, 3);
		assertEquals("第三章 郊外", row(act, 2));
		assertEquals("???????", row(act, 3));
		ListView list = (ListView) act.findViewById(R.id.menu_list);

		shadowOf(list).performItemClick(2);
		assertEquals(3, shadowOf(act).getNextStartedActivity().getIntExtra("story_level", 0));
		shadowOf(list).performItemClick(3);
		// Row 3 is still locked at save 3.
		assertEquals("还未开通当前剧情",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Row 4 shows a message instead of a chapter. Even save 5 does not open it, and no
		// activity is started.
		shadowOf(list).performItemClick(4);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith("当前版本为测试版"));
		assertEquals(null, shadowOf(act).getNextStartedActivity());

		act = chapters(menu, 5);
		shadowOf((ListView) act.findViewById(R.id.menu_list)).performItemClick(4);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith("当前版本为测试版"));
		assertEquals(null, shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void saveMovesOnOnlyFromTheCurrentLevel() {
		MenuAct menu = Robolectric.buildActivity(MenuAct.class).setup().get();
		Tools.writePreferencesInt(menu, StoryShowAct.STORY_SAVE, 2);
		// chapter 2 has no fight: its sure button saves the progress
		StoryShowAct show = Robolectric.buildActivity(StoryShowAct.class,
				new Intent(menu, StoryShowAct.class).putExtra("story_level", 2)).setup().get();
		// Chapter 2 reads story_2.txt.
		assertEquals(Tools.readFileDate(show, "story_2.txt"), text(show, R.id.content));
		show.findViewById(R.id.sure).performClick();
		// Pressing sure moves the save from 2 to 3 and finishes the screen.
		assertEquals(3, StoryShowAct.getStorySave(menu));
		assertTrue(show.isFinishing());

		// With the save at 3, neither a lower nor a higher level changes it.
		StoryShowAct.setStorySave(menu, 2);
		StoryShowAct.setStorySave(menu, 4);
		assertEquals(3, StoryShowAct.getStorySave(menu));
	}

	@Test
	public void textByKindLevelAndOutcome() {
		MenuAct menu = Robolectric.buildActivity(MenuAct.class).setup().get();
		// Each case gives kind, level, outcome and the expected text id, where 0 means no text.
		// Outcome 1 picks a win text and 2 a lose text. Kind 0 level 2 and kind 1 level 0 have no
		// text.
		int[][] cases = { { 0, 0, 0, R.string.level1_text }, { 0, 1, 1, R.string.level2_win },
				{ 0, 3, 2, R.string.level3_text_lose }, { 0, 2, 0, 0 }, { 1, 0, 0, 0 } };
		for (int[] c : cases) {
			TextView tv = new TextView(menu);
			TextUtil.showTxt(menu, c[0], c[1], tv, () -> { }, c[2]);
			String want = c[3] == 0 ? "" : menu.getString(c[3]).split("!")[0];
			assertEquals(want, tv.getText().toString());
			// A click listener is set only when there is text to page through.
			assertEquals(c[3] != 0, tv.hasOnClickListeners());
		}
	}
}
