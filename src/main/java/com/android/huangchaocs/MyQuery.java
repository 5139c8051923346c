package com.android.huangchaocs;

import android.app.Activity;

import com.androidquery.AQuery;

public class MyQuery extends AQuery {

	public MyQuery(Activity act) {
		super(act);
	}

	/**
	 * The fight passes hit points here; AQuery would take the int for a string resource id.
	 */
	@Override
	public AQuery text(int number) {
		return text(String.valueOf(number));
	}
}
