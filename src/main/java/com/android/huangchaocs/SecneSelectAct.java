/*
 * Lets the player pick a scene from a horizontal gallery, then a floor to start a fight on. Scene
 * images and introductions come from the list of maps returned by SecneUtil.getSecne(), indexed by
 * gallery position. Selecting an item shows its introduction and stores the position in
 * poistionSel. The start button calls startGame, which uses that stored position to choose the
 * RoleModel level counter that sizes the floor list, then launches FightAct with the chosen floor
 * and scene kind.
 */
package com.android.huangchaocs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.huangchaosc.model.RoleModel;
import com.velronex.util.SecneUtil;

public class SecneSelectAct extends BaseActivity {
	Gallery secne_gallery;
	Animation textAnimation;
	/**
	 * Index of the last selected gallery item; startGame maps 0 to 4 onto a RoleModel level
	 * counter and passes the index on as level_kind.
	 */
	int poistionSel;
	String[] items;
	Intent it = null;
	boolean canin = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secne_select);
		secne_gallery = (Gallery) findViewById(R.id.secne_gallery);
		textAnimation = AnimationUtils.loadAnimation(mthis, R.anim.changealpha3);

		secne_gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent,
					View view,
					int position,
					long id) {
				String text = (String) SecneUtil.getSecne().get(position).get("introduce");
				TextView texView = (TextView) findViewById(R.id.secne_text);
				texView.setText(text);
				// Replays the same loaded animation on every selection change.
				texView.startAnimation(textAnimation);
				poistionSel = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		secne_gallery.setAdapter(new BaseAdapter() {

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				// Each scene map must hold an Integer drawable id under "image"; a fresh view is
				// inflated on every call and convertView is ignored.
				final int img = (Integer) SecneUtil.getSecne().get(position).get("image");
				View view = layoutInflater.inflate(R.layout.secne_item, null);
				ImageView imageView = (ImageView) view.findViewById(R.id.secne_img);
				imageView.setBackgroundResource(img);
				return view;
			}

			@Override
			public long getItemId(int position) {
				// getItemId and getItem return placeholders, because the gallery here only uses
				// the count and the views.
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				return SecneUtil.getSecne().size();
			}
		});
		aq.id(R.id.start_game).clicked(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startGame();
			}
		});
	}

	void startGame() {
		it = new Intent(mthis, FightAct.class);
		switch (poistionSel) {
		case 0:
			items = new String[new RoleModel().getACTLEVEL()];
			break;
		case 1:
			items = new String[new RoleModel().getACTLEVEL_FENG_YING()];
			break;
		case 2:
			items = new String[new RoleModel().getACTLEVEL_DIYU()];
			break;
		case 3:
			items = new String[new RoleModel().getACTLEVEL_SENLING()];
			break;
		case 4:
			items = new String[new RoleModel().getACTLEVEL_ZHENWO()];
			break;

		default:
			break;
		}
		// Labels are 1-based: a counter of 3 gives three entries, 1层, 2层 and 3层, and a counter of
		// 0 gives an empty list.
		for (int i = 0; i < items.length; i++) {
			int level = i + 1;
			items[i] = String.valueOf(level) + "层";
		}
		new AlertDialog.Builder(mthis)
				.setTitle("请点击选择挑战层")
				.setItems(items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is 0-based, so picking the second entry sends levelid 2.
						it.putExtra("levelid", which + 1);
						it.putExtra("level_kind", poistionSel);
						startActivity(it);
					}
				})
				.show();
	}
}
