// Stand-in for libGDX 0.9 (engine and renderer not rebuilt).
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public class Files {
	public FileHandle internal(String path) {
		return new FileHandle(path);
	}
}
