package com.android.huangchaocs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrerio.ge.service.DownService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts one screen of the app in Robolectric, the host: `mvn test -Dtest=Start` opens the
 * launcher, -Dscreen=CLASS another screen (com.welrerio.ge.down.MainActivity: the downloads).
 * It does the host's part only, prints the texts on screen and writes target/SCREEN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownService.class),
				Robolectric.buildService(DownService.class).create().get().onBind(null));
		Class<? extends Activity> screen = Class.forName(System.getProperty("screen", MenuAct.class.getName()))
				.asSubclass(Activity.class);
		// the launcher runs first, as on a device: it sets the player up for the game's screens
		Activity activity = Robolectric.buildActivity(MenuAct.class).setup().get();
		if (screen != MenuAct.class) {
			activity = Robolectric.buildActivity(screen).setup().get();
		}
		View root = activity.getWindow().getDecorView();
		// a first frame starts the views' animations, as a device's screen would
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		drawFrame(root, bitmap);
		// two seconds, in real time for the app's threads and on the main looper's clock
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		System.out.println("== " + screen.getName());
		printTexts(root);
		drawFrame(root, bitmap);
		File png = new File("target", screen.getSimpleName() + ".png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screen written to " + png.getAbsolutePath());
	}

	/** Draws a frame at the main looper's time, which a device's renderer would give the views. */
	static void drawFrame(View root, Bitmap bitmap) {
		ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime",
				SystemClock.uptimeMillis());
		bitmap.eraseColor(0);
		root.draw(new Canvas(bitmap));
	}

	static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
