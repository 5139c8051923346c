/*
 * Hosts a download screen. onCreate finds the URL and title fields, the progress bar and the
 * message views. It starts DownService and binds to it, then gives this activity to the listeners
 * for the cancel and download buttons. Service callbacks and UI updates can go through
 * sendMessage, which posts a message carrying only a what code to the DownHandler.
 */
package com.welrerio.ge.down;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ant.liao.R;
import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.service.DownService;
import com.welrerio.ge.util.MMYLog;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MainActivity extends Activity {

	private final int UPDATE_DOWN_MESS = 1;

	private Button button;
	
	private Button cancel = null;
	
	EditText edit = null;
	
	EditText title = null;

	DownService downService = null;

	TextView tv_down_mess = null;
	
	TextView tv_downSpeed = null;
	
	ProgressBar pb_downloadbar = null;

	StringBuilder sb = new StringBuilder();
	
	/**
	 * Turns a byte count into K or M text; values of zero or below give an empty string. Example:
	 * 51200 gives m=50, so the result is "50.0K". 2097152 gives m=2048, above 1024, so the result
	 * is "2.00M". Because of the "#.0" pattern, 512 bytes gives ".5K" with no leading zero.
	 */
	public static String round(double i) {
		String result = "";
		if (i > 0) {
			DecimalFormat format = new DecimalFormat("#.0");
			double m = i / 1024;
			if (m > 1024) {
				DecimalFormat format2 = new DecimalFormat("#.00");
				result = format2.format(new BigDecimal(m / 1024)) + "M";
			} else {
				result = format.format(new BigDecimal(m)) + "K";
			}
		}
		return result;
	}

	DownBean downBean = null;

	Handler handler =new DownHandler(this);

	private void log(String s){
		MMYLog.i(this.getClass().toString(), s);
	}

	private void logError(Throwable e){
		MMYLog.e(this.getClass().toString(), e);

	}
	final void sendMessage(int what) {
		// obtainMessage reuses a pooled Message bound to this handler rather than allocating a new
		// one.
		Message m = handler.obtainMessage();

		m.what = what;

		handler.sendMessage(m);
	}


	final void setDownListener() {
		// downService must already be assigned, or this throws; the listener gets this activity so
		// it can reach the views.
		downService.setOnDownListener(new MainDownListener(this));
	}


	private void binService() {

		final Intent intent = new Intent(this, DownService.class);
		// Starting the service before binding keeps it running after the activity unbinds, not
		// only while bound.
		startService(intent);

		bindService(intent, new DownServiceConnection(this), BIND_AUTO_CREATE);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.down_main);

		button = (Button) findViewById(R.id.down_button);
		title = (EditText) findViewById(R.id.down_title);
		edit = (EditText) findViewById(R.id.down_url);
		cancel = (Button) findViewById(R.id.down_cancel);

		pb_downloadbar = (ProgressBar) findViewById(R.id.down_bar);
		tv_down_mess = (TextView) findViewById(R.id.down_mess);
		tv_downSpeed = (TextView) findViewById(R.id.down_speed);
		binService();

		cancel.setOnClickListener(new CancelClickListener(this));
		button.setOnClickListener(new DownClickListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.down_main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// This kills the whole app process, so anything else running in it stops with the
		// activity.
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}
}
