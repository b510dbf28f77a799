/*
 * Drives the daily dealer report flow: entering dealers on the form, then listing and submitting
 * them, then viewing them by date. Several cases are covered: a refused report with no name, a
 * date chosen from the calendar, a search with no date, a database upgrade, and a day whose lists
 * all fail to load offline. The static helpers (type, tap, texts, choose, rows) are also imported
 * by the other tests.
 */
package com.solnevo.flyct.saiAgro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import database.SqlDbHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Daily dealer report: entered on Activity_Report, listed and submitted in Employee_Report, viewed in Activity_View_Daily_Report. */
public class DailyReportViewTest extends AppTestBase {

	/**
	 * This version casts to EditText, while DailyReportTest's type casts to TextView.
	 */
	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Waits for loading to end, taps a picker field, chooses row which of its list and waits for what that loads. */
	static void choose(Activity screen, int field, int which, AppTestBase t) {
		t.idleUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		screen.findViewById(field).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		t.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Taps the button and returns the popup's text, closing the popup. */
	static String tap(Activity screen, int button, AppTestBase t) {
		screen.findViewById(button).performClick();
		t.idleUntil(() -> t.popup() != null);
		String text = t.popupText();
		t.popup().findViewById(R.id.close).performClick();
		return text;
	}

	/**
	 * Texts come back in the order of ids.
	 */
	static List<String> texts(View view, int... ids) {
		List<String> texts = new ArrayList<String>();
		for (int id : ids)
			texts.add(text(view, id));
		return texts;
	}

	/** The texts of the given ids in every row of the list, once it has rows. */
	static List<List<String>> rows(ListView list, AppTestBase t, int... ids) {
		t.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		List<List<String>> rows = new ArrayList<List<String>>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(texts(list.getAdapter().getView(i, null, list), ids));
		return rows;
	}

	/**
	 * openPtr sets this, and openForm and the tests follow screens started from it.
	 */
	Activity ptr;

	/** Logs in and opens the PTR screen from Home's report tile. */
	Activity openPtr(String user) {
		Activity home = login(user, user, false);
		home.findViewById(R.id.img_report).performClick();
		return ptr = follow(home);
	}

	/** Opens the report form from the PTR screen. */
	Activity openForm(String user) {
		openPtr(user).findViewById(R.id.img_daily_report).performClick();
		return follow(ptr);
	}

	/** Fills the dealer tab (district, taluka and place by list position) and taps Add. */
	String addDealer(Activity form, String name, String mobile, int dist, int tal, int place, String order, String supply,
			String collection, String followUp) {
		type(form, R.id.ed_emp_name, name);
		type(form, R.id.ed_emp_no, mobile);
		choose(form, R.id.ed_emp_dist, dist, this);
		choose(form, R.id.ed_emp_tal, tal, this);
		choose(form, R.id.ed_emp_place, place, this);
		type(form, R.id.ed_emp_order, order);
		type(form, R.id.ed_emp_supply, supply);
		type(form, R.id.ed_emp_collection, collection);
		type(form, R.id.ed_emp_date, followUp);
		return tap(form, R.id.btn_emp_add, this);
	}

	@Test
	public void twoDealerReportsAreEnteredSubmittedAndViewed() {
		Activity form = openForm("emp2");
		type(form, R.id.ed_emp_rdate, "2023-11-17");
		// The numbers are list positions: district 1, taluka 0, then place 0 for the first dealer
		// and 1 for the second.
		assertEquals("Report Genrated.", addDealer(form, "Om Agro Agencies", "9890000002", 1, 0, 0, "15000", "9000", "4000", "2023-11-24"));
		assertEquals("Report Genrated.", addDealer(form, "Kisan Agro Centre", "9890000003", 1, 0, 1, "7000", "6500", "2500", "2023-11-30"));

		form.findViewById(R.id.btn_emp_viewall).performClick();
		Activity list = follow(form);
		assertEquals(Arrays.asList(Arrays.asList("Om Agro Agencies", "9890000002", "4000"), Arrays.asList("Kisan Agro Centre", "9890000003", "2500")),
				rows((ListView) list.findViewById(R.id.lv_emp_report), this, R.id.tv_name, R.id.tv_cnt_no, R.id.tv_collection));
		assertEquals("Dealer Report Submited Successfully...", tap(list, R.id.btn_emp_submit_report, this));

		ptr.findViewById(R.id.img_view_daily_report).performClick();
		Activity view = follow(ptr);
		type(view, R.id.ed_date, "2023-11-17");
		view.findViewById(R.id.img_search).performClick();
		ListView dealers = (ListView) view.findViewById(R.id.lv_view_dealer);
		assertEquals(Arrays.asList(Arrays.asList("Om Agro Agencies", "9890000002", "4000"), Arrays.asList("Kisan Agro Centre", "9890000003", "2500")),
				rows(dealers, this, R.id.tv_name, R.id.tv_cnt_no, R.id.tv_collection));
		// Row 1 is the second dealer, so the detail shows its order, supply, picked places and
		// follow-up date.
		shadowOf(dealers).performItemClick(1);
		View detail = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals(Arrays.asList("7000", "6500", "Satara", "Karad", "Masur", "N/F", "2023-11-30"),
				texts(detail, R.id.tv_order, R.id.tv_supply, R.id.tv_dist, R.id.tv_tal, R.id.tv_place, R.id.tv_nf, R.id.tv_date));
	}

	@Test
	public void aReportWithoutNameIsRefusedAndNothingIsListed() {
		Activity form = openForm("emp1");
		type(form, R.id.ed_emp_rdate, "2023-11-18");
		assertEquals("Please Select Name.", addDealer(form, "", "9890000002", 0, 0, 0, "1000", "900", "400", "2023-11-24"));
		form.findViewById(R.id.btn_emp_viewall).performClick();
		Activity list = follow(form);
		assertEquals("No Record Found.!", popupText());
		popup().findViewById(R.id.close).performClick();
		// After the no-record message, the list screen has finished itself.
		assertTrue(list.isFinishing());
	}

	@Test
	public void aDayIsPickedFromTheCalendarAndASearchWithoutDayIsRefused() {
		openPtr("emp1").findViewById(R.id.img_view_daily_report).performClick();
		Activity view = follow(ptr);
		assertEquals("Please Select Date First.", tap(view, R.id.img_search, this));

		view.findViewById(R.id.ed_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, so 2 is March. The field shows 2024-3-01, with the month
		// unpadded and the day padded.
		picker.updateDate(2024, 2, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> !picker.isShowing());
		assertEquals("2024-3-01", text(view.getWindow().getDecorView(), R.id.ed_date));
		view.findViewById(R.id.img_search).performClick();
		assertEquals(Arrays.asList(Arrays.asList("Shree Krishi Seva Kendra", "9890000001", "5000")),
				rows((ListView) view.findViewById(R.id.lv_view_dealer), this, R.id.tv_name, R.id.tv_cnt_no, R.id.tv_collection));
	}

	/** Upgrading an installed reports database leaves each of its tables in place, empty. */
	@Test
	public void anUpgradedReportsDatabaseKeepsItsTables() {
		SqlDbHelper helper = new SqlDbHelper(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = helper.getWritableDatabase();
		// One tour row is inserted before the upgrade. A count of 0 for each of the five tables
		// means the row is gone and the table exists, since counting a missing table would throw.
		db.execSQL("insert into " + SqlDbHelper.TABLE_TOUR + "(" + SqlDbHelper.TOUR_PLACE + ") values ('Karad')");
		helper.onUpgrade(db, 1, SqlDbHelper.newVersion);
		for (String table : new String[] { SqlDbHelper.TABLE_EMPLOYEE, SqlDbHelper.TABLE_FARMER, SqlDbHelper.TABLE_PROMOTION,
				SqlDbHelper.TABLE_DEMONSTRATION, SqlDbHelper.TABLE_TOUR })
			assertEquals(table, 0, DatabaseUtils.queryNumEntries(db, table));
		helper.close();
	}

	@Test
	public void aDayWhoseListsFailToLoadSaysSoForEach() throws IOException {
		openPtr("emp1").findViewById(R.id.img_view_daily_report).performClick();
		Activity view = follow(ptr);
		type(view, R.id.ed_date, "2024-03-01");
		// The app goes offline only after the date is typed, so the search itself is what fails.
		offline(true);
		view.findViewById(R.id.img_search).performClick();
		List<String> shown = new ArrayList<String>();
		idleUntil(() -> {
			// The list is rebuilt on every pass, and the wait ends once three failure popups are
			// showing together.
			shown.clear();
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d.isShowing() && d.findViewById(R.id.tv_popup) != null)
					shown.add(text(d.getWindow().getDecorView(), R.id.tv_popup));
			return shown.size() == 3;
		});
		String failed = "Check your Network Connection...";
		assertEquals(Arrays.asList(failed, failed, failed), shown);
	}
}
