// Stand-in for libGDX 0.9 (engine and renderer not rebuilt).
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import java.util.List;

/** Holds actors and advances their actions; draws nothing. */
public class Stage {
	private final List<Actor> actors = new ArrayList<Actor>();

	public Stage(float width, float height, boolean stretch) {
	}

	public void addActor(Actor actor) {
		actors.add(actor);
	}

	public List<Actor> getActors() {
		return actors;
	}

	/** Acts on a copy of the actors, since a completion listener may add actors while they act. */
	public void act(float delta) {
		for (Actor actor : new ArrayList<Actor>(actors)) {
			actor.act(delta);
		}
	}

	public void draw() {
	}

	public void dispose() {
	}
}
