// Stand-in for libGDX 0.9 (engine and renderer not rebuilt).
package com.badlogic.gdx.scenes.scene2d;

public interface Interpolator {
	float getInterpolation(float input);
}
