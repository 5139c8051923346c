// Stand-in for libGDX 0.9 (engine and renderer not rebuilt).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

/** Reads no effect file and draws nothing; an effect is complete once it has been drawn for DURATION seconds. */
public class ParticleEffect {
	static final float DURATION = 1f;
	private float time;

	public void load(FileHandle effectFile, FileHandle imagesDir) {
	}

	public void setPosition(float x, float y) {
	}

	public void draw(SpriteBatch batch, float delta) {
		time += delta;
	}

	public boolean isComplete() {
		return time >= DURATION;
	}

	public void dispose() {
	}
}
