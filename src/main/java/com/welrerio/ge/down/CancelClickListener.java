/*
 * Button listener that asks MainActivity's bound service to flag every running slot as cancelled.
 * Each download stops after its current read.
 */
package com.welrerio.ge.down;

import android.view.View;

/**
 * Stops the download under way.
 */
class CancelClickListener implements View.OnClickListener {

	private final MainActivity activity;

	CancelClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.downService.cancelDown();
	}
}
