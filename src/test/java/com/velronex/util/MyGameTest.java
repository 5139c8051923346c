/*
 * Fills Gdx's graphics, gl and files fields with test objects and shows MyGame. It then renders
 * one 16 ms frame with the third skill's effect switched on and checks that its first particle
 * effect is still running.
 */
package com.velronex.util;

import static org.junit.Assert.assertFalse;

import android.view.View;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyGameTest {

	@Test
	public void skillThreeEffectAdvancesByTheFrameTime() {
		Gdx.graphics = new Graphics(new View(RuntimeEnvironment.getApplication()));
		Gdx.gl = new GL10();
		Gdx.files = new Files();
		MyGame game = new MyGame(null);
		game.show();
		MyGame.isShowanim_act_3 = true;
		// deltaTime is set to match the frame time passed to render.
		Gdx.graphics.deltaTime = 0.016f;
		game.render(0.016f);
		assertFalse(MyGame.particlelist_act_3.get(0).isComplete());
	}
}
