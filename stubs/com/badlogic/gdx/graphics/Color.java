// Stand-in for libGDX 0.9 (engine and renderer not rebuilt).
package com.badlogic.gdx.graphics;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);

	public Color(float r, float g, float b, float a) {
	}
}
