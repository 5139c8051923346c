/*
 * Static helpers shared by the game screens. They read and write one private preferences file,
 * record the screen size, and show toasts and dialogs. They also fetch a JSON array from a URL on
 * a worker thread and return it to the UI thread as maps, build the rows of the point store and
 * story lists, and read asset text.
 */
package com.android.huangchaocs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 工具类：偏好设置、屏幕尺寸、提示框、网络读取和列表数据
 */
public class Tools {
	/**
	 * Every read and write below goes through this one private preferences file, so a key written
	 * by one screen is seen by all.
	 */
	public static final String PREFERENCES_NAME = "huangchaocs";
	/**
	 * Set only by displayWidth; both stay 0 until it has been called.
	 */
	public static int screenWidth;
	public static int screenHeight;

	static SharedPreferences preferences(Activity act) {
		return act.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static int readPreferencesInt(Activity act, String key, int defValue) {
		return preferences(act).getInt(key, defValue);
	}

	public static void writePreferencesInt(Activity act, String key, int value) {
		// commit writes synchronously and returns once the value is stored, so a read straight
		// after sees it.
		preferences(act).edit().putInt(key, value).commit();
	}

	public static String readPreferences(Activity act, String key) {
		// A key never written gives the empty string, not null.
		return preferences(act).getString(key, "");
	}

	public static void writePreferences(Activity act, String key, String value) {
		preferences(act).edit().putString(key, value).commit();
	}

	public static boolean readPreferencesBoolean(Activity act, String key, boolean defValue) {
		return preferences(act).getBoolean(key, defValue);
	}

	public static void writePreferences(Activity act, String key, boolean value) {
		preferences(act).edit().putBoolean(key, value).commit();
	}

	// 得到屏幕的宽和高
	public static void displayWidth(Activity act) {
		DisplayMetrics dm = new DisplayMetrics();
		// Sizes come from the activity's default display, in pixels.
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	public static void showTip(Activity act, String message) {
		Toast.makeText(act, message, Toast.LENGTH_SHORT).show();
	}

	public static void systemDialog(Activity act, String message, String title) {
		// A positive button with a null listener only closes the dialog.
		new AlertDialog.Builder(act).setTitle(title).setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	/**
	 * The callback runs when the dialog is confirmed; cancelling only closes it.
	 */
	public static void systemDialog(Activity act, String message, String title,
			final IsystemDialog isystemDialog) {
		new AlertDialog.Builder(act).setTitle(title).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isystemDialog.show();
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * The callback of the confirmable systemDialog, run on the UI thread when its positive button
	 * is pressed.
	 */
	public interface IsystemDialog {
		void show();
	}

	/**
	 * hs is the parsed list of maps and json the raw response text. It is called only when both
	 * the read and the parse succeeded.
	 */
	public interface CommonAsyCallBack {
		void OnGetJson(List hs, String json);
	}

	/**
	 * Reads the url off the UI thread, with a progress dialog showing message while showDialog is
	 * set. The JSON array of objects becomes a list of HashMap, keys as sent, handed to the
	 * callback on the UI thread. A failed request closes the dialog and shows a tip.
	 */
	public static void userCommonAsyncTask(final String url, boolean showDialog,
			final CommonAsyCallBack callBack, final Activity act, String message) {
		// The dialog is created on the calling thread before the worker starts, so this method
		// must be called on the UI thread.
		final ProgressDialog dialog = showDialog ? ProgressDialog.show(act, null, message) : null;
		new Thread() {
			@Override
			public void run() {
				String json = null;
				final List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Both limits are 10 s: one for opening the connection and one for each read,
					// so a stalled server ends in the failure tip.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					json = readText(conn.getInputStream());
					// The body must be a JSON array of objects. A top-level object or a non-object
					// element throws, and the whole call counts as failed.
					JSONArray array = new JSONArray(json);
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						HashMap<String, Object> hm = new HashMap<String, Object>();
						Iterator<String> keys = object.keys();
						while (keys.hasNext()) {
							String key = keys.next();
							// Values keep their org.json types: String, Integer, Long, Double,
							// Boolean, nested JSONObject or JSONArray, or JSONObject.NULL for a
							// JSON null.
							hm.put(key, object.get(key));
						}
						list.add(hm);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// The list may already hold the rows parsed before the failure, but with
					// result null the callback is not called, so those rows are never passed on.
					json = null;
				}
				final String result = json;
				// The dialog is closed and the callback run on the UI thread, so the callback may
				// touch views directly.
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (dialog != null) {
							dialog.dismiss();
						}
						if (result == null) {
							showTip(act, "数据读取失败，请检查网络");
						} else {
							callBack.OnGetJson(list, result);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * 积分商店的八项，顺序与 StoreActivity 点击处理的 case 一致
	 */
	public static void storeItem(List<Map<String, Object>> item) {
		// Each row holds a title, a description and a type key ("gold", "open" or "vip"). A row's
		// index in the list is the position StoreActivity switches on.
		String[][] rows = {
				{ "金币礼包", "100积分兑换金币", "gold" },
				{ "金币宝箱", "200积分兑换金币", "gold" },
				{ "金币宝库", "300积分兑换金币", "gold" },
				{ "金币神殿", "500积分兑换金币", "gold" },
				{ "开启森林之塔", "100积分开启森林之塔", "open" },
				{ "开启封印之塔", "100积分开启封印之塔", "open" },
				{ "开启地狱之塔", "100积分开启地狱之塔", "open" },
				{ "VIP会员", "100积分成为VIP会员", "vip" } };
		for (String[] row : rows) {
			HashMap<String, Object> hs = new HashMap<String, Object>();
			hs.put("introduce", row[0]);
			hs.put("introduceContent", row[1]);
			hs.put("type", row[2]);
			item.add(hs);
		}
	}

	/**
	 * 剧情章节，type 为章节号；前四章可开通，之后的章节在测试版中不开放
	 */
	public static void itemInitStory(List<Map<String, Object>> item) {
		String[] chapters = { "第一章 村庄", "第二章 村庄", "第三章 郊外", "第四章 亚瑟王之殿", "第五章 封印之塔",
				"第六章 地狱之门" };
		for (int i = 0; i < chapters.length; i++) {
			HashMap<String, Object> hs = new HashMap<String, Object>();
			hs.put("introduce", chapters[i]);
			// The chapter number is 1-based: "第一章 村庄" gets type 1 and "第六章 地狱之门" gets type 6.
			hs.put("type", i + 1);
			item.add(hs);
		}
	}

	/**
	 * Reads an asset as text; a name that is not there gives "".
	 */
	public static String readFileDate(Activity act, String fileName) {
		try {
			// readText closes the stream once it has read it, so nothing is left open here.
			return readText(act.getAssets().open(fileName));
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * Reads the whole stream into memory in 1 KB chunks, closes it, and returns the bytes as one
	 * string.
	 */
	static String readText(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		// The bytes are decoded as UTF-8 only after all of them are read, so a multibyte character
		// split across two 1 KB reads still decodes whole.
		return out.toString("UTF-8");
	}
}
