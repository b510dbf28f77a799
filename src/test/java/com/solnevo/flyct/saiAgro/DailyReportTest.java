/*
 * Covers the expenses tab of the daily report form. One test claims through the form, and another
 * claims from a follow-up form that is filled from the last report. Two more carry typed fares
 * across another tab's message, decline a claim with back, and fail a claim offline, where the
 * form keeps its input and says so. Each claim is checked in the daily report viewer with its date
 * and total.
 */
package com.solnevo.flyct.saiAgro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The expenses claim of the daily report form, and today's follow-ups, which open that form filled in. */
public class DailyReportTest extends AppTestBase {

	/**
	 * One overload reads from a row or dialog view, the other from a screen.
	 */
	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void type(Activity screen, int id, String value) {
		((TextView) screen.findViewById(id)).setText(value);
	}

	/** Waits until the screens' background tasks started so far have ended: they run one after another. */
	void awaitTasks() {
		// AsyncTask.execute runs tasks one at a time by default, so once this empty task finishes,
		// every task queued before it has ended.
		AsyncTask<Void, Void, Void> last = new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... none) {
				return null;
			}
		}.execute();
		idleUntil(() -> last.getStatus() == AsyncTask.Status.FINISHED);
	}

	/** Types a stray point and then Rs. 120 bus fare, and closes a message of the given tab; then claims it, and claims Rs. 60 offline. */
	void claimThroughAMessageAndOffline(Activity form, int tab, int button, String message) throws IOException {
		form.findViewById(R.id.tv_expenses).performClick();
		// A lone point must not break the total: it reads 0.0.
		type(form, R.id.ed_busfair, ".");
		assertEquals("0.0", text(form, R.id.ed_total));
		type(form, R.id.ed_busfair, "120");
		// Tapping the other tab's button with no report date shows that tab's message; afterwards
		// the expenses tab must still hold 120, totalled as 120.0.
		form.findViewById(tab).performClick();
		form.findViewById(button).performClick();
		closePopup(message);
		form.findViewById(R.id.tv_expenses).performClick();
		assertEquals(Arrays.asList("120", "120.0"), Arrays.asList(text(form, R.id.ed_busfair), text(form, R.id.ed_total)));

		offline(false);
		type(form, R.id.ed_exp_rdate, "2021-07-15");
		form.findViewById(R.id.btn_exp_submit).performClick();
		// Back on the confirmation dialog dismisses it without claiming, so no popup follows.
		popup().onBackPressed();
		assertNull("back declines the claim", popup());
		form.findViewById(R.id.btn_exp_submit).performClick();
		// The first popup confirms the total, and closing it sends the claim; the second reports
		// the result.
		closePopup("Total Expenses : Rs.120.0/-");
		closePopup("Your Expenses Added.");
		type(form, R.id.ed_busfair, "60");
		// The 60 fare goes to the port that hangs up, so after the confirmation the network
		// message shows, not the added message, and the fare field still holds 60.
		offline(true);
		form.findViewById(R.id.btn_exp_submit).performClick();
		closePopup("Total Expenses : Rs.60.0/-");
		closePopup("Please check your network connection.");
		assertEquals("60", text(form, R.id.ed_busfair));
	}

	/**
	 * Waits for a popup, checks its text and closes it, which lets the next popup in a chain
	 * appear.
	 */
	void closePopup(String expected) {
		idleUntil(() -> popup() != null);
		assertEquals(expected, popupText());
		popup().findViewById(R.id.close).performClick();
	}

	/** Claims Rs. 120 bus fare and Rs. 80 DA on the form's expenses tab, after a submit with no field edited. */
	void claim(Activity form, String date) {
		form.findViewById(R.id.tv_expenses).performClick();
		type(form, R.id.ed_exp_rdate, date);
		// The first submit has no amounts, so the total stays 0.0 and the form asks for all
		// fields. The second submit has 120 + 80 = 200, shown as 200.0.
		form.findViewById(R.id.btn_exp_submit).performClick();
		assertEquals("0.0", text(form, R.id.ed_total));
		closePopup("Please enter all fields.");
		type(form, R.id.ed_busfair, "120");
		type(form, R.id.ed_da, "80");
		form.findViewById(R.id.btn_exp_submit).performClick();
		closePopup("Total Expenses : Rs.200.0/-");
		closePopup("Your Expenses Added.");
	}

	/** Date and total of the last claim that the daily report viewer lists for the date. */
	List<String> viewedClaim(Activity home, String date) {
		home.findViewById(R.id.img_report).performClick();
		Activity ptr = follow(home);
		ptr.findViewById(R.id.img_view_daily_report).performClick();
		Activity viewer = follow(ptr);
		type(viewer, R.id.ed_date, date);
		viewer.findViewById(R.id.img_search).performClick();
		ListView claims = (ListView) viewer.findViewById(R.id.lv_view_expenses);
		idleUntil(() -> claims.getAdapter() != null && claims.getAdapter().getCount() > 0);
		shadowOf(claims).performItemClick(claims.getAdapter().getCount() - 1);
		View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		return Arrays.asList(text(shown, R.id.tv_last1), text(shown, R.id.tv_total));
	}

	/** The row of the list whose name (tv_cnt_no) is the given one. */
	static View row(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (text(row, R.id.tv_cnt_no).equals(name)) {
				return row;
			}
		}
		throw new AssertionError(name + " is not listed");
	}

	@Test
	public void expensesClaimTotalsTheFieldsAndIsListedWithItsDate() {
		Activity home = login("emp1", "emp1", false);
		home.findViewById(R.id.img_report).performClick();
		Activity ptr = follow(home);
		ptr.findViewById(R.id.img_daily_report).performClick();
		claim(follow(ptr), "2021-07-13");
		// The viewer lists the total with two decimals (200.00), while the popup showed 200.0.
		assertEquals(Arrays.asList("2021-07-13", "200.00"), viewedClaim(home, "2021-07-13"));
	}

	@Test
	public void visitingAFollowupOpensTheReportFormFilledFromTheLastReport() {
		Activity home = login("emp1", "emp1", false);
		home.findViewById(R.id.img_followup).performClick();
		Activity today = follow(home);
		ListView farmers = (ListView) today.findViewById(R.id.lv_view_farmer);
		// The test waits for the farmer list's adapter before reading either list.
		idleUntil(() -> farmers.getAdapter() != null);

		row((ListView) today.findViewById(R.id.lv_view_dealer), "Shree Krishi Seva Kendra").findViewById(R.id.tv_visit_dealer).performClick();
		Activity form = follow(today);
		// The form fills from a background load, so the test waits for the mobile number. The
		// dealer form leaves the farmer name empty.
		idleUntil(() -> text(form, R.id.ed_emp_no).equals("9890000001"));
		assertEquals(Arrays.asList("Shree Krishi Seva Kendra", "Pune", "Haveli", "Wagholi", ""), Arrays.asList(text(form, R.id.ed_emp_name),
				text(form, R.id.ed_emp_dist), text(form, R.id.ed_emp_tal), text(form, R.id.ed_emp_place), text(form, R.id.ed_farmer_name)));

		row(farmers, "Dnyaneshwar Shinde").findViewById(R.id.tv_visit_farmer).performClick();
		Activity form2 = follow(today);
		idleUntil(() -> text(form2, R.id.ed_farmer_no).equals("9765000001"));
		// The farmer form is filled from that farmer's last report and leaves the dealer name
		// empty.
		assertEquals(Arrays.asList("Dnyaneshwar Shinde", "Grapes", "Asked for Sai Grow demo", ""), Arrays.asList(text(form2, R.id.ed_farmer_name),
				text(form2, R.id.ed_farmer_crop), text(form2, R.id.ed_farmer_remark), text(form2, R.id.ed_emp_name)));

		claim(form2, "2021-07-14");
		assertEquals(Arrays.asList("2021-07-14", "200.00"), viewedClaim(home, "2021-07-14"));
	}

	@Test
	public void expensesOutliveAMessageAndAFailedClaimIsNotReportedAsAdded() throws IOException {
		Activity home = login("emp1", "emp1", false);
		home.findViewById(R.id.img_report).performClick();
		Activity ptr = follow(home);
		ptr.findViewById(R.id.img_daily_report).performClick();
		claimThroughAMessageAndOffline(follow(ptr), R.id.tv_expenses, R.id.btn_exp_submit, "Please Select Date First.");
	}

	@Test
	public void aFollowupFormOpenedOfflineIsLeftBlankAndItsExpensesOutliveAMessageAndAFailedClaim() throws IOException {
		Activity home = login("emp1", "emp1", false);
		home.findViewById(R.id.img_followup).performClick();
		Activity today = follow(home);
		ListView farmers = (ListView) today.findViewById(R.id.lv_view_farmer);
		idleUntil(() -> farmers.getAdapter() != null);

		// The app goes offline before either visit is tapped, so both forms' loads fail.
		// awaitTasks lets them end before the fields are checked as blank.
		offline(true);
		row((ListView) today.findViewById(R.id.lv_view_dealer), "Shree Krishi Seva Kendra").findViewById(R.id.tv_visit_dealer).performClick();
		Activity form = follow(today);
		row(farmers, "Dnyaneshwar Shinde").findViewById(R.id.tv_visit_farmer).performClick();
		Activity form2 = follow(today);
		awaitTasks();
		assertEquals(Arrays.asList("", "", "", ""), Arrays.asList(text(form, R.id.ed_emp_rdate), text(form, R.id.ed_emp_name),
				text(form2, R.id.ed_farmer_rdate), text(form2, R.id.ed_farmer_name)));

		// Here the message comes from the employee tab's Add button instead of the expenses
		// submit.
		claimThroughAMessageAndOffline(form, R.id.tv_employee, R.id.btn_emp_add, "Please Select Date First.");
	}
}
