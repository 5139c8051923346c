/*
 * Binding callbacks for MainActivity. On connect it stores the service taken from the DownBinder
 * and then lets the activity register its listener; on disconnect it clears the reference.
 */
package com.welrerio.ge.down;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.welrerio.ge.service.DownService;

class DownServiceConnection implements ServiceConnection {

	private final MainActivity activity;

	DownServiceConnection(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast holds because DownService returns its DownBinder from onBind.
		activity.downService = ((DownService.DownBinder) service).getService();
		activity.setDownListener();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.downService = null;
	}
}
