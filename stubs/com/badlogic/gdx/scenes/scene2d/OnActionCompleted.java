// Stand-in for libGDX 0.9 (engine and renderer not rebuilt).
package com.badlogic.gdx.scenes.scene2d;

public interface OnActionCompleted {
	void completed(Action action);
}
