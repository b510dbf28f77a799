/*
 * Drives the leave screen reached from Home's leave tile for an employee login, filling the from,
 * to and reason fields, submitting, and reading the popup that follows. An empty reason is refused
 * at once, a confirmation dismissed with back sends nothing, and each confirmed application brings
 * a second, success popup. Tapping the view link loads the list, whose rows are read as from date,
 * to date, day count and status to check both sent applications and the absence of the declined
 * one. A final test turns the network off before loading the list and expects the network message.
 */
package com.solnevo.flyct.saiAgro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Leave: applied for on Activity_Leave (Home's leave tile) and listed there with days and status. */
public class LeaveTest extends AppTestBase {

	/**
	 * Writes into whatever TextView subclass the id names; used for both date fields and the
	 * reason.
	 */
	void type(Activity screen, int id, String value) {
		((TextView) screen.findViewById(id)).setText(value);
	}

	/** Fills the form, taps Submit and returns the popup's text, closing it. */
	String apply(Activity leave, String from, String to, String reason) {
		type(leave, R.id.ed_period_from, from);
		type(leave, R.id.ed_period_to, to);
		type(leave, R.id.ed_reason, reason);
		leave.findViewById(R.id.btn_add).performClick();
		// For a filled form this is the confirmation prompt, and its close button goes on to send;
		// for a refused form it is the error message.
		String shown = popupText();
		popup().findViewById(R.id.close).performClick();
		return shown;
	}

	@Test
	public void leaveIsAppliedForAndListedWithItsDaysAndStatus() {
		Activity home = login("emp1", "emp1", false);
		home.findViewById(R.id.img_leave).performClick();
		Activity leave = follow(home);
		assertEquals("Please give Proper Reason.", apply(leave, "2021-08-10", "2021-08-12", ""));
		type(leave, R.id.ed_period_from, "2021-10-05");
		type(leave, R.id.ed_period_to, "2021-10-05");
		type(leave, R.id.ed_reason, "Declined");
		leave.findViewById(R.id.btn_add).performClick();
		// Back on the confirmation, unlike its close button, leaves the application unsent, which
		// the last check of the list relies on.
		popup().onBackPressed();
		assertNull("back declines the application", popup());
		for (String[] days : new String[][] { { "2021-08-10", "2021-08-12", "Sister's wedding" }, { "2021-09-01", "2021-09-01", "Fever" } }) {
			assertEquals("Are you Confirm..???", apply(leave, days[0], days[1], days[2]));
			// The success popup appears only after the send finishes, so the test waits for it
			// once the confirmation is closed.
			idleUntil(() -> popup() != null);
			assertEquals("Leave application Submited.", popupText());
			popup().findViewById(R.id.close).performClick();
		}

		leave.findViewById(R.id.tv_view).performClick();
		ListView list = (ListView) leave.findViewById(R.id.lv_view_leave);
		idleUntil(() -> list.getAdapter() != null);
		List<List<String>> rows = new ArrayList<List<String>>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			List<String> cells = new ArrayList<String>();
			for (int id : new int[] { R.id.tv_id, R.id.tv_name, R.id.tv_cnt_no, R.id.tv_collection }) {
				cells.add(((TextView) row.findViewById(id)).getText().toString());
			}
			rows.add(cells);
		}
		// Days count both ends: 10 to 12 August is 3 days, and 1 September to itself is 1.
		assertTrue(rows.toString(), rows.contains(Arrays.asList("2021-08-10", "2021-08-12", "3", "Pending")));
		assertTrue(rows.toString(), rows.contains(Arrays.asList("2021-09-01", "2021-09-01", "1", "Pending")));
		assertTrue(rows.toString(), rows.stream().noneMatch(row -> row.get(0).equals("2021-10-05")));
	}

	@Test
	public void aLeaveListThatFailsToLoadSaysSo() throws IOException {
		Activity home = login("emp1", "emp1", false);
		home.findViewById(R.id.img_leave).performClick();
		Activity leave = follow(home);
		// Only the list load is made to fail; the screen itself was opened with the network on.
		offline(true);
		leave.findViewById(R.id.tv_view).performClick();
		idleUntil(() -> popup() != null);
		assertEquals("Please check your network connection.", popupText());
	}
}
