// Stand-in for libGDX 0.9 (engine and renderer not rebuilt).
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL10;

/**
 * The game's view is a plain View. The listener is created in initializeForView and rendered once a
 * frame (about every 16 ms) on the main looper while the activity is resumed.
 */
public class AndroidApplication extends Activity {
	private static final long FRAME_MS = 16;
	private ApplicationListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long lastFrame;
	private boolean paused;
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			Gdx.graphics.deltaTime = (now - lastFrame) / 1000f;
			lastFrame = now;
			listener.render();
			handler.postDelayed(this, FRAME_MS);
		}
	};

	public View initializeForView(final ApplicationListener listener, boolean useGL2) {
		this.listener = listener;
		View view = new View(this) {
			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				listener.resize(w, h);
			}
		};
		Gdx.graphics = new Graphics(view);
		Gdx.gl = new GL10();
		Gdx.files = new Files();
		listener.create();
		return view;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (listener == null)
			return;
		if (paused)
			listener.resume();
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MS);
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(frame);
		if (listener != null) {
			paused = true;
			listener.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (listener != null)
			listener.dispose();
		super.onDestroy();
	}
}
