/*
 * Robolectric tests that log in as emp2, reach the dealer list, tap links inside its rows and
 * check each opened screen against seeded values. The list is reached in two ways: through the
 * drawer's second item in myDealers, or by launching CustomerList with a "payment" extra. The
 * helpers chain together. rows waits for a list's adapter to fill, then reads chosen text views
 * from every row. open builds one dealer row, clicks a view inside it and returns the started
 * screen through follow. Profile and payment detail fields fill after their screen opens, so those
 * checks first wait on the name field with idleUntil.
 */
package com.solnevo.flyct.saiAgro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The employee's dealers (emp2 has Om Agro Agencies and Kisan Agro Centre in the seed) and each link of their rows. */
public class DealersTest extends AppTestBase {

	/**
	 * Ids for reading a full five-column row in order; the payment test passes it as the column
	 * list for the report's summary row.
	 */
	static final int[] ROW = { R.id.TextView01, R.id.TextView02, R.id.TextView03, R.id.TextView04, R.id.TextView05 };

	/** Waits for the screen's list to fill, then returns the texts of each row's views with the given ids. */
	List<List<String>> rows(Activity screen, int listId, int... ids) {
		ListView list = (ListView) screen.findViewById(listId);
		// Waits until the adapter exists and holds at least one row, so this helper never returns
		// for a list that stays empty; the no-orders case reads getCount directly instead.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		List<List<String>> rows = new ArrayList<List<String>>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row view is built fresh from the adapter with no recycled view, so every row is
			// read, including ones that would be off screen, without any layout pass.
			View row = list.getAdapter().getView(i, null, list);
			List<String> texts = new ArrayList<String>();
			for (int id : ids)
				texts.add(((TextView) row.findViewById(id)).getText().toString());
			rows.add(texts);
		}
		return rows;
	}

	/** Taps the view with the given id in a dealer row of CustomerList and opens the screen it starts. */
	Activity open(Activity dealers, int row, int id) {
		ListView list = (ListView) dealers.findViewById(R.id.listView);
		// The links are views inside a row rather than the row itself, so the row is built from
		// the adapter and the chosen child view is clicked.
		list.getAdapter().getView(row, null, list).findViewById(id).performClick();
		return follow(dealers);
	}

	String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Logs in as emp2 and opens drawer item 1, "My Dealer". */
	Activity myDealers() {
		Activity home = login("emp2", "emp2", false);
		RecyclerView drawer = (RecyclerView) home.findViewById(R.id.drawerListView);
		// A RecyclerView creates its view holders only after measure and layout, so without this
		// fixed 480x1200 pass findViewHolderForAdapterPosition(1) would return null.
		drawer.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
		drawer.layout(0, 0, 480, 1200);
		drawer.findViewHolderForAdapterPosition(1).itemView.performClick();
		return follow(home);
	}

	@Test
	public void drawerListsTheDealersAndOpensProfileAndOrderReport() {
		Activity dealers = myDealers();
		assertEquals("My Dealer", text(dealers, R.id.txt_name));
		// Row 0 is the first seeded dealer; every later open call in this test taps a view in that
		// row.
		assertEquals(Arrays.asList(Arrays.asList("1", "Om Agro Agencies"), Arrays.asList("2", "Kisan Agro Centre")),
				rows(dealers, R.id.listView, R.id.TextView01, R.id.TextView02));

		Activity profile = open(dealers, 0, R.id.TextView03);
		// Waiting on the name field keeps the 27 reads below from seeing blanks; the expected list
		// matches ids index by index.
		idleUntil(() -> text(profile, R.id.txtname).length() > 0);
		int[] ids = { R.id.txtname, R.id.txtnumber, R.id.txtaddress1, R.id.txt_email, R.id.txtusername, R.id.txtfirmname,
				R.id.txtpanno, R.id.txtbankaccountno, R.id.txtaccounttype, R.id.txtifccode, R.id.txtcreaditlimit,
				R.id.txtcreaditdays, R.id.txtsecuritydeposite, R.id.txtsecuritycheque, R.id.txtpostaladdress, R.id.txtpincode,
				R.id.txtstatename, R.id.txttelephoneno, R.id.txtbirthdate, R.id.txtpartnername, R.id.txtpartnerbirthdate,
				R.id.txtparmentaddress, R.id.txtestablisheddate, R.id.txtbankaddress, R.id.txtvattinno, R.id.txtcsttinno,
				R.id.txtfertilizerno };
		List<String> shown = new ArrayList<String>();
		for (int id : ids)
			shown.add(text(profile, id));
		assertEquals(Arrays.asList("Om Agro Agencies", "9890000002", "Main Road, Umbraj", "omagro@example.com", "dealer2",
				"Om Agro Agencies", "AACPO5678B", "009988776655", "Current", "BKID0000456", "150000", "45", "5000", "1",
				"Main Road, Umbraj, Satara", "415109", "Maharashtra", "02164-250002", "1980-01-20", "Vijay More", "1982-11-02",
				"More Galli, Umbraj", "2010-01-01", "Bank of India Umbraj", "27987654321V", "27987654321C", "FERT/SAT/202"), shown);
		// the dealer's PAN and bank account are shown, not written to the log
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			assertFalse(item.msg, item.msg.contains("AACPO5678B") || item.msg.contains("009988776655"));

		// TextView05 in the same row opens the dealer's order report; its heading is read at once,
		// while rows waits for the list itself.
		Activity report = open(dealers, 0, R.id.TextView05);
		assertEquals("Firm Name :Om Agro Agencies", text(report, R.id.text3));
		// The first dealer has one seeded order: number, date, status and amount.
		assertEquals(Arrays.asList(Arrays.asList("3", "2024-02-12", "Pending", "5532.00")),
				rows(report, R.id.mixlistview, R.id.TextView01, R.id.TextView02, R.id.TextView03, R.id.TextView04));
	}

	@Test
	public void ordersLinkListsThatDealersOrdersUnderItsName() {
		Activity dealers = myDealers();
		// The result is discarded; the call only waits for the dealer list to fill before open
		// builds row views from it.
		rows(dealers, R.id.listView, R.id.TextView02);

		// TextView04 is the orders link, and the opened screen's action bar title carries the
		// tapped dealer's name.
		Activity orders = open(dealers, 0, R.id.TextView04);
		assertEquals("Om Agro Agencies", ((AppCompatActivity) orders).getSupportActionBar().getTitle());
		// The first column joins order number and amount into one label; the other columns repeat
		// number, date and status.
		assertEquals(Arrays.asList(Arrays.asList("Order No. 3 - Rs. 5532.00", "3", "2024-02-12", "Pending")),
				rows(orders, R.id.mixlistview, R.id.TextView01, R.id.TextView02, R.id.TextView03, R.id.TextView04));

		// Kisan Agro Centre has no orders: the screen asks for the tapped dealer's, not the logged-in employee's.
		Activity none = open(dealers, 1, R.id.TextView04);
		assertEquals("Kisan Agro Centre", ((AppCompatActivity) none).getSupportActionBar().getTitle());
		// rows would wait forever on an empty list, so the test captures the latest dialog and
		// waits for it to close before reading the count.
		Dialog wait = ShadowDialog.getLatestDialog();
		idleUntil(() -> !wait.isShowing());
		// An adapter with zero rows, rather than a null one, shows the load finished with an empty
		// result for the second dealer.
		assertEquals(0, ((ListView) none.findViewById(R.id.mixlistview)).getAdapter().getCount());
	}

	@Test
	public void paymentTileRowsOpenPaymentReportPastPaymentsAndAPaymentsDetail() {
		login("emp2", "emp2", false);
		// Launches the list directly with type "payment" instead of going through a home tile; the
		// login before it supplies emp2's session.
		Activity dealers = launch(CustomerList.class, new Intent().putExtra("type", "payment"));
		assertEquals("Dealer Payments", text(dealers, R.id.txt_name));
		assertEquals(Arrays.asList(Arrays.asList("1", "Om Agro Agencies"), Arrays.asList("2", "Kisan Agro Centre")),
				rows(dealers, R.id.listView, R.id.TextView01, R.id.TextView02));

		// In payment mode TextView03 opens the payment report, not the profile it opens from the
		// drawer list.
		Activity report = open(dealers, 0, R.id.TextView03);
		assertEquals("Dealer Name : Om Agro Agencies", text(report, R.id.text3));
		// opening, billing (order 3), paid, in transit, closing
		assertEquals(Arrays.asList(Arrays.asList("5000.00", "5532.00", "3000.00", "0.00", "7532.00")),
				rows(report, R.id.mixlistview, ROW));
		// The summary row above balances as 5000.00 opening plus 5532.00 billed, less 3000.00 paid
		// and 0.00 in transit, giving 7532.00; this second list itemises the 3000.00 paid by its
		// mode.
		assertEquals(Arrays.asList(Arrays.asList("net_banking", "3000.00")),
				rows(report, R.id.flaglistview, R.id.TextView015, R.id.TextView01));
		// The total line shows the billed 5532.00, not the 3000.00 paid.
		assertEquals("Total : 5532.00 Rs.", text(report, R.id.flagtotal));

		// TextView04 in payment mode opens the past payments list for the same dealer.
		Activity past = open(dealers, 0, R.id.TextView04);
		assertEquals("Dealer Name : Om Agro Agencies", text(past, R.id.text3));
		assertEquals(Arrays.asList(Arrays.asList("3", "3000.00", "2024-02-25", "Received")),
				rows(past, R.id.mixlistview, R.id.TextView01, R.id.TextView02, R.id.TextView03, R.id.TextView04));

		// Past payment rows open through an item click on the list itself, unlike the dealer
		// links, which are views inside a row.
		shadowOf((ListView) past.findViewById(R.id.mixlistview)).performItemClick(0);
		Activity detail = follow(past);
		idleUntil(() -> text(detail, R.id.txtname).length() > 0);
		assertEquals(Arrays.asList("Om Agro Agencies", "3000.00", "2024-02-25", "net_banking", "NEFT/RTGS No. UTR998877"),
				Arrays.asList(text(detail, R.id.txtname), text(detail, R.id.txtamount), text(detail, R.id.txt_paydate),
						text(detail, R.id.txtpayby), text(detail, R.id.txtremark)));
	}
}
