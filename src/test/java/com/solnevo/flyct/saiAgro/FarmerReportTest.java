/*
 * Robolectric tests for farmer reports, working as emp1. openFarmerTab reaches the daily report's
 * farmer tab through the PTR screen and keeps that screen in ptr. add fills one report with type
 * and pick, taps Add and returns the popup's text after closing it. The tests then check the View
 * All list and the submit, which clears stored reports, and a search by report date on the view
 * screen that ptr opens.
 */
package com.solnevo.flyct.saiAgro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Daily farmer reports: entered on Activity_Report's farmer tab, listed and submitted in Farmer_Report, viewed by date. */
public class FarmerReportTest extends AppTestBase {

	/**
	 * Set by openFarmerTab and used after the submit to open the view-report screen from the same
	 * PTR screen.
	 */
	Activity ptr;

	/** Logs in as emp1, opens the daily report from the PTR screen on its farmer tab, with the report date filled in. */
	Activity openFarmerTab() {
		Activity home = login("emp1", "emp1", false);
		home.findViewById(R.id.img_report).performClick();
		ptr = follow(home);
		ptr.findViewById(R.id.img_daily_report).performClick();
		Activity_Report report = (Activity_Report) follow(ptr);
		report.findViewById(R.id.tv_farmer).performClick();
		// Waits until the crop list holds 5 names and the latest dialog is closed, so crop picks
		// made later in add have items to choose from.
		idleUntil(() -> report.crop_name_list.size() == 5 && !ShadowDialog.getLatestDialog().isShowing());
		// This report date is what the view screen later searches by, not the per-farmer dates
		// typed in add.
		type(report, R.id.ed_farmer_rdate, "2019-11-23");
		return report;
	}

	void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Taps a picker field and chooses an item of its list, then waits for what the choice loads. */
	void pick(Activity screen, int id, int item) {
		screen.findViewById(id).performClick();
		// The picker is the latest alert dialog, and clickOnItem chooses its item by position.
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(list).clickOnItem(item);
		// Waits until the most recent dialog stops showing before the next field is used.
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Fills a farmer report (district, taluka, place and crop picked by position), taps Add and returns the popup's text. */
	String add(Activity report, String name, String mobile, int dist, int crop, String acre, String date, String remark) {
		type(report, R.id.ed_farmer_name, name);
		type(report, R.id.ed_farmer_no, mobile);
		pick(report, R.id.ed_farmer_dist, dist);
		// Taluka and place always take their first item; only district and crop vary between
		// calls.
		pick(report, R.id.ed_farmer_tal, 0);
		pick(report, R.id.ed_farmer_place, 0);
		pick(report, R.id.ed_farmer_crop, crop);
		type(report, R.id.ed_farmer_acarege, acre);
		type(report, R.id.ed_farmer_date, date);
		type(report, R.id.ed_farmer_remark, remark);
		report.findViewById(R.id.btn_farmer_add).performClick();
		String text = popupText();
		popup().findViewById(R.id.close).performClick();
		return text;
	}

	/** The texts of tv_name, tv_cnt_no and tv_collection in every row of the list, once it has rows. */
	List<List<String>> rows(ListView list) {
		// Waits for at least one row, so this helper never returns for a list that stays empty.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		List<List<String>> rows = new ArrayList<List<String>>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The third column holds the remark on the entered list and the place on the view
			// list, as the two assertions below show.
			rows.add(Arrays.asList(text(row, R.id.tv_name), text(row, R.id.tv_cnt_no), text(row, R.id.tv_collection)));
		}
		return rows;
	}

	String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void twoFarmerReportsAreEnteredListedSubmittedAndViewedForTheirDate() {
		Activity report = openFarmerTab();
		assertEquals("Report Genrated.", add(report, "Sunil Kale", "9765000011", 0, 0, "2", "2019-11-30", "Wants drip advice"));
		assertEquals("Report Genrated.", add(report, "Ganesh More", "9765000012", 1, 4, "1.5", "2019-12-02", "Visit again"));

		report.findViewById(R.id.btn_farmer_viewall).performClick();
		Activity list = follow(report);
		assertEquals(Arrays.asList(Arrays.asList("Sunil Kale", "9765000011", "Wants drip advice"),
				Arrays.asList("Ganesh More", "9765000012", "Visit again")), rows((ListView) list.findViewById(R.id.lv_farmer_report)));
		list.findViewById(R.id.btn_farmer_submit_report).performClick();
		idleUntil(() -> popup() != null);
		assertEquals("Farmer Report Submited Successfully...", popupText());
		popup().findViewById(R.id.close).performClick();

		// the submitted reports are gone from the phone
		Activity again = follow(list);
		again.findViewById(R.id.tv_farmer).performClick();
		again.findViewById(R.id.btn_farmer_viewall).performClick();
		follow(again);
		// With nothing stored, View All shows the empty-record popup instead of a list.
		assertEquals("No Record Found.!", popupText());

		ptr.findViewById(R.id.img_view_daily_report).performClick();
		Activity view = follow(ptr);
		// Searching by the report date lists both farmers, even though each was given a different
		// date of its own.
		type(view, R.id.ed_date, "2019-11-23");
		view.findViewById(R.id.img_search).performClick();
		ListView farmers = (ListView) view.findViewById(R.id.lv_view_farmer);
		assertEquals(Arrays.asList(Arrays.asList("Sunil Kale", "9765000011", "Wagholi"),
				Arrays.asList("Ganesh More", "9765000012", "Umbraj")), rows(farmers));
		// Row 1 is the second farmer added; its dialog shows the district, taluka, crop, acreage
		// and date that add picked or typed for them.
		shadowOf(farmers).performItemClick(1);
		Dialog detail = ShadowDialog.getLatestDialog();
		int[] ids = { R.id.tv_dist, R.id.tv_tal, R.id.tv_supply, R.id.tv_collection, R.id.tv_date };
		List<String> shown = new ArrayList<String>();
		for (int id : ids)
			shown.add(((TextView) detail.findViewById(id)).getText().toString());
		assertEquals(Arrays.asList("Satara", "Karad", "Onion", "1.5", "2019-12-02"), shown);
	}

	@Test
	public void anEmptyFarmerNameIsRefusedAndNothingIsStored() {
		Activity report = openFarmerTab();
		// With every field empty, Add is refused on the name first.
		report.findViewById(R.id.btn_farmer_add).performClick();
		assertEquals("Please Select Name.", popupText());
		popup().findViewById(R.id.close).performClick();
		report.findViewById(R.id.btn_farmer_viewall).performClick();
		follow(report);
		assertEquals("No Record Found.!", popupText());
	}
}
