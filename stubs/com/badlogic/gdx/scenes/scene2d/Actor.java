// Stand-in for libGDX 0.9 (engine and renderer not rebuilt).
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import java.util.List;

public abstract class Actor {
	public float x;
	public float y;
	public float rotation;
	private final List<Action> actions = new ArrayList<Action>();

	public void action(Action action) {
		action.setTarget(this);
		actions.add(action);
	}

	/** Advances each action; a finished one is dropped and its completion listener called. */
	public void act(float delta) {
		for (Action action : new ArrayList<Action>(actions)) {
			action.act(delta);
			if (action.isDone()) {
				actions.remove(action);
				action.callActionCompletedListener();
			}
		}
	}
}
