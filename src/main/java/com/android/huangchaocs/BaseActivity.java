package com.android.huangchaocs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.dev.diy.android.devmain.DevInstance;

/**
 * Base of the game's list screens: the query helper, the inflater and the offer-wall points.
 */
public class BaseActivity extends Activity {
	Activity mthis;
	MyQuery aq;
	LayoutInflater layoutInflater;
	// 积分墙上的积分
	int nowPoints;
	DevInstance geInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mthis = this;
		aq = new MyQuery(this);
		layoutInflater = getLayoutInflater();
		geInstance = DevInstance.getInstance();
	}

	/**
	 * The points are read again on every resume, so those earned on the offer wall show on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		nowPoints = geInstance.getPoints();
		afaterInit();
	}

	// 扣除积分
	void milePoints(int points) {
		geInstance.spendPoints(points);
		nowPoints = geInstance.getPoints();
		afaterInit();
	}

	/**
	 * Called once nowPoints is known.
	 */
	void afaterInit() {
	}
}
