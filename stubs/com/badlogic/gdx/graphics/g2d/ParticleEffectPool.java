// Stand-in for libGDX 0.9 (engine and renderer not rebuilt).
package com.badlogic.gdx.graphics.g2d;

/** Keeps nothing: each obtain gives a new effect. */
public class ParticleEffectPool {
	public ParticleEffectPool(ParticleEffect effect, int initialCapacity, int max) {
	}

	public ParticleEffect obtain() {
		return new ParticleEffect();
	}

	public void clear() {
	}
}
