/*
 * Checks Home's order and payment tiles for the emp1 login. orders opens a tile and reads each
 * row's four texts, checked as order number, dealer, date and status, or as title with total,
 * number, date and status. The payment screen shares one dealer pick across its cash, cheque and
 * net-banking forms; pickDealer selects the first dealer and parses its outstanding amount, while
 * submitCash and submitUnreachable press a submit button and handle the popups. A cash payment is
 * checked by the outstanding falling by exactly its amount, and unreachable cheque and net-banking
 * sends by their failure messages.
 */
package com.solnevo.flyct.saiAgro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The employee's order lists and dealer payments, from their Home tiles. */
public class OrdersPaymentTest extends AppTestBase {

	/** Opens the tile's screen and returns the rows of its order list (TextView01-04), once loaded. */
	List<List<String>> orders(int tile) {
		Activity home = login("emp1", "emp1", false);
		home.findViewById(tile).performClick();
		ListView list = (ListView) follow(home).findViewById(R.id.mixlistview);
		// Both tests expect two orders, so the list is read only once two rows have loaded.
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
		// Clearing the text first keeps the wait below from being met by an amount left from an
		// earlier pick.
		outstanding.setText("");
		pay.findViewById(R.id.editTextcustomername_cash).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		idleUntil(() -> outstanding.getText().toString().startsWith("Total Outstanding: "));
		// BigDecimal equality counts the scale, so 1500.00 less 500 is 1000.00 and matches only if
		// the screen again shows two decimals.
		return new BigDecimal(outstanding.getText().toString().substring("Total Outstanding: ".length()));
	}

	String submitCash(Activity pay) {
		pay.findViewById(R.id.btn_submit_cash_pay).performClick();
		// Either a validation message or the confirmation prompt; closing the prompt goes on to
		// send.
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
		// With no amount the form is refused before any confirmation appears.
		assertEquals("Please Enter Amount.", submitCash(pay));
		((TextView) pay.findViewById(R.id.editTextamount_cash)).setText("500");
		// Back on the confirmation declines: nothing is sent (the outstanding amount below drops by one payment).
		pay.findViewById(R.id.btn_submit_cash_pay).performClick();
		assertEquals("Are you Sure to Pay.", popupText());
		popup().onBackPressed();
		assertNull(popup());
		// This time the confirmation's close button is used, which sends the payment.
		assertEquals("Are you Sure to Pay.", submitCash(pay));
		idleUntil(() -> popup() != null);
		assertEquals("Payment Submit Successfully!", popupText());
		popup().findViewById(R.id.close).performClick();

		// The form is cleared: a second payment with no dealer picked is refused, not booked to the last one.
		assertEquals("", ((TextView) pay.findViewById(R.id.editTextcustomername_cash)).getText().toString());
		((TextView) pay.findViewById(R.id.editTextamount_cash)).setText("700");
		((TextView) pay.findViewById(R.id.editpaymentreceptno)).setText("R-2108");
		((TextView) pay.findViewById(R.id.editText_cdate)).setText("2021-07-21");
		// The refused second payment is never sent, so only the 500 comes off below.
		assertEquals("Please Enter Dealer Name.", submitCash(pay));

		// Picking the same first dealer again reads its outstanding after the single 500 payment.
		assertEquals(before.subtract(new BigDecimal("500")), pickDealer(pay));
	}

	/** Confirms the form's payment with the server unreachable and returns the message then shown, or null. */
	String submitUnreachable(Activity pay, int button) throws IOException {
		pay.findViewById(button).performClick();
		assertEquals("Are you Sure to Pay.", popupText());
		// The network goes off only after the prompt is up and before its close sends, so the form
		// checks pass and the send itself fails.
		offline(true);
		popup().findViewById(R.id.close).performClick();
		// The latest dialog after sending is taken as the progress dialog; any message is read
		// once it hides.
		Dialog wait = ShadowDialog.getLatestDialog();
		idleUntil(() -> !wait.isShowing());
		// The network is back on before returning, so the next form's checks and prompt run as
		// usual.
		offline(false);
		String shown = popup() == null ? null : popupText();
		if (shown != null)
			popup().findViewById(R.id.close).performClick();
		return shown;
	}

	@Test
	public void chequeAndNetBankingFormsShowThePickedDealerAndSayWhenThePaymentFails() throws IOException {
		Activity home = login("emp1", "emp1", false);
		home.findViewById(R.id.img_addpayment).performClick();
		Activity pay = follow(home);
		idleUntil(() -> ((Activity_payment_part) pay).cust_namelist.size() > 0);
		pickDealer(pay);
		// The dealer picked on one form is the one every form sends, so every form shows it.
		assertEquals("Shree Krishi Seva Kendra", ((TextView) pay.findViewById(R.id.editTextcustno_cheeque)).getText().toString());
		assertEquals("Shree Krishi Seva Kendra", ((TextView) pay.findViewById(R.id.editTextcustno_netbanking)).getText().toString());

		// This tap brings up the cheque form filled next; the one further down brings up the
		// net-banking form.
		pay.findViewById(R.id.l1_dth).performClick();
		int[] cheque = { R.id.editTextamount_cheque, R.id.editTextbankname, R.id.editTextbranchname, R.id.editText_accountnumber,
				R.id.editText_CompanyBankName, R.id.editText_cheque_on_date, R.id.editdepositelocation, R.id.editText_Ddate,
				R.id.ed_chequeno };
		String[] chequeValues = { "1200", "Bank of Maharashtra", "Wagholi", "60123456789", "State Bank of India", "2021-07-22",
				"Pune", "2021-07-23", "004512" };
		for (int i = 0; i < cheque.length; i++)
			((TextView) pay.findViewById(cheque[i])).setText(chequeValues[i]);
		// Each form has its own failure message; the cheque one differs from the net-banking one
		// below.
		assertEquals("Payment submit Failed,Try again.!", submitUnreachable(pay, R.id.btn_submit_cheque_pay));

		pay.findViewById(R.id.l1_electricity).performClick();
		int[] net = { R.id.editTexttype_netbanking, R.id.editTextamount_netbanking, R.id.editcompanyname, R.id.editnftrtgsno,
				R.id.editText_net_rtgs_date };
		String[] netValues = { "NEFT", "800", "Shree Krishi Seva Kendra", "UTR445566", "2021-07-24" };
		for (int i = 0; i < net.length; i++)
			((TextView) pay.findViewById(net[i])).setText(netValues[i]);
		assertEquals("Payment Failed,Try again.!", submitUnreachable(pay, R.id.btn_submit_netbanking_pay));
	}
}
