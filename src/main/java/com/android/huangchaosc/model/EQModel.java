/*
 * Describes one piece of equipment: its attack, defence, price, required level, picture,
 * description and type. A static catalogue, sh, is built once when the class loads. The static
 * block adds items so that each list position equals the item's eqid, and this lets other code
 * index sh directly by id.
 */
package com.android.huangchaosc.model;

import com.android.huangchaocs.R;

import java.util.ArrayList;

/*
 * 装备类
 */

public class EQModel {
	public int eqid;
	public String eqname;
	public int eq_image;
	public int eq_act;
	public String eq_content;
	public int price;
	public int eq_def;
	/**
	 * In the catalogue, 1 marks the five blades and 2 marks the two wings.
	 */
	public int type;
	/**
	 * Shared catalogue filled once by the static block, in eqid order, so sh.get(eqid) is that
	 * item.
	 */
	public static ArrayList<EQModel> sh = new ArrayList<EQModel>();
	/**
	 * Level requirement for the item, taken from the constructor's eighth argument.
	 */
	public int needlevel;
	static {
		EQModel eq1 = new EQModel(0, "诸神之刀", R.drawable.act5, 210, 0,
				"攻击力:210 \n诸神用来战斗的小刀", 1000, 0, 1);
		EQModel eq2 = new EQModel(1, "恶魔路西法之利刃", R.drawable.act3, 1000, 0,
				"攻击力:1000 \n具有锋利刀刃，是路西法大人用过的剑", 50000, 20, 1);
		EQModel eq3 = new EQModel(2, "冰神之剑", R.drawable.act4, 2000, 0,
				"攻击力:2000 \n千年寒冰之剑是冰雪女神用的长剑", 100000, 70, 1);
		EQModel eq4 = new EQModel(3, "亚瑟王之剑", com.ant.liao.R.drawable.icon, 40000, 0,
				"攻击力:40000 \n亚瑟王之剑，通过人类之塔100层，可购买,传说中的最强之剑 ", 200000,
				5, 1);
		// Price 0, unlike every other catalogue entry.
		EQModel eq5 = new EQModel(6, "雪莲华舞", R.drawable.act6, 20000,
				0, "攻击力:20000 \n雪之女神遗留下的神剑,有着强大的冰雪技能,击败封印之塔30层的雪之女神便有几率获得 ",
				0, 5, 1);																
		
																								
		EQModel wing1 = new EQModel(4, "恶魔路西法之翼", R.drawable.wing3, 20000,
				10000, "攻击力:20000 \n恶魔路西法的翅膀，觉醒时会拥有黑色之翼,并且增加20000攻击力,10000防御力,需要通过地狱之塔十层方可购买", 1000000, 70, 2);
		EQModel wing2 = new EQModel(5, "阿波罗之翼", R.drawable.win_gold, 30000,
				10000, "攻击力:20000 \n，太阳神阿波罗的翅膀，觉醒时会拥有金色之翼,并且增加30000攻击力,10000防御力,需要通过封印之塔一百层方可购买", 3000000, 70, 2);

		// Added out of declaration order because eq5 carries eqid 6. It must go last, after the
		// wings with ids 4 and 5, to keep index equal to eqid.
		sh.add(eq1);
		sh.add(eq2);
		sh.add(eq3);
		sh.add(eq4);
		sh.add(wing1);
		sh.add(wing2);
		sh.add(eq5);
	}

	/**
	 * Argument order differs from field order: act and def come before content, and needlevel
	 * comes before type. Swapping two int arguments would silently mislabel the stats.
	 */
	public EQModel(int id, String eqname, int image, int act, int def,
			String content, int price, int needlevel, int type) {
		this.eqid = id;
		this.eqname = eqname;
		this.eq_image = image;
		this.eq_act = act;
		this.eq_content = content;
		this.price = price;
		this.eq_def = def;
		this.type = type;
		this.needlevel = needlevel;
	}

	@Override
	public String toString() {
		return "EQModel [eqid=" + eqid + ", eqname=" + eqname + ", eq_image="
				+ eq_image + ", eq_act=" + eq_act + ", eq_content="
				+ eq_content + ", price=" + price + ", needlevel=" + needlevel
				+ ", eq_def=" + eq_def + ", type=" + type + "]";
	}
}
