// Stand-in for libGDX 0.9 (engine and renderer not rebuilt).
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

/** Reads no image. */
public class Texture {
	public Texture(FileHandle file) {
	}

	public void dispose() {
	}
}
