/*
 * Renders a libGDX battle screen: show() builds the sprite batch, stage, four pooled particle
 * effects and textures, and render() then clears the frame and draws the background. Each frame it
 * runs the four effect routines, the AP counter and the stage, in that order. Each effect draws
 * only while its public static flag is on, so other code can switch effects on and off without
 * holding this screen. The static reset methods clear the particle lists that the init methods
 * create, so they need show() to have run first.
 */
package com.velronex.util;

import com.android.huangchaocs.FightAct;
import com.android.huangchaocs.Tools;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.AnimationAction;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.interpolators.AccelerateDecelerateInterpolator;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

import java.util.ArrayList;
import java.util.Random;

public class MyGame implements Screen {

	SpriteBatch batch;
	BitmapFont bf;
	ParticleEffect particle;
	ParticleEffect tem;
	public Texture texture;
	Texture act_texture;
	ParticleEffectPool particlepool;

	Stage stage;
	// 活动的动画
	ParticleEffect particle_act;
	ParticleEffect tem_act;
	ParticleEffectPool particlepool_act;

	/**
	 * Read by render each frame; show() resets the first two to false.
	 */
	public static boolean isShowanim = false;// 是否显示动画
	public static boolean isShowanim_act = false;// 是否显示动画
	public static boolean isBgShow = true;// 是否显示背景
	public static int Ap_num = 0;// 当前显示的AP值

	static ArrayList<ParticleEffect> particlelist = null;// 羽毛粒子列表
	static ArrayList<ParticleEffect> particlelist_act = null;// 技能1粒子列表

	/**
	 * Needs show() to have run, because particlelist stays null until init_yumao creates it.
	 */
	public static void resetShowanim() {
		isShowanim = false;
		particlelist.clear();

	}

	/**
	 * Clears the skill-1 trail but leaves isShowanim_act as it was; show_act turns the flag off on
	 * its own.
	 */
	public static void resetShowanim_act() {
		particlelist_act.clear();
	}

	// 技能3
	ParticleEffect particle_act_3;
	ParticleEffect tem_act_3;
	ParticleEffectPool particlepool_act_3;
	public static boolean isShowanim_act_3 = false;
	static ArrayList<ParticleEffect> particlelist_act_3 = null;

	// 技能2
	ParticleEffect particle_act_2;
	ParticleEffect tem_act_2;
	ParticleEffectPool particlepool_act_2;
	public static boolean isShowanim_act_2 = false;// 是否显示动画
	static ArrayList<ParticleEffect> particlelist_act_2 = null;// 技能2粒子列表

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	public MyGame(FightAct f) {
		activity = f;
	}

	@Override
	public void dispose() {
		batch.dispose();
		bf.dispose();
		particle.dispose();
		// tem is only assigned once show_yumao has drawn at least once, hence the null check.
		if (tem != null)
			tem.dispose();

		particlepool.clear();
		particle_act.dispose();
		particle_act_2.dispose();
		particle_act_3.dispose();
		texture.dispose();
		act_texture.dispose();
		stage.dispose();
	}

	// 羽毛
	void init_yumao() {
		particle = new ParticleEffect();
		particle.load(Gdx.files.internal("yumao.p"),
				Gdx.files.internal(""));
		// The pool starts with room for 5 copies of the loaded effect and keeps at most 10 freed
		// ones.
		particlepool = new ParticleEffectPool(particle, 5, 10);
		particlelist = new ArrayList<ParticleEffect>();
	}

	void show_yumao() {
		if (isShowanim) {
			// Only one feather effect exists at a time: one is taken from the pool while the list
			// is empty and never removed here, so it keeps drawing until resetShowanim clears the
			// list.
			if (particlelist.size() < 1) {
				tem = particlepool.obtain();
				tem.setPosition(100, Tools.screenHeight - 300);
				particlelist.add(tem);
			}
			batch.begin();
			for (int i = 0; i < particlelist.size(); i++) {
				particlelist.get(i).draw(batch, Gdx.graphics.getDeltaTime());
			}
			batch.end();
		} else {
			return;
		}
	}

	Button act_icon_1;

	void createwarpen() {
		// This local shadows the field of the same name, which the method leaves unset; the region
		// is the 256x64 area at the texture's top-left.
		Button act_icon_1 = new Button(new TextureRegion(act_texture, 256, 64));
		act_icon_1.rotation = 15f;
		act_icon_1.x = 100;
		// Start height is random around mid-screen: with screenHeight 800 it falls between 375 and
		// 574.
		int yomve = new Random().nextInt(200) - 25
				+ Tools.screenHeight / 2;
		act_icon_1.y = yomve;
		// Flies to 150 px short of the right edge, 100 px above centre, in 0.2 s.
		AnimationAction move_1 = MoveTo.$(Tools.screenWidth - 150,
				Tools.screenHeight / 2 + 100, 0.2f);
		move_1.setInterpolator(AccelerateDecelerateInterpolator.$(0.1f));
		// While skill 1 is still on, each finished icon spawns two more, so the count doubles
		// every round. Once the flag is off, the whole stage is replaced, dropping every icon.
		move_1.setCompletionListener(new OnActionCompleted() {

			@Override
			public void completed(Action action) {
				if (isShowanim_act) {
					createwarpen();
					createwarpen();
				} else {

					stage.dispose();
					stage = new Stage(Gdx.graphics.getWidth(),
							Gdx.graphics.getHeight(), true);
				}

			}
		});

		act_icon_1.action(move_1);
		stage.addActor(act_icon_1);

	}

	boolean falg = true;

	void show_act() {
		if (isShowanim_act) {
			// Seeds the first flying icon only when the stage is empty; later icons come from the
			// completion listener.
			if (stage.getActors().size() < 1)
				createwarpen();
			// Every frame starts a thread that advances the trail 30 px after 30 ms. With
			// screenWidth 800 the position goes 100, 130 … 670, 700. At 700 it is no longer below
			// 700, so it resets to 100 and switches skill 1 off.
			new Thread() {
				public void run() {
					try {
						Thread.sleep(30);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (act_width < Tools.screenWidth - 100) {
						act_width = act_width + 30;

					} else {
						act_width = 100;
						isShowanim_act = false;
					}
					super.run();
				};
			}.start();

			// A new pooled effect is added every frame at the current x, which is what leaves a
			// trail.
			tem_act = particlepool_act.obtain();
			tem_act.setPosition(act_width, Tools.screenHeight - 500);
			particlelist_act.add(tem_act);
			batch.begin();
			for (int i = 0; i < particlelist_act.size(); i++) {
				particlelist_act.get(i).draw(batch,
						Gdx.graphics.getDeltaTime());
			}
			batch.end();
			// Finished effects are dropped from the list so it does not keep growing.
			for (int i = 0; i < particlelist_act.size(); i++) {
				ParticleEffect temparticle = particlelist_act.get(i);
				if (temparticle.isComplete()) {
					particlelist_act.remove(i);
				}
			}
		} else {
			return;
		}
	}

	void init_show_act() {
		particle_act = new ParticleEffect();
		particle_act.load(Gdx.files.internal("act1.p"),
				Gdx.files.internal(""));
		particlepool_act = new ParticleEffectPool(particle_act, 5, 10);
		particlelist_act = new ArrayList<ParticleEffect>();
	}

	void show_act_3() {
		if (isShowanim_act_3) {
			// A single skill-3 effect sits at screen centre until resetShowanim_act_3 clears the
			// list.
			if (particlelist_act_3.size() < 1) {
				tem_act_3 = particlepool_act_3.obtain();
				tem_act_3.setPosition(Tools.screenWidth / 2,
						Tools.screenHeight / 2);
				particlelist_act_3.add(tem_act_3);
			}
			batch.begin();
			for (int i = 0; i < particlelist_act_3.size(); i++) {
				particlelist_act_3.get(i).draw(batch, Gdx.graphics.getDeltaTime());
			}
			batch.end();
			for (int i = 0; i < particlelist_act_3.size(); i++) {
				ParticleEffect temparticle = particlelist_act_3.get(i);
				temparticle.isComplete();
			}
		} else {
			return;
		}
	}

	public static void resetShowanim_act_3() {
		isShowanim_act_3 = false;
		particlelist_act_3.clear();
	}

	void init_show_act_3() {
		particle_act_3 = new ParticleEffect();
		particle_act_3.load(Gdx.files.internal("jineng3.p"),
				Gdx.files.internal(""));
		particlepool_act_3 = new ParticleEffectPool(particle_act_3, 5, 10);
		particlelist_act_3 = new ArrayList<ParticleEffect>();
	}

	void show_act_2() {
		if (isShowanim_act_2) {
			// Same one-instance pattern as skill 3, anchored 150 px in and 200 px below the top.
			if (particlelist_act_2.size() < 1) {
				tem_act_2 = particlepool_act_2.obtain();
				tem_act_2.setPosition(150, Tools.screenHeight - 200);
				particlelist_act_2.add(tem_act_2);
			}
			batch.begin();
			for (int i = 0; i < particlelist_act_2.size(); i++) {
				particlelist_act_2.get(i).draw(batch,
						Gdx.graphics.getDeltaTime());
			}
			batch.end();
			for (int i = 0; i < particlelist_act_2.size(); i++) {
				ParticleEffect temparticle = particlelist_act_2.get(i);
				temparticle.isComplete();
			}
		} else {
			return;
		}
	}

	public static void resetShowanim_act_2() {
		isShowanim_act_2 = false;
		particlelist_act_2.clear();
	}

	void init_show_act_2() {
		particle_act_2 = new ParticleEffect();
		particle_act_2.load(Gdx.files.internal("xingxing.p"),
				Gdx.files.internal(""));
		particlepool_act_2 = new ParticleEffectPool(particle_act_2, 5, 10);
		particlelist_act_2 = new ArrayList<ParticleEffect>();
	}

	// 显示AP值
	void showApNum() {
		batch.begin();
		bf.setColor(Color.WHITE);
		// Scale 3 enlarges the default font so the counter reads on a full-screen background.
		bf.setScale(3);
		bf.draw(batch, "Ap:" + Ap_num, Tools.screenWidth / 2,
				Tools.screenHeight - 100);
		batch.end();
		// Counts up by one per frame towards FightAct.apnum, so a value of 30 is reached after 30
		// frames; it never counts down.
		if (Ap_num < FightAct.apnum) {
			Ap_num++;
		}

	}

	FightAct activity;

	@Override
	public void hide() {
	}

	// 显示技能1
	int act_width = 100;

	@Override
	public void render(float delta) {
		// Later draws cover earlier ones: background, effects, AP text, then the stage's flying
		// icons on top.
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		if (isBgShow) {
			batch.begin();
			batch.draw(texture, 0, 0, Tools.screenWidth,
					Tools.screenHeight);
			batch.end();
		}
		show_yumao();

		show_act();
		show_act_2();
		show_act_3();
		// 显示AP
		showApNum();
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}

	@Override
	public void show() {
		// Everything render and dispose use is created here, so this must run before the first
		// render.
		batch = new SpriteBatch();
		stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),
				true);
		init_yumao();
		init_show_act();

		// 技能2和技能3
		init_show_act_2();
		init_show_act_3();
		bf = new BitmapFont();
		texture = new Texture(Gdx.files.internal("fg_bg2.png"));
		act_texture = new Texture(Gdx.files.internal("act_1.png"));
		// Only the feather and skill-1 flags are reset; the skill-2 and skill-3 flags keep their
		// previous static values.
		isShowanim = false;
		isShowanim_act = false;

		// 显示AP值
		Ap_num = 0;

	}

}
