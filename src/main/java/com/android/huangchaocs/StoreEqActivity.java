/*
 * Lists equipment and wings from the shared EQModel.sh list and lets the player buy them with
 * RoleModel gold. init builds the adapter, the gold label and the tap handler. It runs again after
 * each purchase so the label shows the new balance. A tap first compares gold with the entry's
 * price, then branches on type: 1 for equipment, 2 for wings. Each branch checks tower progress
 * for certain eqids before a confirmation dialog, and only the dialog's confirm callback changes
 * gold and the equipped item. The top button opens StoreActivity.
 */
package com.android.huangchaocs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.huangchaosc.model.EQModel;
import com.android.huangchaosc.model.RoleModel;

import java.util.ArrayList;

public class StoreEqActivity extends BaseActivity {
	ListView listview;
	ArrayList<EQModel> item;
	public static Myadtaper myadtaper = null;
	private LayoutInflater mInflater;
	TextView your_points;

	@Override
	protected void onResume() {
		if (your_points != null) {
			your_points.setText("您的当前金币为:" + new RoleModel().getGold());
		}
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_points);
		this.init();
	}

	void init() {
		// The adapter and the click handler both work on EQModel.sh directly rather than on a
		// separate list.
		item = EQModel.sh;
		listview = (ListView) findViewById(R.id.store_list);
		int textViewResourceId = R.layout.store_list_item;
		aq.id(R.id.get_free).visible();
		aq.id(R.id.get_free).clicked(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(mthis, StoreActivity.class);
				startActivity(it);
			}
		});
		myadtaper = new Myadtaper(this, item, textViewResourceId, null,
				null);
		listview.setAdapter(myadtaper);
		your_points = (TextView) findViewById(R.id.your_points);
		your_points.setText("您的当前金币为:" + new RoleModel().getGold());
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final EQModel hs = item.get(position);
				// Gold equal to the price is enough; only a smaller balance is refused.
				if (new RoleModel().getGold() < hs.price) {
					Tools.systemDialog(mthis, "您的金币不够", "抱歉");
				} else
				// 购买装备
				if (hs.type == 1) {
					if (hs.eqid == 3) {
						// Equipment 3 needs ACTLEVEL of at least 99; at 98 the purchase stops
						// here.
						if (new RoleModel().getACTLEVEL() < 99) {
							Tools.systemDialog(mthis, "请通过人类之塔一百层", "抱歉");
							return;
						}
					}
					if (hs.eqid == 6) {
						// Equipment 6 is refused on every tap, with no progress check before the
						// message.
						Tools.systemDialog(mthis, "还未通过封印之塔30层", "抱歉");
						return;
					}
					Tools.systemDialog(mthis, "购买", "购买装备所有强化属性归1，是否继续购买", new
							Tools.IsystemDialog() {

						@Override
						public void show() {
							// setGold receives the negated price, and the enhancement level is set
							// to 1 before the new eqid is stored.
							new RoleModel().setGold(-hs.price);
							new RoleModel().setEq_level_id(1);
							new RoleModel().setEqid(hs.eqid);
							Tools.systemDialog(mthis, "购买成功并且已经装备，所有强化属性归1",
									"恭喜");
							// Rebuilding through init re-reads gold, so the label reflects the
							// deduction.
							init();
						}
					});
				}
				// 购买翅膀
				else if (hs.type == 2) {
					// Buying the wing already held is refused before any progress check.
					if (new RoleModel().getWing_id() == hs.eqid) {
						Tools.systemDialog(mthis, "您已拥有这个翅膀", "抱歉");
						return;
					}
					if (hs.eqid == 5) {
						// Wing 5 needs FENG_YING of at least 98, and wing 4 needs DIYU of at least
						// 9; other wing ids have no progress check.
						if (new RoleModel().getACTLEVEL_FENG_YING() < 98) {
							Tools.systemDialog(mthis, "请通过封印之塔一百层", "抱歉");
							return;
						}
					}
					if (hs.eqid == 4) {
						if (new RoleModel().getACTLEVEL_DIYU() < 9) {
							Tools.systemDialog(mthis, "请通过地狱之塔十层", "抱歉");
							return;
						}
					}

					Tools.systemDialog(mthis, "购买", "购买当前翅膀会覆盖之前翅膀的效果,是否继续",
							new Tools.IsystemDialog() {

						@Override
						public void show() {
							new RoleModel().setGold(-hs.price);
							new RoleModel().setWing_id(hs.eqid);
							Tools.systemDialog(mthis, "购买成功", "恭喜");
							init();

						}
					});
				}
			}
		});
	}

	class Myadtaper extends SimpleAdapter {

		public Myadtaper(Context context,
				ArrayList item,
				int resource,
				String[] from,
				int[] to) {
			super(context, item, resource, from, to);
		}

		@Override
		public int getCount() {
			return item.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater mInflater = LayoutInflater
					.from(getApplicationContext());
			View view = mInflater.inflate(R.layout.store_list_item, null);
			if (item != null) {
				EQModel hs = item.get(position);
				if (hs != null) {
					// An eq_image of 0 leaves the layout's default image in place.
					if (hs.eq_image != 0) {
						ImageView imageView = (ImageView) view
								.findViewById(R.id.leftimg);
						imageView.setImageResource(hs.eq_image);
					}
					// The title appends the price, so a price of 500 renders as the name followed
					// by (500诸神币).
					String inTroduct = hs.eqname + "(" + hs.price + "诸神币)";
					TextView poiname = (TextView) view
							.findViewById(R.id.poiname);
					poiname.setText(inTroduct);
					TextView poiintroduce_3 = (TextView) view
							.findViewById(R.id.address);
					poiintroduce_3.setText(hs.eq_content);
				}
			}

			return view;
		}

	}
}
