// Stand-in for libGDX 0.9 (engine and renderer not rebuilt).
package com.badlogic.gdx.graphics;

/** Nothing is drawn. */
public class GL10 {
	public static final int GL_COLOR_BUFFER_BIT = 0x00004000;

	public void glClear(int mask) {
	}
}
