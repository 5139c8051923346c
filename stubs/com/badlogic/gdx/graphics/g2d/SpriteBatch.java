// Stand-in for libGDX 0.9 (engine and renderer not rebuilt).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/** Draws nothing. */
public class SpriteBatch {
	public void begin() {
	}

	public void end() {
	}

	public void draw(Texture texture, float x, float y, float width, float height) {
	}

	public void dispose() {
	}
}
