/*
 * Shows the story chapters as a list and opens StoryShowAct for the chapter the player taps. The
 * list is built in onResume from Tools.itemInitStory. StoryShowAct.getStorySave is read both on
 * click and in getView, so a row's masked text and whether it opens agree. Tapping an open row
 * stores it in select_item and calls notifyDataSetChanged, so the row is redrawn in red before the
 * next screen starts.
 */
package com.android.huangchaocs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Story_selectAct extends BaseActivity {
	private ArrayList<Map<String, Object>> item;
	private ListView menu_list;
	private Myadtaper myadtaper;
	/**
	 * Row the adapter draws in red. It starts at 0, so the first row is highlighted before any
	 * tap.
	 */
	private int select_item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.story_select);
	}

	/**
	 * Rebuilds the list and its adapter from scratch. Because onResume calls it, returning from a
	 * story reads the save again and unmasks newly opened rows.
	 */
	void init() {
		item = new ArrayList<Map<String, Object>>();
		menu_list = (ListView) findViewById(R.id.menu_list);
		Tools.itemInitStory(item);
		myadtaper = new Myadtaper(this, item, R.layout.menu_list_item_story,
				null, null);
		menu_list.setAdapter(myadtaper);
		menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int positon, long id) {
				// Positions below getStorySave are unlocked, so the saved value acts as a count of
				// open chapters; rows from the fifth on belong to the full version.
				if (positon < 4 && positon < StoryShowAct.getStorySave(mthis)) {
					select_item = positon;
					myadtaper.notifyDataSetChanged();
					int kind = Integer.parseInt(item.get(positon).get("type")
							.toString());
					Intent it = new Intent(mthis, StoryShowAct.class);
					// Story levels count from 1. With a save of 2, rows 0 and 1 are open, and
					// tapping row 1 sends story_level 2.
					it.putExtra("story_level", positon + 1);
					startActivity(it);
				} else if(positon<4) {
					Tools.systemDialog(mthis, "还未开通当前剧情", "抱歉");
				}else {
					Tools.systemDialog(mthis, "当前版本为测试版,谢谢支持,正式版可至QQ群100000001关注", "抱歉");
				}
			}
		});
	}

	class Myadtaper extends SimpleAdapter {

		public Myadtaper(Context context,
				List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to) {
			super(context, data, resource, from, to);
		}

		@Override
		public int getCount() {
			// Counts the activity's own item list, the same list handed to the superclass.
			return item.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call instead of reusing convertView, so no row
			// carries over an earlier colour.
			convertView = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.menu_list_item, null);
			if (item != null) {
				// Requires each entry to be a HashMap, which this cast depends on.
				HashMap<String, Object> hs = (HashMap<String, Object>) item
						.get(position);
				if (hs != null) {
					String inTroduct = (String) hs.get("introduce");
					TextView menu_txt = (TextView) convertView
							.findViewById(R.id.menu_txt);
					// stories not yet unlocked are shown masked
					if(position>=StoryShowAct.getStorySave(mthis)) {
						inTroduct="???????";
					}
					menu_txt.setText(inTroduct);
					if (select_item == position) {
						menu_txt.setTextSize(25);
						menu_txt.setTextColor(Color.RED);

					} else {
						menu_txt.setTextSize(25);
						menu_txt.setTextColor(Color.WHITE);
					}
				}
			}
			return convertView;
		}
	}

	@Override
	protected void onResume() {
		// init runs here, before super.onResume, both on first show and on every return, since
		// onCreate only sets the layout.
		init();
		super.onResume();
	}

}
