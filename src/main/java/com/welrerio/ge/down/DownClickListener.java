/*
 * Button listener that builds a DownBean from the title and URL fields and starts it in a free
 * slot of the bound service.
 */
package com.welrerio.ge.down;

import android.view.View;

import com.welrerio.ge.bean.DownBean;

/**
 * Downloads the URL typed in, under the title typed in.
 */
class DownClickListener implements View.OnClickListener {

	private final MainActivity activity;

	DownClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final DownBean downBean = new DownBean();
		downBean.setTitle(activity.title.getText().toString());
		downBean.setUrl(activity.edit.getText().toString());
		// Set before the download starts, so DownHandler draws this bean's sizes when the first
		// progress message arrives.
		activity.downBean = downBean;
		activity.downService.down(downBean);
	}
}
