/*
 * Holds a static map from level to dialogue position to a story name; the static block fills only
 * level 0, position 0.
 */
package com.velronex.util;

import java.util.HashMap;

/**
 * 对话
 * 
 */
public class StoryUtil {

	// 第一个key表示第几关，第二个表示对话的地点
	public static HashMap<Integer, HashMap<Integer, String>> hs = new HashMap<Integer, HashMap<Integer, String>>();
	static {
		HashMap<Integer, String> story_1 = new HashMap<Integer, String>();
		story_1.put(0, "story_1");
		hs.put(0, story_1);

	}

	void getFileName(int level) {

	}

}
