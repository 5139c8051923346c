/*
 * Checks fight rules against the game's models. A fight started through the FightActTest helpers
 * is checked for its damage ranges and its win rewards. RoleModel is checked for its level-up
 * thresholds, and RoleAmy.initRole for enemy stats by tower kind and floor. The tests also cover
 * finding equipment by id and TextUtil's dialogue, shown one segment at a time. Each test starts
 * from the MenuAct that FightActTest.start returns in setUp, then reads results back from the
 * model getters and views that the code under test writes.
 */
package com.android.huangchaocs;

import static com.android.huangchaocs.FightActTest.fight;
import static com.android.huangchaocs.FightActTest.in;
import static com.android.huangchaocs.FightActTest.shown;
import static com.android.huangchaocs.FightActTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.android.huangchaosc.model.EQModel;
import com.android.huangchaosc.model.RoleAmy;
import com.android.huangchaosc.model.RoleModel;
import com.velronex.util.TextUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FightRulesTest {
	/**
	 * Set again before each test; it serves as the Context for RoleAmy.initRole and
	 * TextUtil.showTxt.
	 */
	MenuAct menu;

	@Before
	public void setUp() {
		menu = FightActTest.start();
	}

	@Test
	public void damageBasesAndRewardAboveFloorTen() {
		FightAct f = fight(1, 25);
		int act = new RoleModel().getAct(), amyAct = RoleAmy.getInstance().getAct();
		// The player's damage must lie between act minus the enemy's def and that base plus act -
		// 1. The random part therefore spans at most act - 1.
		int base = act - RoleAmy.getInstance().getDef();
		in(f.actHp, base, base + act - 1);
		// The enemy's base subtracts twice the player's def, so the player's defence counts double
		// against it.
		base = amyAct - new RoleModel().getDef() * 2;
		in(f.actHpAmy, base, base + amyAct - 1);

		f.win();
		String won = text(f, R.id.win_text);
		// Pulls the two numbers out of the win text: experience first, then gold on the next line,
		// each followed by its label.
		Matcher m = Pattern.compile("(\\d+)经验值\n(\\d+)金币").matcher(won);
		assertTrue(m.find());
		int exp = Integer.parseInt(m.group(1)), gold = Integer.parseInt(m.group(2));
		// floor 25 of kind 1: the random part times (25 / 10 + 1) * 3 * (1 + 1) = 18
		assertEquals(0, (exp - 25) % 18);
		// The bounds allow a random factor from 0 to 49 for experience and from 0 to 124 for gold.
		// Each factor is scaled by 18 and added to its base: 25 for experience, 1250 for gold.
		in(exp, 25, 25 + 49 * 18);
		assertEquals(0, (gold - 1250) % 18);
		in(gold, 1250, 1250 + 124 * 18);
		// The shown gold equals the stored gold, so winning has already saved it.
		assertEquals(gold, new RoleModel().getGold());
		assertTrue(won.contains("等级升至lv:2"));
		assertTrue(shown(f, R.id.level_up));
		// Gaining one level leaves 5 points to spend.
		assertEquals(5, new RoleModel().getCan_use_points());
	}

	@Test
	public void levelUpOnlyAboveThresholdOneAtATime() {
		// Experience 2 does not level up, then 1 more does, raising the level to 2 with a next
		// threshold of 16.
		assertFalse(RoleModel.setExp(2));
		assertTrue(RoleModel.setExp(1));
		assertEquals(2, new RoleModel().getLevel());
		assertEquals(16, new RoleModel().getNextEXP());
		// 13 falls short of the next level, and the single large gain of 1000 raises the level by
		// exactly one, to 3.
		assertFalse(RoleModel.setExp(13));
		assertTrue(RoleModel.setExp(1000));
		assertEquals(3, new RoleModel().getLevel());
		assertEquals(54, new RoleModel().getNextEXP());
	}

	@Test
	public void enemyOfEachTower() {
		int[] pics = { R.drawable.role_3_2, R.drawable.role_fengying, R.drawable.role_hell, R.drawable.sen_ling,
				R.drawable.role_2 };
		// floor 5: hp, act and def bounds of kinds 0 to 4
		int[][] b = { { 5000, 5099, 10, 14, 25, 29 }, { 5125, 105223, 100015, 100023, 100030, 100038 },
				{ 6025, 106123, 100015, 100023, 100030, 100038 }, { 25005000, 25005198, 115, 123, 130, 138 },
				{ 250005000, 250005198, 10000015, 10000023, 10000030, 10000038 } };
		// initRole refills the instance that e already points to, so e shows each new enemy
		// without being fetched again.
		RoleAmy e = RoleAmy.getInstance();
		for (int k = 0; k < 5; k++) {
			// Arguments here are the context, floor 5 and kind k; the last two stay false and 0 in
			// every call of this test.
			RoleAmy.initRole(menu, 5, k, false, 0);
			assertEquals(pics[k], e.getPic());
			in(e.getHp(), b[k][0], b[k][1]);
			in(e.getAct(), b[k][2], b[k][3]);
			in(e.getDef(), b[k][4], b[k][5]);
		}
		// Floor 10 of kind 0 has its own picture and an hp range ten times that of floor 5.
		RoleAmy.initRole(menu, 10, 0, false, 0);
		assertEquals(R.drawable.level_ten, e.getPic());
		in(e.getHp(), 50000, 50199);
		// the boss of floor 100, and hp past the int range stops at its top
		RoleAmy.initRole(menu, 100, 0, false, 0);
		assertEquals(R.drawable.role_yasewang, e.getPic());
		assertEquals(Integer.MAX_VALUE, e.getHp());
		in(e.getAct(), 200000000, 200000099);
		// Kind 3 at floor 80 also overflows and is clamped the same way.
		RoleAmy.initRole(menu, 80, 3, false, 0);
		assertEquals(Integer.MAX_VALUE, e.getHp());
	}

	@Test
	public void equipmentIsFoundById() {
		// Each of the first seven entries of EQModel.sh sits at the index equal to its eqid, which
		// lets equipment be found by indexing the list.
		for (int id = 0; id < 7; id++)
			assertEquals(id, EQModel.sh.get(id).eqid);
		RoleModel me = new RoleModel();
		int act = me.getAct(), def = me.getDef();
		// Wing 4 adds 20000 to act and 10000 to def on top of the current values.
		me.setWing_id(4);
		assertEquals(act + 20000, me.getAct());
		assertEquals(def + 10000, me.getDef());
	}

	@Test
	public void dialogueShowsEachSegmentOnce() {
		TextView tv = new TextView(menu);
		boolean[] done = { false };
		// Kind 0, level 0 and outcome 0 select level1_text. Each click on the view advances one
		// '!'-separated segment. The callback runs only after the last segment, when the view is
		// hidden.
		TextUtil.showTxt(menu, 0, 0, tv, () -> done[0] = true, 0);
		String[] s = menu.getString(R.string.level1_text).split("!");
		for (String segment : s) {
			assertEquals(segment, tv.getText().toString());
			assertFalse(done[0]);
			tv.performClick();
		}
		assertTrue(done[0]);
		assertEquals(View.GONE, tv.getVisibility());
	}
}
