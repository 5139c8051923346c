// Stand-in for libGDX 0.9 (engine and renderer not rebuilt).
package com.badlogic.gdx;

import android.view.View;

/** The size of the game's view and the time of the last frame. */
public class Graphics {
	private final View view;
	/** Seconds since the frame before; AndroidApplication sets it each frame. */
	public float deltaTime;

	public Graphics(View view) {
		this.view = view;
	}

	public int getWidth() {
		return view.getWidth();
	}

	public int getHeight() {
		return view.getHeight();
	}

	public float getDeltaTime() {
		return deltaTime;
	}
}
