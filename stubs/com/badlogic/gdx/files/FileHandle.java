// Stand-in for libGDX 0.9 (engine and renderer not rebuilt).
package com.badlogic.gdx.files;

/** Names a file; nothing is read. */
public class FileHandle {
	public FileHandle(String path) {
	}
}
