/*
 * Robolectric tests that play tower fights in FightAct after the launcher has set up the role. The
 * helpers open a floor with the same extras SecneSelectAct uses. until alternates real sleeps with
 * idling the main looper, so the fight's threads and the UI work they post both move on. One test
 * wins the first human floor and follows the win buttons. The other loses the first forest floor
 * while checking AP, damage, healing and skill costs.
 */
package com.android.huangchaocs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.huangchaosc.model.RoleAmy;
import com.android.huangchaosc.model.RoleModel;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FightActTest {

	/** The launcher: it runs RoleModel.initRole. */
	static MenuAct start() {
		// Every media source reports a 600000 ms length, so the screens' players can be prepared
		// and started under the shadow.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		return Robolectric.buildActivity(MenuAct.class).setup().get();
	}

	/** A floor as SecneSelectAct opens it. */
	static FightAct fight(int kind, int level) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), FightAct.class);
		// These extra keys are the ones FightAct reads: the floor number, and the tower kind
		// below.
		it.putExtra("levelid", level);
		it.putExtra("level_kind", kind);
		return Robolectric.buildActivity(FightAct.class, it).setup().get();
	}

	/** Turns sleep on threads: let real time pass and run what they post, until done. */
	static void until(BooleanSupplier done) throws InterruptedException {
		// Each wait may take at most 60 s of real time; after that the assertion fails the test.
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			// Advances the looper's clock by the same 20 ms, so delayed posts from the fight come
			// due alongside real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static void in(int v, int lo, int hi) {
		assertTrue(v + " not in " + lo + ".." + hi, v >= lo && v <= hi);
	}

	/** One turn: the player's attack and the enemy's answer. */
	static void hit(FightAct f, int skill) throws InterruptedException {
		f.findViewById(skill).performClick();
		// A turn ends when isattonow is true again, meaning the player may act, or when the loss
		// panel appears.
		until(() -> f.isattonow || shown(f, R.id.lose));
	}

	@Before
	public void setUp() {
		// Every test starts from the launcher, so each fight begins with a role set up by
		// initRole.
		start();
	}

	@Test
	public void humanTowerFloorOneIsWonWithOneBlow() throws Exception {
		FightAct f = fight(0, 1);
		assertTrue(f.mp.isPlaying());
		assertEquals("hp:200", text(f, R.id.left_hp));
		// The player's hp shown comes from the RoleAmy singleton.
		assertEquals("hp:" + RoleAmy.getInstance().getHp(), text(f, R.id.right_hp));
		f.findViewById(R.id.att).performClick();
		f.findViewById(R.id.att_1).performClick();
		// Winning floor 1 with one skill-1 blow means the enemy's 200 hp is gone after this single
		// turn.
		until(() -> shown(f, R.id.give_win));
		assertEquals("hp:0", text(f, R.id.right_hp));
		Matcher m = Pattern.compile("(\\d+)经验值\n(\\d+)金币").matcher(text(f, R.id.win_text));
		assertTrue(m.find());
		int exp = Integer.parseInt(m.group(1));
		int gold = Integer.parseInt(m.group(2));
		// floor 1: 1 + [0, 2) exp, 50 + [0, 5) gold
		in(exp, 1, 2);
		in(gold, 50, 54);
		// The exp shown is also written to preferences under "exp", with 0 as the default.
		assertEquals(exp, Tools.readPreferencesInt(f, "exp", 0));
		assertEquals(gold, new RoleModel().getGold());

		f.findViewById(R.id.check_stauts).performClick();
		// Opens the intent that the check_stauts button started, so the status screen reads the
		// role as saved after the win.
		Activity status = Robolectric.buildActivity(MystautsAct.class, shadowOf(f).getNextStartedActivity()).setup().get();
		assertEquals("等级:lv" + new RoleModel().getLevel(), text(status, R.id.lv));
		assertEquals("金币:" + gold, text(status, R.id.eq_gold));

		f.findViewById(R.id.next_level).performClick();
		assertTrue(f.isFinishing());
		ActivityController<FightAct> c = Robolectric.buildActivity(FightAct.class, shadowOf(f).getNextStartedActivity()).setup();
		FightAct next = c.get();
		assertEquals("当前第2层", text(next, R.id.now_level));
		// Moving on saves the reached floor, so ACTLEVEL reads 2 on a fresh RoleModel.
		assertEquals(2, new RoleModel().getACTLEVEL());
		// Destroying the next floor must release all three of its players, which leaves each in
		// the END state.
		c.destroy();
		for (MediaPlayer p : new MediaPlayer[] { next.mp, next.mpact, next.levelup })
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState());
	}

	@Test
	public void forestTowerFloorOneIsLost() throws Exception {
		// Kind 3 is the forest tower. Its floor 1 is meant to beat the player, so the test drives
		// it to a loss.
		FightAct f = fight(3, 1);
		f.findViewById(R.id.att).performClick();
		f.findViewById(R.id.att_2).performClick();
		f.findViewById(R.id.huifu).performClick();
		// 0 AP: skill 2 does not start and healing only shows a tip
		assertTrue(f.isattonow);
		// The tip is checked for the last click, the heal.
		assertEquals("当前ap不够", ShadowToast.getTextOfLatestToast());
		assertEquals("hp:200", text(f, R.id.left_hp));

		boolean first = true;
		// Each turn of skill 1 adds 10 to 19 AP, so the loop stops once AP passes 50.
		while (FightAct.apnum <= 50) {
			int ap = FightAct.apnum, me = f.mehp, you = f.yourhp;
			hit(f, R.id.att_1);
			in(FightAct.apnum - ap, 10, 19);
			if (first) {
				// one hit of skill 1: (base + [0, level * 10)) * 2; the enemy's: base + [0, 10)
				in(you - f.yourhp, f.actHp * 2, (f.actHp + 9) * 2);
				// The enemy's hit lands the same turn: for example, with actHpAmy 20 the player
				// loses 20 to 29 hp.
				in(me - f.mehp, f.actHpAmy, f.actHpAmy + 9);
				first = false;
			}
		}
		int ap = FightAct.apnum, me = f.mehp;
		// A heal adds half of the current hp: at mehp 120 the label shows hp:180.
		f.findViewById(R.id.huifu).performClick();
		// a second heal waits for the enemy's answer to the first
		f.findViewById(R.id.huifu).performClick();
		assertEquals("hp:" + (me + me / 2), text(f, R.id.left_hp));
		// The enemy's answer to the heal must lower hp below the healed value before AP is
		// compared.
		until(() -> f.mehp < me + me / 2);
		// The heal leaves AP as it was, although at 0 AP it was refused.
		assertEquals(ap, FightAct.apnum.intValue());

		int you = f.yourhp;
		hit(f, R.id.att_2);
		// After a turn of skill 2, AP is 16 below its value before the turn, and the enemy's hp
		// has dropped.
		assertEquals(ap - 16, FightAct.apnum.intValue());
		assertTrue(f.yourhp < you);

		// Skill 1 turns repeat until the enemy's answers bring the player's hp to 0.
		while (!shown(f, R.id.lose))
			hit(f, R.id.att_1);
		assertEquals("hp:0", text(f, R.id.left_hp));
		assertEquals("你失败了", text(f, R.id.lose_text));
		// Giving up closes the fight screen.
		f.findViewById(R.id.lose_giveup).performClick();
		assertTrue(f.isFinishing());
	}
}
