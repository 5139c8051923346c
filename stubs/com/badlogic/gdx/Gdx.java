// Stand-in for libGDX 0.9 (engine and renderer not rebuilt).
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

/** Set by AndroidApplication.initializeForView. */
public class Gdx {
	public static Graphics graphics;
	public static GL10 gl;
	public static Files files;
}
