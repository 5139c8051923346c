/*
 * Shows a points exchange list and spends the player's points on gold, on tower unlocks or on VIP.
 * Tools.storeItem fills the list of maps, and the inner Myadtaper draws each row from that list's
 * "introduce" and "introduceContent" entries. A tap is handled by row position alone, so the order
 * Tools.storeItem builds must match the switch in onItemClick. When points fall short, checkPoint
 * opens a dialog whose confirm button makes the same skin and DevInstance.loadFuns calls as the
 * top get_free button. The points label is refreshed from nowPoints in onResume and afaterInit.
 */
package com.android.huangchaocs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.huangchaosc.model.RoleModel;
import com.dev.diy.android.devmain.DevInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreActivity extends BaseActivity {
	ListView listview;
	ArrayList<Map<String, Object>> item;
	public static Myadtaper myadtaper = null;
	private LayoutInflater mInflater;
	TextView your_points;

	@Override
	protected void onResume() {
		if (your_points != null) {
			your_points.setText("您的可兑换积分为:" + nowPoints);
		}
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_points);
		item = new ArrayList<Map<String, Object>>();
		listview = (ListView) findViewById(R.id.store_list);
		int textViewResourceId = R.layout.store_list_item;
		// Must run before the adapter is built, because Myadtaper.getCount reads this same list.
		Tools.storeItem(item);
		aq.id(R.id.get_free).visible();
		aq.id(R.id.get_free).text("获得积分");
		aq.id(R.id.get_free).clicked(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				geInstance.setListSkin("red");
				DevInstance.loadFuns();
			}
		});
		// from and to are null because getView is overridden and binds the row fields itself.
		myadtaper = new Myadtaper(this, item, textViewResourceId, null,
				null);
		listview.setAdapter(myadtaper);

		your_points = (TextView) findViewById(R.id.your_points);
		your_points.setText("您的可兑换积分为:" + nowPoints);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows 0 to 3 trade points for gold, rows 4 to 6 set a tower unlock flag, and row
				// 7 sets the VIP flag; taps on any later rows do nothing.
				switch (position) {
				case 0:
					// The check is strict: with exactly 100 points the trade is refused and
					// checkPoint runs instead.
					if (nowPoints > 100) {
						// milePoints receives this row's cost first, then RoleModel.setGold
						// receives the gold amount.
						milePoints(100);
						Tools.showTip(mthis, "恭喜你兑换成功，获得1000000金币");
						new RoleModel().setGold(100000);
					} else {
						checkPoint();
					}
					break;
				case 1:
					if (nowPoints > 200) {
						milePoints(200);
						Tools.showTip(mthis, "恭喜你兑换成功，获得2000000金币");
						new RoleModel().setGold(200000);
					} else {
						checkPoint();
					}
					break;
				case 2:
					if (nowPoints > 300) {
						milePoints(300);
						Tools.showTip(mthis, "恭喜你兑换成功，获得3000000金币");
						new RoleModel().setGold(300000);
					} else {
						checkPoint();
					}
					break;
				case 3:
					if (nowPoints > 500) {
						milePoints(500);
						Tools.showTip(mthis, "恭喜你兑换成功，获得6000000金币");
						new RoleModel().setGold(6000000);
					} else {
						checkPoint();
					}
					break;
				case 4:
					if (nowPoints > 100) {
						milePoints(100);
						// Stores the unlock as a boolean preference under its own key; rows 5 to 7
						// follow the same pattern with their own keys.
						Tools.writePreferences(mthis, "is_open_senling", true);
						Tools.showTip(mthis, "恭喜你兑换成功");
					} else {
						checkPoint();
					}
					break;
				case 5:
					if (nowPoints > 100) {
						milePoints(100);
						Tools.writePreferences(mthis, "is_open_fengying", true);
						Tools.showTip(mthis, "恭喜你兑换成功");
					} else {
						checkPoint();
					}
					break;
				case 6:
					if (nowPoints > 100) {
						milePoints(100);
						Tools.writePreferences(mthis, "is_open_diyu", true);
						Tools.showTip(mthis, "恭喜你兑换成功");
					} else {
						checkPoint();
					}
					break;
				case 7:
					if (nowPoints > 100) {
						milePoints(100);
						Tools.writePreferences(mthis, "is_vip", true);
						Tools.showTip(mthis, "恭喜你兑换成功");
					} else {
						checkPoint();
					}
					break;
				default:
					break;
				}
			}
		});
	}

	void checkPoint() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mthis);
		// The message includes the current nowPoints so the player can see the shortfall.
		builder.setMessage("您的积分为" + nowPoints + ",请免费下载软件使用获得积分");
		builder.setTitle("对不起");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						geInstance.setListSkin("red");
						DevInstance.loadFuns();
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	@Override
	void afaterInit() {
		if (your_points != null) {
			your_points.setText("您的积分为:" + nowPoints);
		}
		super.afaterInit();
	}

	/**
	 * Renders rows from the outer item list instead of SimpleAdapter's own binding, with the same
	 * coin icon on every row.
	 */
	class Myadtaper extends SimpleAdapter {

		public Myadtaper(Context context,
				List<? extends Map<String, ?>> data,
				int resource,
				String[] from,
				int[] to) {
			super(context, data, resource, from, to);
		}

		@Override
		public int getCount() {
			return item.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated for each position; convertView is not reused.
			LayoutInflater mInflater = LayoutInflater
					.from(getApplicationContext());
			View view = mInflater.inflate(R.layout.store_list_item, null);
			if (item != null) {
				// The cast assumes Tools.storeItem fills the list with HashMap instances.
				HashMap<String, Object> hs = (HashMap) item.get(position);
				if (hs != null) {
					((ImageView) view.findViewById(R.id.leftimg_second))
							.setImageResource(R.drawable.coin_fav);
					String inTroduct = (String) hs.get("introduce");
					String introduceContent = (String) hs
							.get("introduceContent");
					String type = (String) hs.get("type");
					TextView poiname = (TextView) view
							.findViewById(R.id.poiname);
					poiname.setText(inTroduct);

					TextView poiintroduce_3 = (TextView) view
							.findViewById(R.id.address);
					poiintroduce_3.setText(introduceContent);
				}
			}

			return view;
		}

	}
}
