/*
 * Tests the two shops reached from the menu. StoreEqActivity sells equipment for gold, limited by
 * tower progress. StoreActivity trades offer-wall points held by DevInstance for gold and unlock
 * flags. Helpers tap list rows by index or by equipment name, read the latest alert's message,
 * press its positive button, and read the balance text. Each action idles the main looper so the
 * click finishes before the checks run. Gold and progress are set through Tools preferences or
 * RoleModel setters and read back through the role field.
 */
package com.android.huangchaocs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.android.huangchaosc.model.EQModel;
import com.android.huangchaosc.model.RoleModel;
import com.dev.diy.android.devmain.DevInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	MenuAct menu;
	/**
	 * Created once per test instance; its getters show the purchases the shops make, so it is read
	 * again after each step.
	 */
	RoleModel role = new RoleModel();

	@Before
	public void setUp() {
		// the offer wall's points outlive a test
		DevInstance.getInstance().addPoints(-DevInstance.getInstance().getPoints());
		menu = Robolectric.buildActivity(MenuAct.class).setup().get();
	}

	<T extends Activity> ActivityController<T> open(int row, Class<T> c) {
		// Opens a shop with the intent that the menu row started, so the shop gets the same extras
		// a real tap gives it.
		return Robolectric.buildActivity(c, MenuActTest.tapRow(menu, row)).setup();
	}

	static void tap(Activity a, String name) {
		// Taps every row whose name matches, using its index in EQModel.sh. This relies on the
		// shop list showing EQModel.sh in the same order.
		for (int i = 0; i < EQModel.sh.size(); i++) {
			if (EQModel.sh.get(i).eqname.equals(name)) {
				tap(a, i);
			}
		}
	}

	static void tap(Activity a, int row) {
		((ListView) a.findViewById(R.id.store_list)).performItemClick(null, row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String points(Activity a) {
		return ((TextView) a.findViewById(R.id.your_points)).getText().toString();
	}

	@Test
	public void equipmentShopSellsAWeaponForGold() {
		StoreEqActivity shop = open(3, StoreEqActivity.class).get();
		ListView list = (ListView) shop.findViewById(R.id.store_list);
		// A row's text joins the item name with its price in parentheses.
		assertEquals("诸神之刀(1000诸神币)", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.poiname)).getText().toString());
		tap(shop, "诸神之刀");
		// With no gold stored, the purchase is refused.
		assertEquals("您的金币不够", dialog());

		Tools.writePreferencesInt(menu, "gold", 50000);
		Tools.writePreferencesInt(menu, RoleModel.EQ_LEVEL, 5);
		tap(shop, "恶魔路西法之利刃");
		assertEquals("购买", dialog());
		// The blade costs exactly 50000, leaving 0 gold. Buying it sets both eqid and eq_level_id
		// to 1.
		confirm();
		assertEquals(0, role.getGold());
		assertEquals(1, role.getEqid());
		assertEquals(1, role.getEq_level_id());
		assertEquals("您的当前金币为:0", points(shop));

		// The get_free button leads to the points shop.
		shop.findViewById(R.id.get_free).performClick();
		assertEquals(StoreActivity.class.getName(),
				shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void equipmentShopRefusesUntilTheTowersArePassed() {
		Tools.writePreferencesInt(menu, "gold", 9000000);
		StoreEqActivity shop = open(3, StoreEqActivity.class).get();
		// The sword is refused at ACTLEVEL 98 and offered at 99.
		role.setACTLEVEL(98);
		tap(shop, "亚瑟王之剑");
		assertEquals("请通过人类之塔一百层", dialog());
		role.setACTLEVEL(99);
		tap(shop, "亚瑟王之剑");
		assertEquals("购买", dialog());
		// 雪莲华舞 is checked against a different tower's progress, which is still unset.
		tap(shop, "雪莲华舞");
		assertEquals("还未通过封印之塔30层", dialog());

		// each wing asks for the tower that its text names
		role.setACTLEVEL_FENG_YING(97);
		tap(shop, "阿波罗之翼");
		assertEquals("请通过封印之塔一百层", dialog());
		// 阿波罗之翼 is refused at 97 and offered at 98; 恶魔路西法之翼 is refused at 8 and offered at 9.
		role.setACTLEVEL_FENG_YING(98);
		tap(shop, "阿波罗之翼");
		assertEquals("购买", dialog());
		role.setACTLEVEL_DIYU(8);
		tap(shop, "恶魔路西法之翼");
		assertEquals("请通过地狱之塔十层", dialog());
		role.setACTLEVEL_DIYU(9);
		tap(shop, "恶魔路西法之翼");
		// Confirming takes 1000000 from the 9000000 gold and sets wing_id to 4.
		confirm();
		assertEquals(4, role.getWing_id());
		assertEquals(8000000, role.getGold());
		assertEquals("您的当前金币为:8000000", points(shop));
		// A second purchase of a wing already owned is refused.
		tap(shop, "恶魔路西法之翼");
		assertEquals("您已拥有这个翅膀", dialog());
	}

	@Test
	public void pointsShopTradesPointsForGold() {
		ActivityController<StoreActivity> c = open(4, StoreActivity.class);
		StoreActivity shop = c.get();
		assertEquals("您的积分为:0", points(shop));
		AlertDialog last = null;
		for (int row = 0; row < 8; row++) {
			tap(shop, row);
			// last is read before it is reassigned, so the assert compares the previous dialog
			// with the new latest one. Each tap must therefore open a new dialog.
			assertNotSame(last, last = ShadowAlertDialog.getLatestAlertDialog());
			assertEquals("对不起", shadowOf(last).getTitle());
			assertEquals("您的积分为0,请免费下载软件使用获得积分", dialog());
		}

		// back from the offer wall with 150 points
		DevInstance.getInstance().addPoints(150);
		// Pausing and resuming makes the shop read the points again, as when returning from the
		// offer wall.
		c.pause().resume();
		// Row 0 takes 100 points, so 150 drops to 50, and it adds 100000 gold.
		tap(shop, 0);
		assertEquals("恭喜你兑换成功，获得1000000金币", ShadowToast.getTextOfLatestToast());
		assertEquals(100000, role.getGold());
		assertEquals("您的积分为:50", points(shop));
		assertEquals(50, DevInstance.getInstance().getPoints());
	}

	@Test
	public void eachPointsRowTakesMoreThanItsPriceAndGivesItsPrize() {
		DevInstance.getInstance().addPoints(1500);
		StoreActivity shop = open(4, StoreActivity.class).get();
		// Gold added by each of the first four rows.
		int[] gold = { 100000, 200000, 300000, 6000000 };
		for (int row = 0; row < 4; row++) {
			int before = role.getGold();
			tap(shop, row);
			assertEquals(before + gold[row], role.getGold());
		}
		// The four gold rows together cost 1100, so 1500 points drop to 400.
		assertEquals(400, shop.nowPoints);
		String[] keys = { "is_open_senling", "is_open_fengying", "is_open_diyu", "is_vip" };
		for (int row = 4; row < 8; row++) {
			tap(shop, row);
			// Rows 4 to 6 set their unlock flag. Row 7 leaves is_vip false because the 100 points
			// left are not enough for it.
			assertEquals(keys[row - 4], row < 7, Tools.readPreferencesBoolean(shop, keys[row - 4], false));
		}
		// 100 points left: the last row asks for more than 100
		assertEquals("您的积分为100,请免费下载软件使用获得积分", dialog());
		assertEquals(100, DevInstance.getInstance().getPoints());
	}
}
