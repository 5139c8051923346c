/*
 * Shows a dialogue one segment per tap in a TextView. showTxt picks a string resource by level
 * type, level and game phase, then hands it to clickText. clickText splits the string on "!" and
 * installs a click listener that steps through the segments. The listener hides the view and runs
 * the callback at the end. A static index tracks the segment on screen.
 */
package com.velronex.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.android.huangchaocs.R;

/**
 * 对话工具类，点击文本逐段显示对话
 */

public class TextUtil {
	/**
	 * Static, so every dialogue shares it; two dialogues running at once would advance the same
	 * index.
	 */
	static int count = 0;

	/**
	 * 
	 * @param leve_kind
	 *            表示关卡类型
	 * @param level
	 *            表示第几关
	 * @param afterShowText
	 *            对话显示完后的回调
	 * @param win_lose_start
	 *            0，表示开始游戏前的对话，1表示赢了的对话，2表示表示挑战失败后的对话
	 */
	public static void showTxt(Activity act, int leve_kind, int level,
			final TextView textview, final AfterShowText afterShowText,
			int win_lose_start) {
		// The view becomes visible even when no case matches, such as level 2 or a leve_kind other
		// than 0. Then no new text or listener is set, and afterShowText is not called from here.
		textview.setVisibility(View.VISIBLE);
		count = 0;
		switch (leve_kind) {
		case 0:
			switch (win_lose_start) {
			case 0:// 开始
				if (level == 0) {
					final String str = act.getResources().getString(
							R.string.level1_text);
					clickText(afterShowText, str, textview);

				} else if (level == 1) {
					String str = act.getResources()
							.getString(R.string.level2_text);
					clickText(afterShowText, str, textview);

				} else if (level == 3) {
					String str = act.getResources()
							.getString(R.string.level3_text);
					clickText(afterShowText, str, textview);

				}
				break;
			case 1:// 赢了
				if (level == 0) {
					String str = act.getResources().getString(
							R.string.level1_text_win);
					clickText(afterShowText, str, textview);

				} else if (level == 1) {
					String str = act.getResources().getString(
							R.string.level2_win);
					clickText(afterShowText, str, textview);

				} else if (level == 3) {
					String str = act.getResources().getString(
							R.string.level3_win);
					clickText(afterShowText, str, textview);

				}
				break;
			case 2:// 输了
				if (level == 0) {
					String str = act.getResources().getString(
							R.string.level1_text_lose);
					clickText(afterShowText, str, textview);

				} else if (level == 1) {
					String str = act.getResources().getString(
							R.string.level2_text_lose);
					clickText(afterShowText, str, textview);

				} else if (level == 3) {
					String str = act.getResources().getString(
							R.string.level3_text_lose);
					clickText(afterShowText, str, textview);

				}
				break;
			default:
				break;
			}

			break;

		default:
			break;
		}

	}

	static void clickText(final AfterShowText afterShowText, final String str,
			final TextView textview) {
		// "a!b!c" gives three segments, and String.split drops trailing empty strings, so "a!b!"
		// gives only two.
		final String[] s = str.split("!");
		textview.setText(s[0]);
		textview.setVisibility(View.VISIBLE);
		// Replaces any listener left on the view by an earlier dialogue.
		textview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap shows the next segment; a tap on the last one ends the dialog. An empty
				// segment ends it early: "a!!b" ends on the tap after "a". The view is hidden
				// before afterShowText runs.
				if (count < s.length - 1
						&& !s[count + 1].equals("")) {
					count++;
					textview.setText(s[count]);
				} else {
					textview.setVisibility(View.GONE);
					afterShowText.showText();
				}
			}

		});
	}

	public interface AfterShowText {
		void showText();
	}

}
