/*
 * Runs one turn-based battle screen, with a libGDX view layered under an inflated Android layout,
 * plus background music and sound effects. onCreate reads the level from the launching intent and
 * sets both sides' hp and base damage through initrole. For story battles it shows text first, and
 * then init wires the controls. A player attack runs on a background thread that sleeps for
 * skill-specific delays and posts each hit to the UI thread; after the last hit it calls either
 * win or attMy. The enemy hit lands when the fade-out on pic2 ends. isattonow gates input between
 * turns, and the static apnum holds the action-point gauge that skills spend and that awakening
 * needs at 100.
 */
package com.android.huangchaocs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.huangchaocs.Tools.IsystemDialog;
import com.android.huangchaosc.model.EQModel;
import com.android.huangchaosc.model.RoleAmy;
import com.android.huangchaosc.model.RoleModel;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.velronex.util.MyGame;
import com.velronex.util.SecneUtil;
import com.velronex.util.TextUtil;
import com.velronex.util.TextUtil.AfterShowText;
import com.velronex.view.FightView;

import java.io.IOException;
import java.util.Random;

public class FightAct extends AndroidApplication {
	private ApplicationGame applicationGame;
	ImageView weekup_image;
	AnimationDrawable animationDrawable;
	AnimationDrawable att_role_one_drawble;
	AnimationDrawable att_role_two_drawble;
	AnimationDrawable att_role_self_drawble;

	ImageView actt_user_1;
	ImageView actt_user_2;
	MediaPlayer mp;
	MediaPlayer mpact;
	MediaPlayer levelup;
	FightView fightView;
	/**
	 * Player's current hp, starting at RoleModel's hp. Lowered in animationOPH's end listener and
	 * raised by the heal button.
	 */
	int mehp;
	/**
	 * Enemy's current hp, lowered once per hit in attO and floored at 0 afterwards.
	 */
	int yourhp;
	/**
	 * Player's base damage per attack, rolled once in initrole and split across a skill's hits in
	 * attO.
	 */
	int actHp;
	/**
	 * Enemy's base damage, rolled once in initrole. attMy adds a fresh random part to it each
	 * turn.
	 */
	int actHpAmy;
	/**
	 * Damage the enemy deals this turn. It is written in attMy and read when animationOPH ends, so
	 * it must be set before that animation starts.
	 */
	private int actHpa;
	/**
	 * Counts down the hits still to land in attO's loop.
	 */
	int shank = 1;
	TextView show_content;
	TextView heart;
	/**
	 * Awakened state. When true it doubles each player hit, makes skill 1 refill 50 AP, and makes
	 * attO call fightView.ClearB.
	 */
	boolean isWeek = false;
	/**
	 * True only while the player may act. Attack and heal presses set it false, and the end of the
	 * enemy's hit sets it back to true.
	 */
	boolean isattonow = true;
	Animation weekup;
	Animation butanimation;
	Animation head_anim;
	Animation act_but_txt;
	Animation hpAnim;
	private Animation hpMyAnim;
	Animation heartAnim;
	Random random;
	ImageView pic;
	ImageView pic2;
	SeekBar seekBar;
	SeekBar seekBarMe;
	/**
	 * Static, so onCreate resets it to 0 for each new battle.
	 */
	public static Integer apnum = 0;
	AlphaAnimation animationOPH;
	AlphaAnimation animationINPH;
	AlphaAnimation animationAPH;
	MyQuery query;
	Activity activity;
	Animation push_left_in;
	Animation push_left_out;
	Animation push_left_in_2;
	Animation push_left_out_2;
	Animation leftActRight;
	Animation leftActRight_2;
	LayoutInflater layoutInflater;
	ImageView wing1;
	ImageView wing2;
	int level_kind;
	private int now_levelid;
	RelativeLayout layout = null;
	boolean isStory = false;
	int story_level = 0;
	int skill_level = 1;
	/**
	 * Makes the "AP too low" dialog appear at most once per battle.
	 */
	boolean iss = true;

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The music is stopped while it plays; it and the sound effects are released.
		if (mp != null) {
			if (mp.isPlaying())
				mp.stop();
			mp.release();
		}
		mpact.release();
		levelup.release();
	}

	void startMusic() {
		// Exceptions from prepare are only printed, so start below runs either way.
		try {
			mp.prepare();
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// Restarting on completion keeps the battle music looping without setLooping.
		mp.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.start();
			}
		});
		mp.start();
	}

	/**
	 * Loads the awakening frame drawable into weekup_image and the four slide animations. The "in"
	 * animations make their menu visible as they start, and the "out" animations set it gone when
	 * they end, so act_menu and menu swap places without both staying visible.
	 */
	void initspiceanimation() {
		weekup_image.setImageResource(R.drawable.weekup_anim);
		animationDrawable = (AnimationDrawable) weekup_image.getDrawable();

		push_left_in = AnimationUtils.loadAnimation(activity, R.anim.push_left_in);
		push_left_in.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				query.id(R.id.act_menu).visible();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		push_left_in_2 = AnimationUtils.loadAnimation(activity, R.anim.push_left_in_2);
		push_left_in_2.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				query.id(R.id.menu).visible();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		// 动画 向左边出出去
		push_left_out = AnimationUtils.loadAnimation(activity, R.anim.push_left_out);
		push_left_out.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				query.id(R.id.menu).gone();
			}
		});
		push_left_out_2 = AnimationUtils.loadAnimation(activity, R.anim.push_left_out_2);
		push_left_out_2.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				query.id(R.id.act_menu).gone();
			}
		});
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// Music starts before any view is built. The two effect players are kept for attack sound
		// and are released in onDestroy.
		mp = MediaPlayer.create(activity, R.raw.figh_music);
		startMusic();
		Tools.displayWidth(activity);
		mpact = MediaPlayer.create(activity, R.raw.rabbi);
		levelup = MediaPlayer.create(activity, R.raw.healmagic);
		query = new MyQuery(activity);
		initwaps();
		// apnum is static and outlives the previous FightAct, for example when next_level starts a
		// new one, so it is zeroed here.
		apnum = 0;
		layoutInflater = this.getLayoutInflater();
		RoleModel.initSkill();
		// Missing extras fall back to level_kind 0, story_level 0, non-story and levelid 1.
		level_kind = this.getIntent().getIntExtra("level_kind", 0);
		@SuppressWarnings("unused")
		String username = this.getIntent().getStringExtra("user_name");
		story_level = this.getIntent().getIntExtra("story_level", 0);
		isStory = this.getIntent().getBooleanExtra("isStory", false);
		now_levelid = this.getIntent().getIntExtra("levelid", 1);
		// The GL view is added first and the inflated fight layout is added over it at
		// MATCH_PARENT, so the XML widgets draw above the libGDX scene. The findViewById calls
		// only work after setContentView.
		layout = new RelativeLayout(this);
		applicationGame = new ApplicationGame(new MyGame(this));
		layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		RelativeLayout fightLayout = (RelativeLayout) layoutInflater.inflate(R.layout.fight, null);
		View glview = this.initializeForView(applicationGame, false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layout.addView(glview);
		layout.addView(fightLayout, params);
		setContentView(layout);
		show_content = (TextView) findViewById(R.id.show_content);
		// =========动画 初始化======================
		weekup_image = query.id(R.id.weekup_img).getImageView();
		actt_user_1 = (ImageView) findViewById(R.id.actt_user_1);
		actt_user_2 = (ImageView) findViewById(R.id.actt_user_2);
		
		initspiceanimation();
		// ----武器-------
		query.id(R.id.act_anim_left).image(EQModel.sh.get(new RoleModel().getEqid()).eq_image);
		// =======anim end======
		pic = (ImageView) findViewById(R.id.user_pic);
		pic2 = (ImageView) findViewById(R.id.user_pic2);

		butanimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
		weekup = AnimationUtils.loadAnimation(activity, R.anim.changealpha3);
		// The header shows the floor number in normal battles and the story name in story battles.
		if (!isStory) {
			query.id(R.id.now_level).text("当前第" + now_levelid + "层");
		} else {
			query.id(R.id.now_level).text(StoryShowAct.getStoryName(activity));
		}
		// initrole must run before init, because init prints mehp and yourhp.
		initrole();// 这里设置了敌人的模型
		// When weekup starts it shows the head animation and sets MyGame.isShowanim. When it ends
		// it starts the awakening frames and shows wing1, swapping in the equipped wing picture
		// only when the wing id is not 0.
		weekup.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				query.id(R.id.head_anim).visible();
				query.id(R.id.head_anim).animate(head_anim);
				MyGame.isShowanim = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animationDrawable.start();
				if (new RoleModel().getWing_id() != 0)
					query.id(R.id.wing1).image(EQModel.sh.get(new RoleModel().getWing_id()).eq_image);
				query.id(R.id.wing1).visible();
			}
		});
		role_stand();
		// Two separate instances of the same resource, so the enemy's and the player's damage
		// labels each keep their own listener, set later in init.
		hpAnim = AnimationUtils.loadAnimation(activity, R.anim.hp_up_anim);
		hpMyAnim = AnimationUtils.loadAnimation(activity, R.anim.hp_up_anim);
		// head_anim is loaded after the weekup listener that uses it. The listener only reads the
		// field when weekup plays, which happens in init or weekup_myself, both later.
		head_anim = AnimationUtils.loadAnimation(activity, R.anim.head_anim);
		head_anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				query.id(R.id.head_anim).gone();

			}
		});
		act_but_txt = AnimationUtils.loadAnimation(activity, R.anim.act_but_txt);
		leftActRight_2 = AnimationUtils.loadAnimation(activity, R.anim.left_act_right_2);
		leftActRight_2.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				query.id(R.id.act_week_up_eq).gone();
			}
		});
		// In story mode init runs only once TextUtil has finished the intro text (mode 0), so no
		// control responds before then.
		if (isStory) {
			TextUtil.showTxt(activity, level_kind, story_level, show_content, new AfterShowText() {
				@Override
				public void showText() {
					init();
				}
			}, 0);
		} else {
			init();
		}
	}

	void init() {
		// Touch handler for awakening. At 100 AP or more, and only once, the finger lifting
		// switches to the looping weak_up track, sets isWeek, zeroes apnum and its MyGame.Ap_num
		// mirror, and plays the weekup animations. Returning false leaves the touch unconsumed.
		query.id(R.id.weekup).getView().setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (apnum >= 100) {
					if (!isWeek) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_UP:
							mp.stop();
							mp.release();
							mp = MediaPlayer.create(activity, R.raw.weak_up);
							try {
								mp.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							mp.setLooping(true);
							mp.start();
							isWeek = true;
							MyGame.isShowanim = true;
							apnum = 0;
							MyGame.Ap_num = apnum;
							query.id(R.id.weekup_img).visible();
							query.id(R.id.weekup).animate(act_but_txt);
							query.id(R.id.weekup_img).animate(weekup);
							query.id(R.id.week_txt).text("已觉醒");
							break;
						}
					}
				} else {
					if (iss) {
						Tools.systemDialog(activity, "ap值未达到觉醒状态", "抱歉", new IsystemDialog() {
							@Override
							public void show() {
								return;
							}
						});
						iss = false;
					}
				}
				return false;
			}
		});
		query.id(R.id.att).clicked(new OnClickListener() {
			@Override
			public void onClick(View v) {
				click_act_choose();
			}
		});
		query.id(R.id.huifu).clicked(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Healing waits for the player's turn, needs apnum strictly above 50 and does not
				// spend AP. It adds half the current hp, e.g. 80 -> 120, and then hands the turn to
				// the enemy through attMy().
				if (!isattonow)
					return;
				if (apnum > 50) {
					isattonow = false;
					query.id(R.id.huifu).animate(butanimation);
					mehp += mehp / 2;
					// Bar progress is an integer percentage of RoleModel's max hp. For example, 90
					// of 120 gives 75.
					int m = mehp * 100 / new RoleModel().getHp();
					seekBarMe.setProgress(m);
					query.id(R.id.left_hp).text("hp:" + mehp);
					attMy();
				} else {
					Tools.showTip(activity, "当前ap不够");
				}
			}
		});
		// The enemy's damage number is visible only while hpAnim runs.
		hpAnim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				query.id(R.id.right_hert_hp).visible();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				query.id(R.id.right_hert_hp).invisible();
			}
		});
		hpMyAnim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				query.id(R.id.left_hert_hp).visible();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				query.id(R.id.left_hert_hp).invisible();
			}
		});
		// 人物 消失动画
		animationOPH = new AlphaAnimation(1f, 0f);
		animationOPH.setDuration(500);
		// 设置动画状态是否保持
		animationOPH.setFillAfter(true);
		animationOPH.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

				// The enemy's attack frames are created on first use from the level kind and
				// floor, and stopped and restarted on later turns. RoleAmy.att_animation may
				// return null, so start is guarded.
				if (att_role_one_drawble == null)
					att_role_one_drawble = RoleAmy.att_animation(level_kind, now_levelid, actt_user_1);
				else
					att_role_one_drawble.stop();
				if (att_role_one_drawble != null) {
					att_role_one_drawble.start();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				pic.startAnimation(butanimation);
				query.id(R.id.left_hert_hp).animate(hpMyAnim);
				// The hit uses actHpa from attMy, and hp is floored at 0. For example, 30 hp hit
				// for 45 becomes 0 and triggers lose.
				mehp -= actHpa;
				if (mehp < 0)
					mehp = 0;
				// Integer percentage, for example 45 of 150 gives 30.
				int m = mehp * 100 / new RoleModel().getHp();
				seekBarMe.setProgress(m);
				query.id(R.id.left_hp).text("hp:" + mehp);
				// Clearing both animations removes the filled-after transparency, so pic2 shows
				// again.
				pic.clearAnimation();
				pic2.clearAnimation();
				if (mehp <= 0) {
					lose();
				}
				isattonow = true;
				pic.setBackgroundResource(R.drawable.none);
				role_stand();
			}
		});
		// Both bars start full at 100.
		seekBar = (SeekBar) findViewById(R.id.aseekbar);
		seekBarMe = (SeekBar) findViewById(R.id.bseekbar);
		seekBar.setProgress(100);
		seekBarMe.setProgress(100);
		heartAnim = AnimationUtils.loadAnimation(activity, R.anim.pocket_in_anim);
		fightView = (FightView) findViewById(R.id.fvl);
		// 人物 消失动画
		animationAPH = new AlphaAnimation(1f, 0f);
		animationAPH.setDuration(500);
		// 人物 出现动画
		animationINPH = new AlphaAnimation(0f, 1f);
		animationINPH.setDuration(800);
		wing1 = (ImageView) findViewById(R.id.wing1);
		wing2 = (ImageView) findViewById(R.id.wing2);
		// 加载动画
		pic.startAnimation(animationINPH);
		pic2.startAnimation(animationINPH);
		query.id(R.id.left_hp).text("hp:" + mehp);
		// Enemy hp of 10,000,000 or more is shown as question marks instead of the number.
		if (yourhp >= 10000000)
			query.id(R.id.right_hp).text("hp:??????????");
		else
			query.id(R.id.right_hp).text("hp:" + yourhp);
		animationAPH.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				attO();
			}
		});
		// Runs last because it uses act_but_txt and weekup, and clears the awakening touch
		// listener that was set above.
		weekup_myself();
	}

	void weekup_myself() {
		// When RoleModel.isweekupmyself allows it, the battle starts awakened. The music swap is
		// the same as the touch path, but apnum is not zeroed. The touch listener is removed so
		// awakening cannot be triggered a second time.
		if (RoleModel.isweekupmyself(isStory)) {
			mp.stop();
			mp.release();
			mp = MediaPlayer.create(activity, R.raw.weak_up);
			try {
				mp.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mp.setLooping(true);
			mp.start();
			isWeek = true;
			query.id(R.id.weekup_img).visible();
			query.id(R.id.weekup).animate(act_but_txt);
			query.id(R.id.weekup_img).animate(weekup);
			query.id(R.id.week_txt).text("真我状态");
			query.id(R.id.weekup).getView().setOnTouchListener(null);
		}
	}

	void initrole() {
		// Sets the scene background and prepares the RoleAmy singleton for this level before any
		// of its values are read.
		SecneUtil.setBackground(query.id(R.id.bg).getImageView(), level_kind, now_levelid);
		RoleModel roleModelM = new RoleModel();
		RoleAmy.initRole(activity, now_levelid, level_kind, this.isStory, story_level);// 设置敌人的模型
		query.id(R.id.user_pic2).image(RoleAmy.getInstance().getPic());
		mehp = roleModelM.getHp();
		// The player's act minus the enemy's def, plus a random part in [0, act). For example, act
		// 50 and def 20 give 30 to 79. act must be above 0, because nextInt needs a positive
		// bound.
		actHp = (roleModelM.getAct() - RoleAmy.getInstance().getDef()) + new Random().nextInt(roleModelM.getAct());
		yourhp = RoleAmy.getInstance().getHp();
		// The enemy's act minus twice the player's def, plus a random part in [0, enemy act). For
		// example, 40 - 60 gives -20 to 19, and any negative result becomes 1.
		actHpAmy = (RoleAmy.getInstance().getAct() - roleModelM.getDef() * 2)
				+ new Random().nextInt(RoleAmy.getInstance().getAct());
		if (actHpAmy < 0)
			actHpAmy = 1;
	}

	// -----------------胜利后的随机事件 例如 give you money
	void win() {
		// Story wins show the closing text (mode 1) and finish when it is done. The story save is
		// written right after the text is requested, not in its callback.
		if (isStory) {
			show_content.setVisibility(View.VISIBLE);
			TextUtil.showTxt(activity, level_kind, story_level, show_content, new AfterShowText() {
				@Override
				public void showText() {
					show_content.setVisibility(View.GONE);
					finish();
				}
			}, 1);
			StoryShowAct.setStorySave(activity, story_level);
		} else {
			query.id(R.id.give_win).visibility(View.VISIBLE);
			// Reward multiplier: 1 up to floor 10, then (floor / 10 + 1) * 3. For example, floor
			// 25 gives 9.
			int gete = 1;
			if (now_levelid > 10)
				gete = (now_levelid / 10 + 1) * 3;
			// Only the random part is scaled. For example, floor 25, kind 0 and a roll of 7 give
			// 25 + 7 * 9 = 88 exp. nextInt needs now_levelid above 0.
			final int get_exp = now_levelid + new Random().nextInt(now_levelid * 2) * gete * (level_kind + 1);
			final int get_gold = now_levelid * 50 + new Random().nextInt(now_levelid * 5) * gete * (level_kind + 1);
			// The gold reward is handed to RoleModel.setGold.
			new RoleModel().setGold(get_gold);
			switch (level_kind) {
			case 4:
				Tools.writePreferencesInt(activity, RoleModel.FORE_EVER_WING, 2);
			}
			String weekupa = "";
			// The bonus line appears only after a level_kind 4 win, which has just stored 2 under
			// RoleModel.FORE_EVER_WING.
			if (Tools.readPreferencesInt(activity, RoleModel.FORE_EVER_WING, 1) == 2 && level_kind == 4)
				weekupa = "\n你已获得永久觉醒。并且拥有四翼之力";
			// When RoleModel.setExp returns true, the text reports the new level, a 3 s level-up
			// banner plays, and 5 points are granted through setCan_use_points.
			if (RoleModel.setExp(get_exp)) {
				// A new hpAnim replaces the field, so the level_up view gets its own 3 s duration
				// and listener. The battle is over, so the enemy damage label no longer needs the
				// old instance.
				hpAnim = AnimationUtils.loadAnimation(activity, R.anim.hp_up_anim);
				hpAnim.setDuration(3000);
				hpAnim.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						query.id(R.id.level_up).gone();
					}
				});
				query.id(R.id.win_text).text(
						"战斗胜利!恭喜你获得了\n" + get_exp + "经验值\n" + get_gold + "金币\n等级升至lv:" + new RoleModel().getLevel() + weekupa);
				query.id(R.id.level_up).visible();
				query.id(R.id.level_up).animate(hpAnim);
				new RoleModel().setCan_use_points(5);
			} else
				query.id(R.id.win_text).text("战斗胜利!恭喜你获得了\n" + get_exp + "经验值\n" + get_gold + "金币" + weekupa);

			// Starts a new FightAct on the next floor of the same kind. The floor is stored
			// through the kind's RoleModel setter only when it actually goes up. Kinds 0, 2 and 3
			// stop at 100, 18 and 80, kind 4 wraps from 3 back to 1, and kind 1 stops rising at
			// 100. No story extras are passed, so the next battle is never a story battle.
			query.id(R.id.next_level).clicked(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int level = now_levelid;
					Intent it = new Intent(activity, FightAct.class);
					it.putExtra("level_kind", level_kind);
					switch (level_kind) {
					case 0:
						if (level < 100) {
							level++;
							new RoleModel().setACTLEVEL(level);
						} else
							level = 100;
						break;
					case 1:
						if (level < 100) {
							level++;
							new RoleModel().setACTLEVEL_FENG_YING(level);
						}
						break;
					case 2:
						if (level < 18) {
							level++;
							new RoleModel().setACTLEVEL_DIYU(level);
						} else
							level = 18;
						break;
					case 3:
						if (level < 80) {
							level++;
							new RoleModel().setACTLEVEL_SENLING(level);
						} else
							level = 80;
						break;
					case 4:
						if (level < 3) {
							level++;
							new RoleModel().setACTLEVEL_ZHENWO(level);
						} else
							level = 1;
						break;
					}
					it.putExtra("levelid", level);
					startActivity(it);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					finish();
				}
			});

			// Opens the status screen without finishing, so returning goes back to this result
			// panel.
			query.id(R.id.check_stauts).clicked(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it = new Intent(activity, MystautsAct.class);
					startActivity(it);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			});
		}
	}

	/**
	 * Blocks further input by clearing isattonow, the attack, skill and awakening listeners.
	 * Normal battles show the lose panel at once. Story battles first show the defeat text (mode
	 * 2); if no story save exists yet (0), they save this level and open Story_selectAct,
	 * otherwise they show the lose panel.
	 */
	void lose() {
		isattonow = false;
		query.id(R.id.att).visible();
		query.id(R.id.att).clicked(null);
		query.id(R.id.att_1).clicked(null);
		query.id(R.id.att_2).clicked(null);
		query.id(R.id.weekup).getView().setOnTouchListener(null);
		if (!isStory) {
			query.id(R.id.lose).visible();
			query.id(R.id.lose_text).text("你失败了");
			query.id(R.id.lose_giveup).clicked(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		} else {
			TextUtil.showTxt(activity, level_kind, story_level, show_content, new AfterShowText() {
				@Override
				public void showText() {
					show_content.setVisibility(View.GONE);
					if (StoryShowAct.getStorySave(activity) == 0) {
						StoryShowAct.setStorySave(activity, story_level);
						Intent it = new Intent(activity, Story_selectAct.class);
						startActivity(it);
						finish();
					} else {
						query.id(R.id.lose).visible();
						query.id(R.id.lose_text).text("你失败了");
						query.id(R.id.lose_giveup).clicked(new OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						});
					}
				}
			}, 2);
		}
	}

	// ------ATT-----------
	void attMy() {
		// The enemy's turn, started 100 ms later on a new thread and then posted to the UI thread.
		new Thread() {
			public void run() {
				try {
					sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Per-turn damage is actHpAmy plus a random part in [0, enemy level * 10),
						// with a minimum of 1. For example, 12 at level 3 gives 12 to 41. The
						// damage number is shown now and applied when animationOPH ends.
						actHpa = actHpAmy + new Random().nextInt(RoleAmy.getInstance().getLevel() * 10);
						if (actHpa <= 0)
							actHpa = 1;
						query.id(R.id.left_hert_hp).text(actHpa);
						pic2.startAnimation(animationOPH);
						afterdealAp();
					}
				});
				super.run();
			};
		}.start();
	}

	/**
	 * Puts RoleModel's standing frames for the current skill_level into user_pic and restarts them
	 * from the first frame.
	 */
	void role_stand() {
		att_role_self_drawble = RoleModel.att_animation_stand(query.id(R.id.user_pic).getImageView(), skill_level);
		if (att_role_self_drawble.isRunning())
			att_role_self_drawble.stop();
		if (att_role_self_drawble != null) {
			att_role_self_drawble.invalidateSelf();
			att_role_self_drawble.start();
		}
	}
	
	void role_shoudao() {
		att_role_self_drawble = RoleModel.att_animation_shoudao(query.id(R.id.user_pic).getImageView(), skill_level);
		if (att_role_self_drawble.isRunning())
			att_role_self_drawble.stop();
		if (att_role_self_drawble != null) {
			att_role_self_drawble.invalidateSelf();
			att_role_self_drawble.start();
		}
	}

	/**
	 * Plays the skill's effect frames: skill 1 on actt_user_2, and skills 2 and 3 on act_bg. Any
	 * other skill_level plays nothing.
	 */
	void att_role_two_drawble() throws InterruptedException {
		if (skill_level == 1) {
			att_role_two_drawble = RoleModel.att_animation_sp(actt_user_2, skill_level);
			if (att_role_two_drawble.isRunning())
				att_role_two_drawble.stop();
			if (att_role_two_drawble != null) {
				att_role_two_drawble.invalidateSelf();
				att_role_two_drawble.start();
			}
		} else if (skill_level == 2) {
			att_role_two_drawble = RoleModel.att_animation_sp(query.id(R.id.act_bg).getImageView(), skill_level);
			if (att_role_two_drawble.isRunning())
				att_role_two_drawble.stop();
			if (att_role_two_drawble != null) {
				att_role_two_drawble.invalidateSelf();
				att_role_two_drawble.start();
			}
		} else if (skill_level == 3) {
			att_role_two_drawble = RoleModel.att_animation_sp(query.id(R.id.act_bg).getImageView(), skill_level);
			if (att_role_two_drawble.isRunning())
				att_role_two_drawble.stop();
			if (att_role_two_drawble != null) {
				att_role_two_drawble.invalidateSelf();
				att_role_two_drawble.start();
			}
		}
	}

	TextView hpv;

	/**
	 * Builds a red 18 size label showing the number and keeps it in hpv.
	 */
	View createHpHeart(int heart) {
		hpv = new TextView(activity);
		query.id(hpv).text(heart);
		query.id(hpv).textColor(Color.RED);
		query.id(hpv).textSize(18);
		return hpv;
	}

	/**
	 * The player's attack. It runs on a worker thread whose sleeps come from RoleModel.delytime
	 * for the skill: [0] before the effect, [1] before each hit, and [2] before the turn ends.
	 * Each UI change is posted back to the main thread.
	 */
	void attO() {
		random = new Random();
		new Thread() {
			private int count;

			@Override
			public void run() {
				// Spends the skill's AP, plays the attack sound and starts leftActRight. Its
				// listener must already be set by one of the initAnimationLeft_to_Right methods.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dealAp();
						mpact.start();
						query.id(R.id.user_pic_rel).animate(leftActRight);
					}
				});
				try {
					sleep(RoleModel.delytime.get(skill_level)[0]);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							att_role_two_drawble();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				});
				// shank counts down on this thread, while count keeps the total number of hits,
				// because the posted hit runnables run later and divide by the total.
				shank = RoleModel.Skills.get(skill_level).getShank();
				count = RoleModel.Skills.get(skill_level).getShank();
				while (shank > 0) {
					shank--;
					try {
						sleep(RoleModel.delytime.get(skill_level)[1]);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							pic2.startAnimation(butanimation);
							// Damage per hit is (actHp + random in [0, player level * 10)) / hits,
							// times the skill's act. The division is integer and comes first. For
							// example, (60 + 15) / 3 * 2 = 50, and awakening doubles it to 100.
							// The minimum is 1.
							int factHp = (actHp + new Random().nextInt(new RoleModel().getLevel() * 10)) / count
									* RoleModel.Skills.get(skill_level).getSkillAct();
							if (isWeek) {
								factHp *= 2;
							}
							if (factHp <= 0) {
								factHp = 1;
							}
							if (skill_level == 1) {
								MyGame.resetShowanim_act();
							} else if (skill_level == 2) {
								MyGame.resetShowanim_act_2();
							} else if (skill_level == 3) {
								MyGame.resetShowanim_act_3();
							}
							yourhp -= factHp;
							query.id(R.id.right_hert_hp).animate(hpAnim);
							query.id(R.id.right_hert_hp).text(factHp);
							// The bar is updated only below 1,000,000 hp, as an integer percentage
							// of the enemy's max. For example, 300 of 1200 gives 25.
							if (yourhp < 1000000) {
								int m = yourhp * 100 / RoleAmy.getInstance().getHp();
								seekBar.setProgress(m);
							}
							if (yourhp < 0)
								yourhp = 0;
							if (yourhp >= 10000000)
								query.id(R.id.right_hp).text("hp:?????????");
							else
								query.id(R.id.right_hp).text("hp:" + yourhp);
							role_stand();
						}
					});
				}
				try {
					sleep(RoleModel.delytime.get(skill_level)[2]);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				// runOnUiThread posts these runnables in order, so this final step runs after
				// every hit has been applied. It then either ends the battle with win or hands the
				// turn to the enemy through attMy.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (att_role_self_drawble.isRunning())
							att_role_self_drawble.stop();
						att_role_self_drawble = null;
						if (isWeek)
							fightView.ClearB();
						pic.clearAnimation();
						if (yourhp <= 0)
							win();
						else
							attMy();
					}
				});
				super.run();
			};
		}.start();
	}

	void initwaps() {
	}

	/**
	 * Listener for skill 1's sweep. At the start it plays the attack frames on user_pic and sets
	 * MyGame.isShowanim_act; at the end it hides the weapon image. leftActRight must be assigned
	 * first.
	 */
	void initAnimationLeft_to_Right() {
		leftActRight.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// 开始显示游戏人物动画
				att_role_self_drawble = RoleModel.att_animation(query.id(R.id.user_pic).getImageView(), skill_level);
				if (att_role_self_drawble.isRunning())
					att_role_self_drawble.stop();
				if (att_role_self_drawble != null) {
					att_role_self_drawble.invalidateSelf();
					att_role_self_drawble.start();
				}
				MyGame.isShowanim_act = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				query.id(R.id.act_anim_left).gone();
			}
		});

	}

	/**
	 * Same as skill 1, but it sets MyGame.isShowanim_act_2 and hides the libGDX background
	 * (MyGame.isBgShow) until the sweep ends.
	 */
	void initAnimationLeft_to_Right_2() {
		leftActRight.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// 开始显示游戏人物动画
				att_role_self_drawble = RoleModel.att_animation(query.id(R.id.user_pic).getImageView(), skill_level);
				if (att_role_self_drawble.isRunning())
					att_role_self_drawble.stop();
				MyGame.isBgShow = false;
				if (att_role_self_drawble != null) {
					att_role_self_drawble.invalidateSelf();
					att_role_self_drawble.start();
				}
				MyGame.isShowanim_act_2 = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				query.id(R.id.act_anim_left).gone();
				MyGame.isBgShow = true;
			}
		});
	}

	/**
	 * Same as skill 2, but it sets MyGame.isShowanim_act_3.
	 */
	void initAnimationLeft_to_Right_3() {
		leftActRight.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// 开始显示游戏人物动画
				att_role_self_drawble = RoleModel.att_animation(query.id(R.id.user_pic).getImageView(), skill_level);
				if (att_role_self_drawble.isRunning())
					att_role_self_drawble.stop();
				MyGame.isBgShow = false;
				if (att_role_self_drawble != null) {
					att_role_self_drawble.invalidateSelf();
					att_role_self_drawble.start();
				}
				MyGame.isShowanim_act_3 = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				query.id(R.id.act_anim_left).gone();
				MyGame.isBgShow = true;
			}
		});
	}

	/**
	 * Slides the skill menu in and rebinds all three skill buttons each time it opens. Skill 1 has
	 * no AP check. Skills 2 and 3 run only when apnum reaches the skill's getSkillAp. Their icons
	 * are reset to the inactive images here, and dealAp switches them back on.
	 */
	void click_act_choose() {
		query.id(R.id.act_menu).animate(push_left_in);
		query.id(R.id.menu).animate(push_left_out);
		query.id(R.id.att_1).clicked(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isattonow) {
					skill_level = 1;
					query.id(R.id.att_1).animate(act_but_txt);
					leftActRight = RoleModel.getAnimation(skill_level);
					initAnimationLeft_to_Right();
					attO();
					isattonow = false;
				}
			}
		});
		query.id(R.id.att_2).image(R.drawable.act_icon_2_no);
		query.id(R.id.att_2).clicked(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isattonow) {
					skill_level = 2;
					if (apnum >= RoleModel.Skills.get(skill_level).getSkillAp()) {
						query.id(R.id.att_2).animate(act_but_txt);
						leftActRight = RoleModel.getAnimation(skill_level);
						initAnimationLeft_to_Right_2();
						attO();
						isattonow = false;
					}
				}
			}
		});
		query.id(R.id.att_3).image(R.drawable.act_icon_3_no);
		query.id(R.id.att_3).clicked(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isattonow) {
					skill_level = 3;
					if (apnum >= RoleModel.Skills.get(skill_level).getSkillAp()) {
						query.id(R.id.att_3).animate(act_but_txt);
						leftActRight = RoleModel.getAnimation(skill_level);
						initAnimationLeft_to_Right_3();
						attO();
						isattonow = false;
					}
				}
			}
		});
		// Reverses the slide, bringing the main menu back.
		query.id(R.id.back).clicked(new OnClickListener() {
			@Override
			public void onClick(View v) {
				query.id(R.id.act_menu).animate(push_left_out_2);
				query.id(R.id.menu).animate(push_left_in_2);
			}
		});
	}

	// 处理集气值
	void dealAp() {
		apnum = apnum - RoleModel.Skills.get(skill_level).getSkillAp();
		MyGame.Ap_num = apnum;
		// Only skill 1 refills AP, and only while apnum is below 100: it adds 10 to 19, or 50 when
		// awakened. There is no upper cap, so 95 + 15 gives 110. The skill 2 icon turns on at 16
		// and the skill 3 icon at 50.
		if (skill_level == 1) {
			new Thread() {
				@Override
				public void run() {
					synchronized (this) {
						if (apnum < 100) {
							if (!isWeek) {
								apnum += new Random().nextInt(10) + 10;// 攻击，攻击动作结束产生10~19
							} else
								apnum += 50;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (apnum >= 16)
										query.id(R.id.att_2).image(R.drawable.act_icon_2);
									else
										query.id(R.id.att_2).image(R.drawable.act_icon_2_no);
									if (apnum >= 50)
										query.id(R.id.att_3).image(R.drawable.act_icon_3);
									else
										query.id(R.id.att_3).image(R.drawable.act_icon_3_no);
								}
							});
						}
					}
				}
			}.start();
		}
	}

	void afterdealAp() {
	}
}
