package com.android.huangchaocs;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

/**
 * Runs one libGDX screen: shows it on create, renders it every frame with the frame's delta time
 * and passes the rest of the life cycle on to it.
 */
public class ApplicationGame implements ApplicationListener {
	private Screen screen;

	public ApplicationGame(Screen screen) {
		this.screen = screen;
	}

	@Override
	public void create() {
		screen.show();
	}

	@Override
	public void resize(int width, int height) {
		screen.resize(width, height);
	}

	@Override
	public void render() {
		screen.render(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void pause() {
		screen.pause();
	}

	@Override
	public void resume() {
		screen.resume();
	}

	@Override
	public void dispose() {
		screen.dispose();
	}
}
