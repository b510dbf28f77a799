/*
 * Robolectric tests of the Home screen after logging in as emp1: the drawer greeting, the
 * follow-up tile's count, the dealer payments and farmers tiles, and the follow-up screen's
 * offline message. column reads one text view from every adapter row but does not wait, so each
 * caller first waits for the adapter to exist.
 */
package com.solnevo.flyct.saiAgro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The Home screen after login: its drawer, its follow-up tile and the farmers tile. */
public class HomeTest extends AppTestBase {

	/**
	 * Builds every row from the adapter without a recycled view, so rows are read without any
	 * layout pass.
	 */
	static List<String> column(ListView list, int textId) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	@Test
	public void drawerGreetsTheUserAndFollowupTileCountsTodaysFollowups() {
		Activity home = login("emp1", "emp1", false);
		assertEquals("Welcome: Ramesh Patil", ((TextView) home.findViewById(R.id.textDrawerView)).getText().toString());

		TextView tile = (TextView) home.findViewById(R.id.img_followup);
		// The tile shows "(0)" until its count arrives; waiting for any other text keeps the test
		// from clicking before the count loads.
		idleUntil(() -> !tile.getText().toString().equals("(0)"));
		tile.performClick();
		Activity today = follow(home);
		ListView dealers = (ListView) today.findViewById(R.id.lv_view_dealer);
		ListView farmers = (ListView) today.findViewById(R.id.lv_view_farmer);
		idleUntil(() -> farmers.getAdapter() != null);
		// Sums the dealer and farmer rows; with the seed's two follow-ups the sum is at least 2,
		// and the tile must show exactly that sum, for example "(2)".
		int listed = dealers.getAdapter().getCount() + farmers.getAdapter().getCount();
		assertTrue("the seed's two follow-ups are listed", listed >= 2);
		assertEquals("(" + listed + ")", tile.getText().toString());
	}

	@Test
	public void dealerPaymentsTileOpensTheDealerListWithPaymentLinks() {
		Activity home = login("emp1", "emp1", false);
		home.findViewById(R.id.img_dealer_report).performClick();
		assertEquals("Dealer Payments", ((TextView) follow(home).findViewById(R.id.txt_name)).getText().toString());
	}

	@Test
	public void farmersTileListsTheFarmers() {
		Activity home = login("emp1", "emp1", false);
		home.findViewById(R.id.rl_farmer).performClick();
		Activity farmers = follow(home);
		ListView list = (ListView) farmers.findViewById(R.id.listView);
		idleUntil(() -> list.getAdapter() != null);
		assertEquals(Arrays.asList("1", "2", "3"), column(list, R.id.Text_srno));
		assertEquals(Arrays.asList("Dnyaneshwar Shinde", "Balasaheb Pawar", "Sanjay Kadam"), column(list, R.id.Text_name));
		// Row 1's address joins three parts with commas.
		assertEquals("Malegaon, Baramati, Pune", column(list, R.id.Text_address).get(1));
	}

	@Test
	public void followupsThatFailToLoadSaySo() throws IOException {
		Activity home = login("emp1", "emp1", false);
		// Going offline before the tap makes the follow-up load fail, and that failure is reported
		// as a toast rather than a popup.
		offline(true);
		home.findViewById(R.id.img_followup).performClick();
		ListView farmers = (ListView) follow(home).findViewById(R.id.lv_view_farmer);
		idleUntil(() -> farmers.getAdapter() != null);
		assertEquals("Check your Network Connection...", ShadowToast.getTextOfLatestToast());
	}
}
