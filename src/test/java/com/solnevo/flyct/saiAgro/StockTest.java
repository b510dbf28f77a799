package com.solnevo.flyct.saiAgro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Stock: pick packs on Activity_Available_Stock, submit them (Activity_Submit_Stock), view them (Activity_View_Stock). */
public class StockTest extends AppTestBase {

	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(OrderTest.text(list, i, R.id.tv_name) + " | " + OrderTest.text(list, i, R.id.tv_cnt_no));
		return rows;
	}

	/** From Home's Stock tile, taps + on each pack of Sai Grow, then of Sai Shield, so often; checks and submits the picks; returns the stock reports screen. */
	Activity submit(Activity home, List<String> picks, int[] grow, int[] shield) {
		home.findViewById(R.id.img_stock).performClick();
		Activity stock = follow(home);
		ListView products = OrderTest.products(stock, this);
		OrderTest.pick(products, 0, this, grow);
		OrderTest.pick(products, 2, this, shield);
		stock.findViewById(R.id.imageView_search).performClick();
		Activity submit = follow(stock);
		assertEquals(picks, rows((ListView) submit.findViewById(R.id.lv_submit_stock)));
		submit.findViewById(R.id.btn_submit_stock).performClick();
		idleUntil(() -> popup() != null);
		assertEquals("Stock Submited Successfully.", popupText());
		popup().findViewById(R.id.close).performClick();
		Activity view = follow(submit);
		ListView reports = (ListView) view.findViewById(R.id.lv_view_stock);
		idleUntil(() -> reports.getAdapter() != null && reports.getAdapter().getCount() > 0);
		return view;
	}

	/** Taps row i of the list and waits for what it loads; returns the stock report lines then shown. */
	List<String> tap(Activity view, int list, int i) {
		shadowOf((ListView) view.findViewById(list)).performItemClick(i);
		Dialog wait = ShadowDialog.getLatestDialog();
		idleUntil(() -> !wait.isShowing());
		return rows((ListView) view.findViewById(R.id.lv_detail_stock));
	}

	@Test
	public void pickSubmitAndViewStock() {
		Activity home = login("emp2", "emp2", false);
		List<String> first = List.of("Sai Grow 250 ml | 3", "Sai Shield 1 Ltr | 2");
		List<String> second = List.of("Sai Grow 500 ml | 1", "Sai Shield 250 ml | 1");
		submit(home, first, new int[] { 3 }, new int[] { 0, 2 });
		Activity view = submit(home, second, new int[] { 0, 1 }, new int[] { 1 });
		// only emp2's own two, newest first: not emp1's seeded report
		assertEquals(2, rows((ListView) view.findViewById(R.id.lv_view_stock)).size());
		assertEquals(second, tap(view, R.id.lv_view_stock, 0));
		// a line goes back to the list, whose rows still open their own reports
		tap(view, R.id.lv_detail_stock, 0);
		assertEquals(first, tap(view, R.id.lv_view_stock, 1));
		tap(view, R.id.lv_detail_stock, 1);
		assertEquals(second, tap(view, R.id.lv_view_stock, 0));

		Activity again = launch(Activity_Available_Stock.class);
		again.findViewById(R.id.texttotalcount).performClick();
		assertEquals("Please Select Product.", popupText());
		assertEquals(null, shadowOf(again).getNextStartedActivity());

		// a dealer's report is filed and listed under its own id, not its employee's (emp2's)
		Activity dealer = login("dealer3", "dealer3", true);
		view = submit(dealer, List.of("Sai Grow 1 Ltr | 4", "Sai Shield 250 ml | 1"), new int[] { 0, 0, 4 }, new int[] { 1 });
		assertEquals(1, rows((ListView) view.findViewById(R.id.lv_view_stock)).size());
	}

	@Test
	public void leavingTheStockScreenStopsItsCartCountPoll() {
		OrderTest.leavingStopsThePoll(Activity_Available_Stock.class, this);
	}
}
