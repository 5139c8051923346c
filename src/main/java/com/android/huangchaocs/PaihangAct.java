/*
 * Shows a ranking list. onCreate seeds arrayList with a column-title row, then fetches the ranking
 * from the server through Tools.userCommonAsyncTask. The callback adds display keys and a running
 * rank number to each returned map, appends it to the list, and binds MyAdpater to the ListView.
 * The adapter reads the outer arrayList directly for its count and rows, and styles each row by
 * its rank.
 */
package com.android.huangchaocs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaihangAct extends BaseActivity {
	MyAdpater baseAdapter;
	ListView paihange_list;
	ArrayList<HashMap<String, String>> arrayList;
	/**
	 * Next rank number given to a fetched row. It starts at 1, so the first server entry shows as
	 * No.1.
	 */
	int order=1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pai_hang_list);
		paihange_list = (ListView) findViewById(R.id.paihange_list);

		arrayList = new ArrayList<HashMap<String, String>>();
		// header row, marked by order 0
		HashMap relateds = new HashMap();
		relateds.put("user_name", "玩家");
		relateds.put("kisspoints", "战斗力");
		relateds.put("order", 0);
		relateds.put("level", "已通过层数");
		arrayList.add(relateds);

		// The host comes from the system property paihang.server, or the fallback when that
		// property is unset.
		String url = System.getProperty("paihang.server", "http://server.example") + "/sxhc/paihang.php";
		Log.v("url", url);
		Tools.userCommonAsyncTask(url, true, new Tools.CommonAsyCallBack() {

			@Override
			public void OnGetJson(List hs, String json) {
				for (Object hsa : hs) {
					HashMap hm = (HashMap) hsa;
					// Concatenating with "" always stores a String, even when fight is missing, so
					// the toString call in getView cannot fail on it.
					hm.put("kisspoints", hm.get("fight") + "");
					// The rank is stored as an autoboxed Integer because getView casts it back to
					// Integer.
					hm.put("order", order);
					hm.put("level", hm.get("act_level"));
					arrayList.add(hm);
					order++;
				}

				// The from and to arrays are empty, so SimpleAdapter binds nothing itself and
				// getView fills every field.
				baseAdapter = new MyAdpater(PaihangAct.this, arrayList,
						R.layout.paihang_list_item, new String[] {},
						new int[] {});
				paihange_list.setAdapter(baseAdapter);
				paihange_list.setDividerHeight(0);

			}

		}, PaihangAct.this, "正在读取数据请稍后");

	}

	public class MyAdpater extends SimpleAdapter {

		public MyAdpater(Context context, List<? extends Map<String, ?>> data,
				int resource, String[] from, int[] to) {
			super(context, data, resource, from, to);
		}

		@Override
		public int getCount() {
			// The count comes from the outer arrayList, which is the same list passed to the
			// constructor here.
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = super.getView(position, convertView, parent);
			final HashMap history = arrayList.get(position);
			TextView show_txt=(TextView)v.findViewById(R.id.show_txt);
			TextView show_txt_no=(TextView)v.findViewById(R.id.show_txt_no);
			TextView onner=(TextView)v.findViewById(R.id.onner);
			int oreder=(Integer) history.get("order");
			// Visibility is reset on every call because a recycled convertView may be the title
			// row, where this field was hidden.
			show_txt_no.setVisibility(View.VISIBLE);
			//title
			if(oreder==0){
				show_txt_no.setTextColor(Color.BLACK);
				show_txt_no.setTextSize(23);
				
				onner.setText("称号");
				onner.setVisibility(View.VISIBLE);
				show_txt_no.setVisibility(View.GONE);
		
			}else if(oreder==1){
				show_txt_no.setTextColor(Color.RED);
				show_txt_no.setTextSize(23);
				
				onner.setText("弑神之王");
				onner.setVisibility(View.VISIBLE);
			}else if(oreder==2){
				show_txt_no.setTextColor(Color.BLUE);
				show_txt_no.setTextSize(23);
			
				onner.setText("千人斩");
				onner.setVisibility(View.VISIBLE);
			}else if(oreder==3){
				show_txt_no.setTextColor(Color.GREEN);
				show_txt_no.setTextSize(23);
			
				onner.setText("弑神勇者");
				onner.setVisibility(View.VISIBLE);
			}else{
				show_txt_no.setTextColor(Color.BLACK);
				show_txt_no.setTextSize(23);
			
				onner.setVisibility(View.GONE);
			}
			show_txt_no.setText("No."+oreder);
			// Every row needs a user_name, or toString throws.
			show_txt.setText(history.get("user_name").toString());
			show_txt.setTextColor(Color.BLACK);
			show_txt.setTextSize(20);
			
			TextView show_points=(TextView)v.findViewById(R.id.show_points);
			show_points.setText(history.get("kisspoints").toString());
			show_points.setTextColor(Color.RED);
			show_points.setTextSize(20);
	

			
			return v;
		}

	}

}
