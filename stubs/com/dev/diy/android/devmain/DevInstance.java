// Stand-in for the offer-wall ad SDK (an ad service, not rebuilt): it has no wall to show and holds
// no points unless a test's own call gives some.
package com.dev.diy.android.devmain;

public class DevInstance {
	private static DevInstance instance;
	private int points = 0;

	public static DevInstance getInstance() {
		if (instance == null) {
			instance = new DevInstance();
		}
		return instance;
	}

	/** Would open the offer wall; the stand-in has none. */
	public static void loadFuns() {
	}

	public void setListSkin(String skin) {
	}

	public int getPoints() {
		return points;
	}

	public void spendPoints(int n) {
		points -= n;
	}

	/** Called by tests only: the points a user would earn on the wall. */
	public void addPoints(int n) {
		points += n;
	}
}
