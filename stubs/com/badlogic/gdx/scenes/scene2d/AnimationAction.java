// Stand-in for libGDX 0.9 (engine and renderer not rebuilt).
package com.badlogic.gdx.scenes.scene2d;

/** An action that runs for duration seconds. */
public abstract class AnimationAction extends Action {
	protected float duration;
	protected float taken;
	protected Actor target;
	protected Interpolator interpolator;

	public AnimationAction setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
		return this;
	}

	public boolean isDone() {
		return taken >= duration;
	}

	/** Adds delta to the time taken and gives the share of the animation done, 0 to 1, through the interpolator. */
	protected float createInterpolatedAlpha(float delta) {
		taken = Math.min(taken + delta, duration);
		float alpha = duration == 0 ? 1 : taken / duration;
		return interpolator == null ? alpha : interpolator.getInterpolation(alpha);
	}
}
