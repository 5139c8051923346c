// Stand-in for libGDX 0.9 (engine and renderer not rebuilt).
package com.badlogic.gdx.scenes.scene2d.interpolators;

import com.badlogic.gdx.scenes.scene2d.Interpolator;

/** Starts and ends slowly (a half cosine); the factor is not used. */
public class AccelerateDecelerateInterpolator implements Interpolator {
	public static AccelerateDecelerateInterpolator $(float factor) {
		return new AccelerateDecelerateInterpolator();
	}

	@Override
	public float getInterpolation(float input) {
		return (float) (Math.cos((input + 1) * Math.PI) / 2) + 0.5f;
	}
}
