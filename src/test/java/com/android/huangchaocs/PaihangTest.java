/*
 * Tests the ranking screen PaihangAct against a local PaihangServer. serve starts the server on a
 * free port and points the paihang.server system property at it. open reaches the screen through
 * the menu's sixth row and keeps the loading dialog it shows. await polls the main looper until a
 * list adapter or a toast appears. The tests then bind rows from the adapter, recycled ones
 * included, and check names, fight values, rank numbers, colours and titles. tearDown stops the
 * server and clears the property, so no test sees another test's address.
 */
package com.android.huangchaocs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import server.PaihangServer;

@RunWith(RobolectricTestRunner.class)
public class PaihangTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	HttpServer server;
	ProgressDialog dialog;

	@After
	public void tearDown() {
		server.stop(0);
		System.clearProperty("paihang.server");
	}

	void serve(String players) throws Exception {
		// Port 0 lets the system pick a free port, which is then read back from the server's
		// address.
		server = PaihangServer.start(players, 0);
		System.setProperty("paihang.server", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	PaihangAct open() {
		MenuAct menu = Robolectric.buildActivity(MenuAct.class).setup().get();
		PaihangAct a = Robolectric.buildActivity(PaihangAct.class, MenuActTest.tapRow(menu, 5)).setup().get();
		// Read right after setup, while the loading dialog is still the latest dialog.
		dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		return a;
	}

	PaihangAct loaded(String players) throws Exception {
		serve(players);
		PaihangAct a = open();
		await(() -> a.paihange_list.getAdapter() != null);
		assertFalse(dialog.isShowing());
		return a;
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// At most 200 rounds of 50 ms, about ten seconds. On timeout it returns without failing,
		// and the asserts that follow report the problem.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			// Runs whatever has been posted to the main looper, so a result handed back from the
			// request reaches the views.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static View row(PaihangAct a, int i, View old) {
		// Passing old lets the adapter reuse a view, as a ListView would.
		return a.paihange_list.getAdapter().getView(i, old, a.paihange_list);
	}

	static TextView text(View row, int id) {
		return (TextView) row.findViewById(id);
	}

	static String file(TemporaryFolder tmp, String json) throws Exception {
		File f = tmp.newFile();
		// Writes the given JSON to a temporary file whose path becomes the server's player source.
		Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
		return f.getPath();
	}

	@Test
	public void rankingShowsThePlayersInTheServersOrder() throws Exception {
		serve("stubs/server/players.json");
		PaihangAct a = open();
		assertEquals("正在读取数据请稍后", shadowOf(dialog).getMessage());
		await(() -> a.paihange_list.getAdapter() != null);
		assertFalse(dialog.isShowing());

		// Six rows: a header at position 0 followed by five players.
		assertEquals(6, a.paihange_list.getAdapter().getCount());
		View header = row(a, 0, null);
		assertEquals("玩家", text(header, R.id.show_txt).getText().toString());
		assertEquals("战斗力", text(header, R.id.show_points).getText().toString());
		assertEquals("称号", text(header, R.id.onner).getText().toString());
		assertEquals(View.GONE, text(header, R.id.show_txt_no).getVisibility());
		String[][] rows = { { "龙战士", "98000", "弑神之王" }, { "冰雪女神", "76500", "千人斩" },
				{ "路西法", "51200", "弑神勇者" }, { "阿波罗", "23000", null }, { "新手", "85", null } };
		for (int i = 1; i <= 5; i++) {
			View v = row(a, i, null);
			assertEquals("No." + i, text(v, R.id.show_txt_no).getText().toString());
			assertEquals(rows[i - 1][0], text(v, R.id.show_txt).getText().toString());
			assertEquals(rows[i - 1][1], text(v, R.id.show_points).getText().toString());
			// The last two players' titles are left unchecked here; the next test shows that their
			// title view is hidden.
			if (rows[i - 1][2] != null) {
				assertEquals(rows[i - 1][2], text(v, R.id.onner).getText().toString());
			}
		}
	}

	@Test
	public void titleAndColourFollowTheRankOnRecycledRows() throws Exception {
		PaihangAct a = loaded("stubs/server/players.json");
		// Ranks 1 to 3 get red, blue and green numbers, and every lower rank gets black.
		int[] colours = { Color.RED, Color.BLUE, Color.GREEN, Color.BLACK, Color.BLACK };
		View v = row(a, 0, null);
		for (int i = 1; i <= 5; i++) {
			// Binding into the previous row's view checks that each visible state is reset on
			// every bind, not only when a view is new.
			v = row(a, i, v);
			assertEquals(View.VISIBLE, text(v, R.id.show_txt_no).getVisibility());
			assertEquals(colours[i - 1], text(v, R.id.show_txt_no).getCurrentTextColor());
			assertEquals(i <= 3 ? View.VISIBLE : View.GONE, text(v, R.id.onner).getVisibility());
		}
		// Binding the header into a player row's view must hide the number again and show the
		// title.
		v = row(a, 0, v);
		assertEquals(View.GONE, text(v, R.id.show_txt_no).getVisibility());
		assertEquals(View.VISIBLE, text(v, R.id.onner).getVisibility());
	}

	@Test
	public void playerWithoutFightStillGetsARow() throws Exception {
		PaihangAct a = loaded(file(tmp, "[{\"user_name\":\"甲\",\"act_level\":3},"
				+ "{\"user_name\":\"乙\",\"fight\":\"120\",\"act_level\":2}]"));
		View v = row(a, 1, null);
		assertEquals("甲", text(v, R.id.show_txt).getText().toString());
		// A player with no fight field shows the text null and still gets a row.
		assertEquals("null", text(v, R.id.show_points).getText().toString());
		// The first listed player gets the same title as rank 1 in the stub list, so the title
		// follows position.
		assertEquals("弑神之王", text(v, R.id.onner).getText().toString());
		v = row(a, 2, null);
		assertEquals("No.2", text(v, R.id.show_txt_no).getText().toString());
		assertEquals("120", text(v, R.id.show_points).getText().toString());
	}

	@Test
	public void failedRequestClosesTheDialogWithATip() throws Exception {
		serve("stubs/server/players.json");
		// Stopping the server before the screen opens makes the request fail.
		server.stop(0);
		PaihangAct a = open();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertFalse(dialog.isShowing());
		assertEquals("数据读取失败，请检查网络", ShadowToast.getTextOfLatestToast());
		// On failure no adapter is set, and arrayList keeps a single entry.
		assertNull(a.paihange_list.getAdapter());
		assertEquals(1, a.arrayList.size());
	}
}
