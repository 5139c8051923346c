// Stand-in for libGDX 0.9 (engine and renderer not rebuilt).
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
	private OnActionCompleted listener;

	public abstract void setTarget(Actor actor);

	public abstract void act(float delta);

	public abstract boolean isDone();

	public Action setCompletionListener(OnActionCompleted listener) {
		this.listener = listener;
		return this;
	}

	public void callActionCompletedListener() {
		if (listener != null)
			listener.completed(this);
	}
}
