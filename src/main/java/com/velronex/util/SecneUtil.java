/*
 * Maps tower types to background images and holds introductory entries for each scene.
 * setBackground takes a type from 0 to 3. Each entry in the lazily built list carries a "type"
 * key, an "image" drawable and an "introduce" text. For indexes 0 to 3 the list's image matches
 * the drawable setBackground uses for that type number.
 */
package com.velronex.util;

import android.widget.ImageView;

import com.android.huangchaocs.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 设置场景的背景等
 * 
 */
public class SecneUtil {

	/**
	 * level is not read; a type outside 0 to 3, including the fifth scene's index 4, leaves the
	 * view's background unchanged.
	 */
	public static void setBackground(ImageView imageview, int type, int level) {
		switch (type) {
		case 0:
			//人类之塔
			imageview.setBackgroundResource(R.drawable.fg_bg);
			break;
		case 1:
			//封印之塔
			imageview.setBackgroundResource(R.drawable.fg_bg3);
			break;
		case 2:
			//地狱之塔
			imageview.setBackgroundResource(R.drawable.fg_bg2);
			break;
		case 3:
			//森林之塔
			imageview.setBackgroundResource(R.drawable.fg_bg4);
			break;

		default:
			break;
		}

	}

	static ArrayList<HashMap> secne;

	public static ArrayList<HashMap> getSecne() {
		if (secne == null)
			initScene();
		return secne;
	}

	/**
	 * Every call builds a fresh list and replaces the static one, so a list returned earlier by
	 * getSecne is not updated.
	 */
	public static void initScene() {
		secne = new ArrayList<HashMap>();
		// 人类之塔
		HashMap hs = new HashMap();
		hs.put("type", "humen");
		hs.put("image", R.drawable.fg_bg);
		hs.put("introduce", "人类之塔，最强领主亚瑟王镇守,此塔一共有百层，通过后便可获得人类最强之剑");
		secne.add(hs);
		// 封印之塔
		HashMap hs2 = new HashMap();
		hs2.put("image", R.drawable.fg_bg3);
		hs2.put("type", "fengyin");
		hs2.put("introduce",
				"封印之塔，封印诸神的塔,封印之神-芙蕾所守护,由众神之父宙斯所建。通过后可获得神志羽翼。");
		secne.add(hs2);
		// 地狱之塔
		HashMap hs3 = new HashMap();
		hs3.put("image", R.drawable.fg_bg2);
		hs3.put("type", "diyu");
		hs3.put("introduce",
				"地狱之塔,地狱之塔只有十八层，每层都有着不同地狱守卫把守。十八层由恶魔路西法之分身镇守。");
		secne.add(hs3);
		// 森林之塔
		HashMap hs4 = new HashMap();
		hs4.put("image", R.drawable.fg_bg4);
		hs4.put("type", "senlin");
		hs4.put("introduce", "森林之塔，森林中突然出现的怪异之塔，非常神秘。从未有人通过过此塔");
		secne.add(hs4);
		// 真我仙境
		HashMap hs5 = new HashMap();
		hs5.put("image", R.drawable.fg_bg5);
		hs5.put("type", "zhenwo");
		hs5.put("introduce",
				"真我仙境，50级后方可进入。通过一层后便可获得真我四翼，处于永远觉醒状态(战斗时可见)");
		secne.add(hs5);
	}

}
