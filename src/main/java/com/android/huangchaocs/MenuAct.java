/*
 * Main menu. On creation it runs RoleModel.initRole and then fills a ListView with the six labels
 * in items. A tap opens the activity for that row's position. The story row chooses between the
 * prologue and chapter select based on the saved story progress.
 */
package com.android.huangchaocs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.huangchaosc.model.RoleModel;

/**
 * 主菜单：启动时初始化角色，每一行打开游戏的一个部分
 */
public class MenuAct extends BaseActivity {
	ListView menu_list;
	/**
	 * Each label's index is its list position, so this order must match the switch cases below:
	 * index 0 opens the tower select and index 5 opens the ranking.
	 */
	String[] items = { "挑战之塔", "剧情模式", "人物状态", "装备商店", "积分商店", "排行榜" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.in);
		// This runs before the list exists, so it has finished before any row can be tapped and
		// another screen opened.
		RoleModel.initRole(mthis);
		menu_list = (ListView) findViewById(R.id.menu_list);
		menu_list.setAdapter(new ArrayAdapter<String>(mthis, R.layout.menu_list_item, R.id.menu_txt, items));
		menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it = null;
				// Positions 0 to 5 each set it before startActivity, one case per label in items.
				switch (position) {
				case 0:
					it = new Intent(mthis, SecneSelectAct.class);
					break;
				case 1:
					// 剧情未开始时先看序章
					if (StoryShowAct.getStorySave(mthis) == 0) {
						it = new Intent(mthis, StoryShowAct.class);
						it.putExtra("bookname", "story_0.txt");
					} else {
						it = new Intent(mthis, Story_selectAct.class);
					}
					break;
				case 2:
					it = new Intent(mthis, MystautsAct.class);
					break;
				case 3:
					it = new Intent(mthis, StoreEqActivity.class);
					break;
				case 4:
					it = new Intent(mthis, StoreActivity.class);
					break;
				case 5:
					it = new Intent(mthis, PaihangAct.class);
					break;
				}
				startActivity(it);
			}
		});
	}
}
