package com.solnevo.flyct.saiAgro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Stock: pick packs on Activity_Available_Stock, submit them (Activity_Submit_Stock), view them (Activity_View_Stock). */
public class StockTest extends AppTestBase {

	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(OrderTest.text(list, i, R.id.tv_name) + " | " + OrderTest.text(list, i, R.id.tv_cnt_no));
		return rows;
	}

	@Test
	public void pickSubmitAndViewStock() {
		Activity home = login("emp2", "emp2", false);
		home.findViewById(R.id.img_stock).performClick();
		Activity stock = follow(home);
		ListView products = OrderTest.products(stock, this);
		OrderTest.pick(products, 0, this, 3);
		OrderTest.pick(products, 2, this, 0, 2);
		stock.findViewById(R.id.imageView_search).performClick();
		Activity submit = follow(stock);
		ListView picked = (ListView) submit.findViewById(R.id.lv_submit_stock);
		assertEquals(List.of("Sai Grow 250 ml | 3", "Sai Shield 1 Ltr | 2"), rows(picked));

		submit.findViewById(R.id.btn_submit_stock).performClick();
		idleUntil(() -> popup() != null);
		assertEquals("Stock Submited Successfully.", popupText());
		popup().findViewById(R.id.close).performClick();
		Activity view = follow(submit);
		ListView reports = (ListView) view.findViewById(R.id.lv_view_stock);
		idleUntil(() -> reports.getAdapter() != null && reports.getAdapter().getCount() > 0);
		assertFalse("another user's report is listed", rows(reports).stream().anyMatch(r -> r.startsWith("Stock Report No. 1 |")));
		shadowOf(reports).performItemClick(0);
		ListView lines = (ListView) view.findViewById(R.id.lv_detail_stock);
		idleUntil(() -> lines.getAdapter() != null);
		assertEquals(List.of("Sai Grow 250 ml | 3", "Sai Shield 1 Ltr | 2"), rows(lines));

		Activity again = launch(Activity_Available_Stock.class);
		again.findViewById(R.id.texttotalcount).performClick();
		assertEquals("Please Select Product.", popupText());
		assertEquals(null, shadowOf(again).getNextStartedActivity());
	}
}
