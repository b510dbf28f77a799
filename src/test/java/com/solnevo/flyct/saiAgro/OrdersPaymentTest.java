package com.solnevo.flyct.saiAgro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The employee's order lists and dealer payments, from their Home tiles. */
public class OrdersPaymentTest extends AppTestBase {

	/** Opens the tile's screen and returns the rows of its order list (TextView01-04), once loaded. */
	List<List<String>> orders(int tile) {
		Activity home = login("emp1", "emp1", false);
		home.findViewById(tile).performClick();
		ListView list = (ListView) follow(home).findViewById(R.id.mixlistview);
		idleUntil(() -> list.getAdapter().getCount() >= 2);
		List<List<String>> rows = new ArrayList<List<String>>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			List<String> cells = new ArrayList<String>();
			for (int id : new int[] { R.id.TextView01, R.id.TextView02, R.id.TextView03, R.id.TextView04 }) {
				cells.add(((TextView) row.findViewById(id)).getText().toString());
			}
			rows.add(cells);
		}
		return rows;
	}

	@Test
	public void newOrdersTileListsTheOrdersTakenForDealers() {
		List<List<String>> rows = orders(R.id.img_order);
		assertTrue(rows.toString(), rows.contains(Arrays.asList("2", "Shree Krishi Seva Kendra", "2024-02-05", "Approved")));
		assertTrue(rows.toString(), rows.contains(Arrays.asList("1", "Shree Krishi Seva Kendra", "2024-01-10", "Approved")));
	}

	@Test
	public void myOrdersTileListsTheOrdersWithTheirTotals() {
		List<List<String>> rows = orders(R.id.img_my_order);
		assertTrue(rows.toString(), rows.contains(Arrays.asList("Order No. 2 - Rs. 2592.00", "2", "2024-02-05", "Dispatched")));
		assertTrue(rows.toString(), rows.contains(Arrays.asList("Order No. 1 - Rs. 3300.00", "1", "2024-01-10", "Delivered")));
	}

	/** Picks the first dealer on the cash form and returns the outstanding amount shown for it. */
	BigDecimal pickDealer(Activity pay) {
		TextView outstanding = (TextView) pay.findViewById(R.id.text);
		outstanding.setText("");
		pay.findViewById(R.id.editTextcustomername_cash).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		idleUntil(() -> outstanding.getText().toString().startsWith("Total Outstanding: "));
		return new BigDecimal(outstanding.getText().toString().substring("Total Outstanding: ".length()));
	}

	String submitCash(Activity pay) {
		pay.findViewById(R.id.btn_submit_cash_pay).performClick();
		String shown = popupText();
		popup().findViewById(R.id.close).performClick();
		return shown;
	}

	@Test
	public void cashPaymentLowersTheDealersOutstandingAmount() {
		Activity home = login("emp1", "emp1", false);
		home.findViewById(R.id.img_addpayment).performClick();
		Activity pay = follow(home);
		idleUntil(() -> ((Activity_payment_part) pay).cust_namelist.size() > 0);
		BigDecimal before = pickDealer(pay);
		assertEquals("Shree Krishi Seva Kendra", ((TextView) pay.findViewById(R.id.editTextcustomername_cash)).getText().toString());

		((TextView) pay.findViewById(R.id.editpaymentreceptno)).setText("R-2107");
		((TextView) pay.findViewById(R.id.editText_cdate)).setText("2021-07-20");
		assertEquals("Please Enter Amount.", submitCash(pay));
		((TextView) pay.findViewById(R.id.editTextamount_cash)).setText("500");
		assertEquals("Are you Sure to Pay.", submitCash(pay));
		idleUntil(() -> popup() != null);
		assertEquals("Payment Submit Successfully!", popupText());
		popup().findViewById(R.id.close).performClick();

		assertEquals(before.subtract(new BigDecimal("500")), pickDealer(pay));
	}
}
