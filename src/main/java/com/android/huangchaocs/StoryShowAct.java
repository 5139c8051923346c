/*
 * Shows a story chapter's text full screen, then either starts that chapter's fight or records the
 * chapter as read. The chapter number comes from the story_level extra and falls back to the saved
 * progress in the story_save preference. Chapters 1 to 4 select a story_N.txt file, and any other
 * number uses the bookname extra. The static helpers read, advance and name that saved progress.
 */
package com.android.huangchaocs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;

public class StoryShowAct extends BaseActivity {

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Build.VERSION.SDK is a string, so it is parsed; the exit transition is applied only
		// above SDK 7.
		int sysVersion = Integer.parseInt(Build.VERSION.SDK);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			if (sysVersion > 7) {
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			}
		}
		// The back key event still reaches the superclass after finish.
		return super.onKeyDown(keyCode, msg);
	}

	public static String packageName = "com.android.huangchaocs";
	final public static String STORY_SAVE = "story_save";
	public static String IMGPFILEPATH = "/data/data/" + packageName + "/files/";
	Bitmap mCurPageBitmap, mNextPageBitmap;
	Canvas mCurPageCanvas, mNextPageCanvas;

	BookPageFactory pagefactory;
	private PageWidget mPageWidget;
	int story_level;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Without the extra, the chapter defaults to the saved progress, which is 0 when nothing
		// is stored.
		story_level = getIntent().getIntExtra("story_level", Tools.readPreferencesInt(
				mthis,
				STORY_SAVE,
				0));
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.story_show);
		LinearLayout layout = (LinearLayout) findViewById(R.id.miniAdLinearLayout);
		String bookName = getIntent().getStringExtra("bookname");
		switch (story_level) {
		case 1:
			bookName = "story_1.txt";
			break;
		case 2:
			bookName = "story_2.txt";
			break;
		case 3:
			bookName = "story_3.txt";
			break;
		case 4:
			bookName = "story_4.txt";
			break;

		default:
			break;
		}
		String bookText = Tools.readFileDate(StoryShowAct.this, bookName);
		aq.id(R.id.content).text(bookText);
		aq.id(R.id.sure).clicked(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Chapters 2 and 4 have no fight and advance progress directly; the others open
				// FightAct in story mode with the same level.
				if (story_level == 2 || story_level == 4) {
					
					setStorySave(mthis, story_level);
					finish();
				} else {
					Intent it = new Intent(mthis, FightAct.class);
					it.putExtra("isStory", true);
					it.putExtra("story_level", story_level);
					startActivity(it);
					finish();
				}

			}
		});
	}

	public static int getStorySave(Activity mthis) {
		return Tools.readPreferencesInt(
				mthis,
				STORY_SAVE,
				0);
	}

	public static void setStorySave(Activity mthis, int level) {
		// Progress advances only when the finished chapter equals the saved value: with 2 saved,
		// finishing chapter 2 stores 3, but replaying chapter 2 afterwards leaves 3 unchanged.
		if (level == Tools.readPreferencesInt(
				mthis,
				STORY_SAVE,
				0)) {
			Tools.writePreferencesInt(
					mthis,
					STORY_SAVE,
					Tools.readPreferencesInt(
							mthis,
							STORY_SAVE,
							0) + 1);
		}
	}

	public static String getStoryName(Activity mthis) {
		String name = "";
		int level = Tools.readPreferencesInt(
				mthis,
				STORY_SAVE,
				0);
		// Saved values 1 and 2 share a name, and values outside 0 to 3 return the empty string.
		switch (level) {
		case 0:
			name = "亚瑟王之殿";
			break;
		case 1:
			name = "村庄";
			break;
		case 2:
			name = "村庄";
			break;
		case 3:
			name = "郊外";
			break;

		default:
			break;
		}
		return name;
	}
}
