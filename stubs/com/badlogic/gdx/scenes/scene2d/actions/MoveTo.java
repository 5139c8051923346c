// Stand-in for libGDX 0.9 (engine and renderer not rebuilt).
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.AnimationAction;

/** Moves its actor from where it stands to (x, y) over duration seconds. */
public class MoveTo extends AnimationAction {
	private float x, y, startX, startY;

	public static MoveTo $(float x, float y, float duration) {
		MoveTo action = new MoveTo();
		action.x = x;
		action.y = y;
		action.duration = duration;
		return action;
	}

	@Override
	public void setTarget(Actor actor) {
		target = actor;
		startX = actor.x;
		startY = actor.y;
		taken = 0;
	}

	@Override
	public void act(float delta) {
		float alpha = createInterpolatedAlpha(delta);
		target.x = startX + (x - startX) * alpha;
		target.y = startY + (y - startY) * alpha;
	}
}
