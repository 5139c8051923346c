/*
 * Keeps a player's level, current experience and next-level experience. Setters that take an
 * Activity write the value through the Tools preference helpers under the keys below and also
 * mirror it in a field. The two experience getters re-read preferences on every call, while the
 * level values and expneed live only in fields.
 */
package com.velronex.util;

import android.app.Activity;

import com.android.huangchaocs.Tools;

//得到等级
public class EXPUtil {
	public static final String NOW_LEVEL = "now_level";// 得到用户的等级
	public static final String NOW_EXP = "now_exp";// 当前的经验值
	public static final String NEXT_EXT = "next_ext";// 下级的经验值
	
	public static final String NOW_LEVEL_ACT = "now_level_act";
	
	// 得到等级
	private int now_level_act;
	/**
	 * The Activity argument is not read; the value is whatever setNow_level_act last stored in the
	 * field.
	 */
	public int getNow_level_act(Activity act) {
		return now_level_act;
	}
	public void setNow_level_act(int now_level_act) {
		this.now_level_act = now_level_act;
	}
	// 设置当前的等级
	public void setNowLevel(int now_level,Activity act) {
		Tools.writePreferencesInt(act, NOW_LEVEL, now_level);
		this.nowLevel = now_level;
	}
	/**
	 * Updates only the field; unlike the two-argument overload it leaves the stored preference
	 * untouched.
	 */
	public void setNowLevel(int now_level) {
		this.nowLevel = now_level;
	}
	// 当前的经验值
	public int getNowexp(Activity act) {
		// Refreshes the field from preferences each call; a key that was never written yields 1.
		nowexp = Tools.readPreferencesInt(act, NOW_EXP, 1);
		return nowexp;
	}
	public void setNowexp(int nowexp,Activity act) {
		Tools.writePreferencesInt(act, NOW_EXP, nowexp);
		this.nowexp = nowexp;
	}
	// 下级的经验值
	public int getNextexp(Activity act) {
		nextexp = Tools.readPreferencesInt(act, NEXT_EXT, 1);
		return nextexp;
	}
	public void setNextexp(int nextexp,Activity act) {
		Tools.writePreferencesInt(act, NEXT_EXT, nextexp);
		this.nextexp = nextexp;
	}
	public int getExpneed() {
		return expneed;
	}
	public void setExpneed(int expneed) {
		this.expneed = expneed;
	}
	private int nowLevel;
	private int nowexp;
	private int nextexp;
	// 提升到下一级，需要的经验值
	private int expneed = 50;
}
