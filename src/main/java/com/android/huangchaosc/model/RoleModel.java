/*
 * Keeps the player character's stats and progress as stored int values under the key constants,
 * using the Tools preference helpers and the static Activity mthis that initRole sets. Most
 * setters add their argument to the stored value rather than replace it. Getters read the stored
 * value, and some add bonuses: attack adds weapon and wing stats from EQModel.sh, while defence
 * and HP add fixed amounts when FORE_EVER_WING is 2. initRole must run first, since every storage
 * and animation call passes mthis. Static tables also hold three skills once initSkill runs and
 * per-skill attack delays, and the static methods pick animation resources by skill level.
 */
package com.android.huangchaosc.model;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.android.huangchaocs.R;
import com.android.huangchaocs.StoryShowAct;
import com.android.huangchaocs.Tools;

import java.util.HashMap;

/**
 * 
 * @类名   RoleModel.java
 * @描述  角色的model层
 *
 */
public class RoleModel {

	/**
	 * These strings are the storage keys; the public ones let other classes read the same stored
	 * values directly.
	 */
	private static final String LEVEL = "level";
	private static final String ACT = "act";
	private static final String DEF = "def";
	private static final String HP = "hp";
	private static final String NAME = "name";
	private static final String ACT_LEVEL = "act_level";
	private static final String ACT_LEVEL_DIYU = "act_level_diyu";
	private static final String ACT_LEVEL_SENLING = "act_level_ying";
	private static final String ACT_LEVEL_ZHENWO = "act_level_zhenwo";
	private static final String ACT_LEVEL_FENG_YING = "act_level_fen_ying";
	private static final String EXP = "exp";
	private static final String NEXT_EXP = "next_exp";
	private static final String GOLD = "gold";
	private static final String ISFIRST = "first_init";
	private static final String EQID = "eqid";
	public static final String EQ_LEVEL = "eq_level";
	public static final String CAN_USE_POINTS = "can_use_points";
	private static final String WING_ID = "wing_id";
	public static final String FORE_EVER_WING = "fore_ever_wing";
	public static String LIST_WEAKUP="list_wekup";
	
	
	/**
	 * Adds gold to the stored total, so a negative argument spends it; e.g. stored 30 and
	 * setGold(-10) leaves 20, and the sum is written with no lower bound.
	 */
	public void setGold(int gold){
		int g = Tools.readPreferencesInt(mthis, GOLD, 0);
		g = g + gold;
		Tools.writePreferencesInt(mthis, GOLD, g);
	}
	/**
	 * These fields are only caches: name, level, act, def, hp and can_use_points change when their
	 * getters or setters run, while roleId and weektimers live only in this instance and are never
	 * stored.
	 */
	private String name;
	private int roleId;
	private int exp;
	private int next_exp;
	private int gold;
	private int weektimers;
	private int can_use_points;
	//等级
	private int level;
	//攻击
	private int act;
	//防御
	private int def;

	private int hp;
	//武器
	private int eqid;
	
	
	
	public int getExp() {
		return exp;
	}

	/**
	 * Adds exp to the stored total and levels up only when the total is strictly greater than
	 * NEXT_EXP (default 50). For example, after initRole exp is 0 and the threshold is 2, so
	 * setExp(3) gives 3 > 2, level 1→2, next threshold 2·2·2·2 = 16, and the call returns true.
	 * Stored exp is never reset, and a call gains at most one level.
	 */
	public static boolean setExp(int exp) {
		boolean islevel_up = false;
		int currentExp = Tools.readPreferencesInt(mthis, EXP, 0);
		int next_exp = Tools.readPreferencesInt(mthis, NEXT_EXP, 50);
		currentExp = currentExp + exp;
		Tools.writePreferencesInt(mthis, EXP, currentExp);
		if (currentExp > next_exp) {
			Tools.writePreferencesInt(mthis, LEVEL, Tools.readPreferencesInt(
					mthis, LEVEL, 1) + 1);
			// LEVEL is read again after the write above, so the cube 2·level³ uses the new level.
			Tools.writePreferencesInt(mthis, NEXT_EXP, 
					Tools.readPreferencesInt(mthis, LEVEL, 1) *
					Tools.readPreferencesInt(mthis, LEVEL, 1) *
					Tools.readPreferencesInt(mthis, LEVEL, 1) * 2);
			islevel_up = true;
		}
		return islevel_up;
	}
	//装备等级
	public int getEq_level_id() {
		// Equipment level defaults to 1 when unset; getAct multiplies the weapon's attack by it.
		return Tools.readPreferencesInt(mthis, EQ_LEVEL, 1);
	}
	/**
	 * Raises the stored equipment level by one; mileEq_level_id lowers it by one, and neither
	 * applies a bound.
	 */
	public void setEq_level_id() {
		int level =  Tools.readPreferencesInt(mthis, EQ_LEVEL, 1);
		level++;
		Tools.writePreferencesInt(mthis, EQ_LEVEL, level);
	}
	//装备等级
		public void mileEq_level_id() {
			int level =  Tools.readPreferencesInt(mthis, EQ_LEVEL, 1);
			level--;
			Tools.writePreferencesInt(mthis, EQ_LEVEL, level);
		}
		//翅膀id
		public int getWing_id() {
			// Wing id 0 means no wing; getAct and getDef skip the wing lookup in that case.
			return Tools.readPreferencesInt(mthis, WING_ID, 0);
		}
		public void setWing_id(int wing_id) {
			Tools.writePreferencesInt(mthis, WING_ID, wing_id);
		}
		
		/**
		 * This overload overwrites the equipment level outright, unlike the no-argument form,
		 * which increments it.
		 */
		public void setEq_level_id(int eqid) {
			Tools.writePreferencesInt(mthis, EQ_LEVEL, eqid);
		}
	
	public int getWeektimers() {
		return weektimers;
	}

	public int getGold() {
		return Tools.readPreferencesInt(mthis, GOLD, 0);
	}

	public int getNextEXP(){
		// Defaults to 0 here, while setExp reads the same key with a default of 50.
		return Tools.readPreferencesInt(mthis, NEXT_EXP, 0);
	
	}
	
	public int getHp() {
		// Returns stored HP plus 100000 when FORE_EVER_WING is 2; the field hp is overwritten on
		// each call.
		hp = Tools.readPreferencesInt(mthis,HP, 0);
		if(Tools.readPreferencesInt(mthis, FORE_EVER_WING, 1) == 2){
			hp = hp + 100000;
		}
		return hp;
	}

	/**
	 * Treats hp as a change, not a new total; e.g. stored 200 and setHp(50) writes 250.
	 */
	public void setHp( int hp) {
		int h = Tools.readPreferencesInt(mthis,HP, 0);
		h = h + hp;
		Tools.writePreferencesInt(mthis, HP, h);
	}

	

	public void setWeektimers(int weektimers) {
		this.weektimers = weektimers;
	}

	/**
	 * Shared by every instance and static method, and set only by initRole; before that it is
	 * null.
	 */
	static Activity mthis;

	public int getLevel() {
		// Defaults to 0 here, while setExp's increment reads LEVEL with a default of 1.
		level = Tools.readPreferencesInt(mthis, LEVEL, 0);
		return level;
	}
	//设置副本最高等级
		public void setACTLEVEL(int act_level) {
			// Writes act_level only when it beats the stored best (read with default 0), so lower
			// or equal values leave the record alone. The instance field level is set to act_level
			// either way.
			int level = Tools.readPreferencesInt(mthis, ACT_LEVEL, 0);
			if(act_level>level){
				Tools.writePreferencesInt(mthis, ACT_LEVEL, act_level);
			}
			this.level = act_level;
		}
		//获取副本最高等级
		public int getACTLEVEL() {
			// Reads 1 when unset, while the setter compares against 0, so setACTLEVEL(1) on an
			// empty store still writes 1.
			return Tools.readPreferencesInt(mthis, ACT_LEVEL, 1);
		}
	
		
		/**
		 * Same keep-the-maximum rule as setACTLEVEL, under ACT_LEVEL_DIYU.
		 */
		public void setACTLEVEL_DIYU(int act_level) {
			int level = Tools.readPreferencesInt(mthis, ACT_LEVEL_DIYU, 0);
			if(act_level>level){
				Tools.writePreferencesInt(mthis, ACT_LEVEL_DIYU, act_level);
			}
			this.level = act_level;
		}
		//获取副本最高等级
		public int getACTLEVEL_DIYU() {
			return Tools.readPreferencesInt(mthis, ACT_LEVEL_DIYU, 1);
		}
		
		/**
		 * Same keep-the-maximum rule, under ACT_LEVEL_SENLING, whose key string is
		 * "act_level_ying".
		 */
		public void setACTLEVEL_SENLING(int act_level) {
			int level = Tools.readPreferencesInt(mthis, ACT_LEVEL_SENLING, 0);
			if(act_level>level){
				Tools.writePreferencesInt(mthis, ACT_LEVEL_SENLING, act_level);
			}
			this.level = act_level;
		}
		//获取副本最高等级
		public int getACTLEVEL_SENLING() {
			return Tools.readPreferencesInt(mthis, ACT_LEVEL_SENLING, 1);
		}
		
		/**
		 * Same keep-the-maximum rule, under ACT_LEVEL_ZHENWO.
		 */
		public void setACTLEVEL_ZHENWO(int act_level) {
			int level = Tools.readPreferencesInt(mthis, ACT_LEVEL_ZHENWO, 0);
			if(act_level>level){
				Tools.writePreferencesInt(mthis, ACT_LEVEL_ZHENWO, act_level);
			}
			this.level = act_level;
		}
		//获取副本最高等级
		public int getACTLEVEL_ZHENWO() {
			return Tools.readPreferencesInt(mthis, ACT_LEVEL_ZHENWO, 1);
		}
		
		/**
		 * Same keep-the-maximum rule, under ACT_LEVEL_FENG_YING.
		 */
		public void setACTLEVEL_FENG_YING(int act_level) {
			int level = Tools.readPreferencesInt(mthis, ACT_LEVEL_FENG_YING, 0);
			if(act_level>level){
				Tools.writePreferencesInt(mthis, ACT_LEVEL_FENG_YING, act_level);
			}
			this.level = act_level;
		}
		//获取副本最高等级
		public int getACTLEVEL_FENG_YING() {
			return Tools.readPreferencesInt(mthis, ACT_LEVEL_FENG_YING, 1);
		}
		
		public void setLIST_WEAKUP(int list_weekup){
			// Adds to the LIST_WEAKUP counter, which initRole seeds with 20; a negative argument
			// lowers it.
			int l = Tools.readPreferencesInt(mthis, LIST_WEAKUP, 0);
			l = l + list_weekup;
			Tools.writePreferencesInt(mthis, LIST_WEAKUP, l);
		}
		
		public int getList_WeakUp(){
			return Tools.readPreferencesInt(mthis, LIST_WEAKUP, 0);
		}

	public int getAct() {
		// Base ACT plus the weapon's eq_act times EQ_LEVEL, doubled when EQ_LEVEL is above 10. The
		// wing's eq_act is added after the doubling, so it is never doubled. Example: base 20,
		// weapon 5, level 11 gives 20+55 = 75, then 150, and a wing of 8 makes 158. The EQModel.sh
		// lookup needs an entry for the current EQID, which initRole sets to 0.
		act = Tools.readPreferencesInt(mthis, ACT, 0);
		act = act + (EQModel.sh.get(new RoleModel().getEqid()).eq_act*Tools.readPreferencesInt(mthis, EQ_LEVEL, 1));
		if(Tools.readPreferencesInt(mthis, EQ_LEVEL, 1)>10){
			act= act*2;
		}
		if(new RoleModel().getWing_id()!= 0){
			act = act+EQModel.sh.get(new RoleModel().getWing_id()).eq_act;
		}
		return act;
	}

	public void setAct(int act) {
		// Adds to the stored base attack; weapon and wing bonuses are applied only at read time in
		// getAct.
		int a =Tools.readPreferencesInt(mthis, ACT, 0);
		a = a + act;
		Tools.writePreferencesInt(mthis, ACT, a);
	}
	
	
	

	public int getDef() {
		// Stored DEF plus the wing's eq_def when a wing is set, plus 10000 when FORE_EVER_WING is
		// 2.
		def = Tools.readPreferencesInt(mthis, DEF, 0);
		
		if(new RoleModel().getWing_id()!= 0){
			def = def+EQModel.sh.get(new RoleModel().getWing_id()).eq_def;
		}
		if(Tools.readPreferencesInt(mthis, FORE_EVER_WING, 1) == 2){
			def =  def + 10000;
		}
		return def;
	}

	public void setDef(int def) {
		// Adds to the stored base defence, like setAct.
		int d =Tools.readPreferencesInt(mthis, DEF, 0);
		d = d + def;
		Tools.writePreferencesInt(mthis, DEF, d);
	}

	public int getEqid() {
		// Defaults to 1 only when nothing is stored; initRole writes 0.
		return Tools.readPreferencesInt(mthis, EQID, 1);
	}

	public void setEqid(int eqid) {
		Tools.writePreferencesInt(mthis, EQID, eqid);
	}

	public int getRoleId() {
		return roleId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public String getName() {
		// Reads with no default; initRole never writes a name.
		return Tools.readPreferences(mthis, NAME);
	}

	public void setName(String name) {
		Tools.writePreferences(mthis, NAME, name);
		this.name = name;
	}

	/**
	 * 返回一个新的角色对象
	 * 
	 * @param key
	 * @return RoleModel
	 */
	public RoleModel getRole(int key) {
		// Ignores key and returns a fresh instance. All instances see the same stored values
		// through the static mthis.
		RoleModel model = new RoleModel();

		return model;
	}

	/**
	 * 初始化一个角色，在GUI load时候调用
	 * 
	 * @param tmthis
	 */
	public static void initRole(Activity tmthis) {
		// The Activity is stored before anything else because every later read and write uses it.
		// ISFIRST defaults to true, so an empty store gets seeded below; writing false makes later
		// launches skip the seeding.
		mthis=tmthis;
		boolean isFirst = true;
		isFirst = Tools.readPreferencesBoolean(mthis, ISFIRST, isFirst);
		// 是否为第一次使用本软件
		if (isFirst) {
			Tools.writePreferencesInt(mthis, LEVEL, 1);
			Tools.writePreferencesInt(mthis, ACT, 20);//初加攻击力20
			Tools.writePreferencesInt(mthis, DEF, 10);//初始防御力10
			Tools.writePreferencesInt(mthis, EXP, 0);
			// The first threshold is 2, so the first gain that takes exp above 2 levels up; later
			// thresholds come from setExp's formula.
			Tools.writePreferencesInt(mthis, NEXT_EXP, 2);
			Tools.writePreferencesInt(mthis, GOLD, 0);
			Tools.writePreferences(mthis, ISFIRST, false);
			Tools.writePreferencesInt(mthis, HP, 200);
			Tools.writePreferencesInt(mthis, EQ_LEVEL, 1);//初始装备等级为1
			Tools.writePreferencesInt(mthis, EQID, 0);
			Tools.writePreferencesInt(mthis, LIST_WEAKUP, 20);
			Tools.writePreferencesInt(mthis, EQ_LEVEL, 1);
			Tools.writePreferencesInt(mthis, FORE_EVER_WING, 1);

		}

	}
	public int getCan_use_points() {
		can_use_points = Tools.readPreferencesInt(mthis, CAN_USE_POINTS, 0);
		return can_use_points;
	}
	public void setCan_use_points(int can_use_point) {
		// Adds the argument to the stored points, like the other delta setters.
		can_use_point = can_use_point + Tools.readPreferencesInt(mthis, CAN_USE_POINTS, 0);
		Tools.writePreferencesInt(mthis, CAN_USE_POINTS, can_use_point);
	}
	public int getAllfight() {
		// Combat power is HP/5 (integer division) plus attack plus defence, each with its bonuses;
		// e.g. HP 200, act 100, def 10 gives 40+100+10 = 150.
		int fight = new RoleModel().getHp()/5 + new RoleModel().getAct() + new RoleModel().getDef();
		
		return fight;
	}
	public static boolean isweekupmyself(boolean isStory){
		// True whenever FORE_EVER_WING is 2; otherwise true only when isStory is set and
		// StoryShowAct.getStorySave(mthis) returns 0.
		boolean f = false;
		if(Tools.readPreferencesInt(mthis, FORE_EVER_WING, 1) == 2){
			f = true;
		}else{
			if(StoryShowAct.getStorySave(mthis)==0&&isStory){
			
			f = true;
			}else{
				
				f = false;
			}
		}
		return f;
		
	}
	/**
	 * Null until initSkill runs. Keys are 1 to 3, the same values the animation methods switch on.
	 */
	public static HashMap<Integer, Skill> Skills = null;
	/**
	 * Inner, non-static class, so each Skill needs an enclosing RoleModel; that is why initSkill
	 * writes new RoleModel().new Skill.
	 */
	public class Skill{
		public Skill(int skillkind, int skillAp, int skillAct,int shank) {
			super();
			this.skillkind = skillkind;
			this.skillAp = skillAp;
			this.skillAct = skillAct;
			this.shank = shank;
		}
		
		
		int skillkind;//技能种类
		
		int skillAp;//技能所需点数
		
		int skillAct;//+攻击力
		
		int shank;//震屏指数
		
		public int getSkillkind() {
			return skillkind;
		}
		public void setSkillkind(int skillkind) {
			this.skillkind = skillkind;
		}
		public int getSkillAp() {
			return skillAp;
		}
		public void setSkillAp(int skillAp) {
			this.skillAp = skillAp;
		}
		public int getSkillAct() {
			return skillAct;
		}
		public void setSkillAct(int skillAct) {
			this.skillAct = skillAct;
		}
		public int getShank() {
			return shank;
		}
		public void setShank(int shank) {
			this.shank = shank;
		}
		
	}
	public static void initSkill(){
		Skills = new HashMap<Integer, Skill>();
		// Arguments are kind, points needed, attack bonus and shake value, so skill 1 costs 0
		// points.
		Skill skill1 = new RoleModel().new Skill(1, 0, 2,1);
		Skill skill2 = new RoleModel().new Skill(2, 16, 10,5);
		Skill skill3 = new RoleModel().new Skill(3, 50, 30,1);
		Skills.put(1, skill1);
		Skills.put(2, skill2);
		Skills.put(3, skill3);
	}
	/**攻击延迟(毫秒)**/
	public static HashMap<Integer,Integer[]> delytime = new HashMap<Integer,Integer[]>();
	static{
		// Filled once when the class loads, so delytime is ready before initRole or initSkill;
		// keys 1 to 3 hold three millisecond values each.
		delytime.put(1, new Integer[]{400,300,1000});
		delytime.put(2, new Integer[]{200,100,1000});
		delytime.put(3, new Integer[]{200,100,1000});
	}
	public static int getUserImage(){
		return R.drawable.role_1_1;
	}
	public static Animation getAnimation(int skill_level){
		// Returns null for any skill_level other than 1 to 3. Levels 2 and 3 load the same
		// resource, and the load uses mthis.
		Animation a = null;
		switch (skill_level) {
		case 1:
			a = AnimationUtils.loadAnimation(mthis, R.anim.act_left_to_right_anim);
			break;
		case 2:
			a = AnimationUtils.loadAnimation(mthis, R.anim.act_left_to_right_anim_2);
			break;
		case 3:
			a = AnimationUtils.loadAnimation(mthis, R.anim.act_left_to_right_anim_2);
			break;
		}
		return a;
	}
	public static AnimationDrawable att_animation(ImageView attimage,int skilllevel) {
		
		// Sets the frame-animation resource, then casts the view's drawable. For a level outside 1
		// to 3 the view keeps its previous drawable, and that is what gets cast and returned.
		switch (skilllevel) {
		case 1:
			attimage.setImageResource(R.drawable.role_act_1_anim);
			break;
		case 2:
			attimage.setImageResource(R.drawable.role_act_2_anim);
			break;
		case 3:
			attimage.setImageResource(R.drawable.role_act_2_anim);
			break;
		}
		
		return (AnimationDrawable) attimage.getDrawable();
	}
	public static AnimationDrawable att_animation_sp(ImageView attimage,int skilllevel) {
		
		// Same pattern as att_animation, but each of the three levels has its own resource.
		switch (skilllevel) {
		case 1:
			attimage.setImageResource(R.drawable.role_act_sp_anim);
			break;
		case 2:
			attimage.setImageResource(R.drawable.act_sp_1_anim);
			break;
		case 3:
			attimage.setImageResource(R.drawable.role_act_sp_anim_2);
			break;
		}
		
		return (AnimationDrawable) attimage.getDrawable();
	}
	public static AnimationDrawable att_animation_stand(ImageView attimage,int skilllevel) {
		// skilllevel is ignored; the same standing animation is set every time.
		attimage.setImageResource(R.drawable.role_stand_1_anim);
		return (AnimationDrawable) attimage.getDrawable();
	}
	public static AnimationDrawable att_animation_shoudao(ImageView attimage,int skilllevel) {
		// skilllevel is ignored; the same animation resource is set every time.
		attimage.setImageResource(R.drawable.act_shoudao_anim);
		return (AnimationDrawable) attimage.getDrawable();
	}
	
}
