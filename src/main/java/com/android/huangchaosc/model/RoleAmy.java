/*
 * Holds a role's combat stats (hp, attack, defence, level and picture) and picks the attack
 * animation shown for it. These stats are static, so initRole overwrites one shared set that every
 * RoleAmy object reads through its getters, including the getInstance singleton. Name, ids, gold
 * and week timers stay per instance. Outside story mode, stats grow with levelid and are then
 * replaced or raised according to level_kind. In story mode, fixed values are chosen by
 * story_level.
 */
package com.android.huangchaosc.model;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.android.huangchaocs.R;
import com.android.huangchaocs.StoryShowAct;

import java.util.Random;

public class RoleAmy {
	private static RoleAmy instance;
	private String name;
	private int roleId;
	private int eqid;
	private static final String HP = "hp";
	private static final String ACT = "act";
	private static final String DEF = "def";
	public static final String ANIM_LEVEL = "anim_level";
	private static final String EXP = "exp";
	private static final String ISFIRST = "first_init";
	private static final String GOLD = "gold";
	/**
	 * Static, so a setter called on any instance changes what all instances see.
	 */
	private static int hp;
	private static int act;
	private static int def;
	private int exp = 0;
	private static int level;
	private int gold;
	private int weektimers=0;
	private static int pic;
	/**
	 * Holds the Activity passed to the latest initRole call. att_animation later hands it to
	 * StoryShowAct.getStorySave.
	 */
	static Activity mthis;

	/**
	 * Created on the first call and reused after that.
	 */
	public static RoleAmy getInstance() {
		if (instance == null) {
			instance = new RoleAmy();
		}
		return instance;
	};
	
	public int getWeektimers() {
		return weektimers;
	}
	public int getPic() {
		return pic;
	}

	public int getHp() {
		return hp;
	}

	public void setHp(int hp) {
	}

	public void setWeektimers(int weektimers) {
		this.weektimers = weektimers;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		RoleAmy.level = level;
	}

	public int getAct() {
		return act;
	}

	public void setAct(int act) {
		RoleAmy.act = act;
	}

	public int getDef() {
		return def;
	}

	public void setDef(int def) {
		RoleAmy.def = def;
	}

	public int getEqid() {
		return eqid;
	}

	public void setEqid(int eqid) {
		this.eqid = eqid;
	}

	public int getRoleId() {
		return roleId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Ignores roleid and returns a new object, which still reads the shared static stats.
	 */
	public RoleAmy getRole(int roleid) {
		RoleAmy roleModel = new RoleAmy();
		return roleModel;
	}

	public static void initRole(Activity smthis, int levelid, int level_kind,
			boolean isStory,int story_level) {
		mthis = smthis;

		if (!isStory) {
			if (levelid >= 0) {
				level = levelid;
				// levelid must be at least 1 here, since nextInt needs a positive bound. At
				// levelid 5: hp is nextInt(100) + 5000, act is 10 to 14, and def is 25 to 29.
				hp = new Random().nextInt(levelid * 20) + levelid * 20
						* levelid * 10;
				act = new Random().nextInt(levelid) + levelid * 2;
				def = new Random().nextInt(levelid) + levelid * levelid;
				pic=R.drawable.role_3_2;
			} else {
				// A negative levelid only sets level. hp, act, def and pic keep the values from
				// the previous call.
				level = 1;
			}

			switch (level_kind) {
			case 0:
				// Every tenth level from 10 to 90 takes the level_ten picture. At levelid 20, hp
				// is nextInt(400) + 200000.
				if (levelid >= 10 && (levelid % 10) == 0 && levelid != 100) {
					pic=R.drawable.level_ten;
					hp = new Random().nextInt(levelid * 20) + levelid * 500
							* levelid;
					act = new Random().nextInt(levelid) + levelid * levelid;
					def = new Random().nextInt(levelid) + levelid * levelid * 2;
				}else if (levelid > 50 && levelid != 100) {
					hp = new Random().nextInt(levelid * 500) + levelid * 500
							* levelid;
					act = new Random().nextInt(levelid) + levelid * levelid;
					def = new Random().nextInt(levelid) + levelid * levelid * 2;
				} else if (levelid == 100) {
					 pic=R.drawable.role_yasewang;
					// At levelid 100 the long sum is about 2e10, so hp is always
					// Integer.MAX_VALUE. act and def are 200000000 plus up to 99.
					hp = (int) Math.min(Integer.MAX_VALUE, new Random().nextInt(levelid * 20)+levelid*levelid*2000000L);
					act = new Random().nextInt(levelid) +levelid*levelid* 20000;
					def = new Random().nextInt(levelid) + levelid*levelid* 20000;
				}
				break;

			case 1:
				 pic=R.drawable.role_fengying;
				// Kinds 1 and 2 add to the values set above instead of replacing them. At levelid
				// 3, kind 1 adds nextInt(60000) + 109 to hp.
				hp += new Random().nextInt(levelid * 20000) + (levelid * levelid + 100);
				act += new Random().nextInt(levelid) + (levelid * 20000 + levelid);
				def += new Random().nextInt(levelid) + (levelid * 20000 + levelid);
				break;

			case 2:
				 pic=R.drawable.role_hell;
				hp += new Random().nextInt(levelid * 20000) + (levelid * levelid + 1000);
				act += new Random().nextInt(levelid) + (levelid * 20000 + levelid);
				def += new Random().nextInt(levelid) + (levelid * 20000 + levelid);
				break;
				
			case 3:
				 pic=R.drawable.sen_ling;
				// Computed as a long. At levelid 50 the product alone is 2.5 billion, which is
				// past the int range, so hp becomes Integer.MAX_VALUE.
				hp = (int) Math.min(Integer.MAX_VALUE, hp + new Random().nextInt(levelid * 20) + levelid*levelid * 1000000L);
				act += new Random().nextInt(levelid) + (levelid * 20 + levelid);
				def += new Random().nextInt(levelid) + (levelid * 20 + levelid);
				break;
				
			case 4:
				 pic=R.drawable.role_2;
				// levelid*levelid*10000000 passes the int range from levelid 15, so hp stops at Integer.MAX_VALUE.
				hp = (int) Math.min(Integer.MAX_VALUE, hp + new Random().nextInt(levelid * 20) + levelid*levelid * 10000000L);
				act += new Random().nextInt(levelid) + (levelid * 2000000 + levelid);
				def += new Random().nextInt(levelid) + (levelid * 2000000 + levelid);
				break;	
			}
		} else {
			// Story mode ignores levelid and level_kind. A story_level with no case here (2, or 4
			// and up) leaves hp, act, def and pic as the previous call set them.
			level = 1;
			switch(story_level){
			case 0:	
				hp = 999999;
				act = 100;
				def = -1000;
				 pic=R.drawable.role_yasewang;
				break;
			case 1:				
				hp = 1000;
				act = 50;
				def  = 1;
				pic = R.drawable.amy_1;
				break;
			case 3:
				hp = 99;
				act = 50;
				def  = 1;
				pic = R.drawable.role_story_3;
				break;
			}
		}
	}

	/**
	 * Sets the attack image for level_kind and returns it cast to AnimationDrawable, so that image
	 * must be an animation list. Kind 2 and kinds above 3 change nothing and return whatever
	 * attimage already held. In kind 0 the image changes only at level 1, at level 100, or while
	 * the story save is 0.
	 */
	public static AnimationDrawable att_animation(int level_kind, int level, ImageView attimage) {

		switch (level_kind) {
		case 0:
			if (level == 1 || level == 100||StoryShowAct.getStorySave(mthis)==0) {
				attimage.setImageResource(R.drawable.yasewang_act);
			}
			break;
			
		case 1:
			attimage.setImageResource(R.drawable.fengying_act);
			break;
			
		case 3: 
			attimage.setImageResource(R.drawable.sen_ling_act);
			break;
		}
		return (AnimationDrawable) attimage.getDrawable();
	}
}
