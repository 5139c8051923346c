/*
 * Fills the status screen from a new RoleModel, one prefixed text per value. The weapon and wing
 * names are looked up in EQModel.sh by their ids.
 */
package com.android.huangchaocs;

import android.os.Bundle;

import com.android.huangchaosc.model.EQModel;
import com.android.huangchaosc.model.RoleModel;

/**
 * 角色状态: shows what RoleModel holds and computes for the player.
 */
public class MystautsAct extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_eq);
		// No role is passed in: every value shown below comes from this fresh instance's getters.
		RoleModel role = new RoleModel();
		aq.id(R.id.user_name).text("名字:" + role.getName());
		aq.id(R.id.lv).text("等级:lv" + role.getLevel());
		aq.id(R.id.me_hp).text("生命:" + role.getHp());
		aq.id(R.id.me_act).text("攻击:" + role.getAct());
		aq.id(R.id.me_def).text("防御:" + role.getDef());
		aq.id(R.id.eq_gold).text("金币:" + role.getGold());
		// The weapon id is looked up directly. Only the wing below has a "none" case, for id 0.
		aq.id(R.id.eq_qiang).text("武器:" + EQModel.sh.get(role.getEqid()).eqname);
		// 翅膀id为0表示没有翅膀
		if (role.getWing_id() == 0)
			aq.id(R.id.eq_wing).text("翅膀:无");
		else
			aq.id(R.id.eq_wing).text("翅膀:" + EQModel.sh.get(role.getWing_id()).eqname);
		aq.id(R.id.all_fight).text("战斗力:" + role.getAllfight());
		aq.id(R.id.can_add_points).text("可用点数:" + role.getCan_use_points());
		aq.id(R.id.need_exp).text("下一级经验:" + role.getNextEXP());
	}
}
