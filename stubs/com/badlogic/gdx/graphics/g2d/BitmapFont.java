// Stand-in for libGDX 0.9 (engine and renderer not rebuilt).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

/** Draws nothing. */
public class BitmapFont {
	public void setColor(Color color) {
	}

	public void setScale(float scale) {
	}

	public void draw(SpriteBatch batch, CharSequence str, float x, float y) {
	}

	public void dispose() {
	}
}
