/*
 * Robolectric tests for the field demonstration and projected tour forms and their view screens,
 * all reached from the PTR screen after logging in as emp2. open logs in and keeps the PTR screen
 * in ptr on first use, so later calls only tap a tile. addDemo and addTour fill a form through
 * helpers from DailyReportViewTest and return the popup text shown by Add. rows and detail read
 * back what the view screens list. Entries are added one at a time, listed with View All and then
 * sent with Submit, and the tests check that each submission appears on the view screen with its
 * own entries.
 */
package com.solnevo.flyct.saiAgro;

import static com.solnevo.flyct.saiAgro.DailyReportViewTest.choose;
import static com.solnevo.flyct.saiAgro.DailyReportViewTest.rows;
import static com.solnevo.flyct.saiAgro.DailyReportViewTest.tap;
import static com.solnevo.flyct.saiAgro.DailyReportViewTest.texts;
import static com.solnevo.flyct.saiAgro.DailyReportViewTest.type;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Field demonstration (Activity_Demonstration, Activity_View_Demonstration) and projected tour (Activity_Projected_Tour, Activity_View_Tour), from the PTR screen. */
public class DemonstrationTourTest extends AppTestBase {

	/**
	 * Name, contact and remark columns of a form's entered-list row; tour rows reuse the same ids
	 * for date, place and purpose.
	 */
	static final int[] ROW = { R.id.tv_name, R.id.tv_cnt_no, R.id.tv_collection };

	/**
	 * JUnit creates a new instance for each test, so this starts null in every test and open logs
	 * in once per test.
	 */
	Activity ptr;

	/** Opens the PTR tile's screen, logging in as emp2 first. */
	Activity open(int tile) {
		if (ptr == null) {
			Activity home = login("emp2", "emp2", false);
			home.findViewById(R.id.img_report).performClick();
			ptr = follow(home);
		}
		// Every call taps a tile on the same PTR screen and returns whatever screen that tap
		// started.
		ptr.findViewById(tile).performClick();
		return follow(ptr);
	}

	/** Fills a demonstration, picking rows picks[0..4] of district, taluka, place, crop and product, taps Add and returns the popup's text. */
	String addDemo(Activity_Demonstration form, String farmer, String contact, String qty, String remark, int... picks) {
		type(form, R.id.ed_far_name, farmer);
		type(form, R.id.ed_contact, contact);
		choose(form, R.id.ed_dist, picks[0], this);
		choose(form, R.id.ed_tal, picks[1], this);
		choose(form, R.id.ed_place, picks[2], this);
		// Waits for the crop list to hold 5 names and the product list 3 before picking from them,
		// so picks[3] must be below 5 and picks[4] below 3.
		idleUntil(() -> form.crop_name_list.size() == 5 && form.prod_name_list.size() == 3);
		choose(form, R.id.ed_crop, picks[3], this);
		choose(form, R.id.ed_product_used, picks[4], this);
		type(form, R.id.ed_qty_used, qty);
		type(form, R.id.ed_stage, "Flowering");
		type(form, R.id.ed_remark, remark);
		// Returns the Add popup's text through tap, so callers compare it with either the success
		// or the refusal message.
		return tap(form, R.id.btn_demo_add, this);
	}

	/** Opens row i of a submitted demonstration's detail list: its district, taluka, crop, product, quantity and stage. */
	List<String> detail(ListView detail, int i) {
		// A detail row opens a dialog, and the six fields live in that dialog's window rather than
		// in the activity, so its decor view is searched.
		shadowOf(detail).performItemClick(i);
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_order, R.id.tv_supply, R.id.tv_nf, R.id.tv_date,
				R.id.tv_other, R.id.tv_last);
	}

	String addTour(Activity form, String date, String place, String purpose) {
		type(form, R.id.ed_date, date);
		type(form, R.id.ed_place, place);
		type(form, R.id.ed_purpose, purpose);
		return tap(form, R.id.btn_tour_add, this);
	}

	@Test
	public void demonstrationsAreSubmittedOnceEachAndViewed() {
		Activity_Demonstration form = (Activity_Demonstration) open(R.id.img_field_demostration);
		ListView entered = (ListView) form.findViewById(R.id.lv_demo_report);
		// The period typed here is what the view screen later lists for this submission.
		type(form, R.id.ed_period_from, "2023-07-01");
		type(form, R.id.ed_period_to, "2023-07-31");
		assertEquals("Report Genrated.", addDemo(form, "Dnyaneshwar Shinde", "9765000001", "2 ltr", "Good growth", 0, 0, 0, 3, 1));
		assertEquals("Report Genrated.", addDemo(form, "Balasaheb Pawar", "9765000002", "1 ltr", "More flowers", 1, 1, 1, 4, 2));
		// View All fills lv_demo_report in place on the form rather than opening a screen, so the
		// already-held entered list is read.
		form.findViewById(R.id.btn_demo_viewall).performClick();
		assertEquals(asList(asList("Dnyaneshwar Shinde", "9765000001", "Good growth"), asList("Balasaheb Pawar", "9765000002", "More flowers")),
				rows(entered, this, ROW));
		assertEquals("Field Demonstration Program Submited Successfully...", tap(form, R.id.btn_submit_demo, this));

		// the next submit sends only the demonstration entered since
		type(form, R.id.ed_period_from, "2023-08-01");
		type(form, R.id.ed_period_to, "2023-08-31");
		// Uses the same picks as the first entry, under a new period.
		assertEquals("Report Genrated.", addDemo(form, "Sanjay Kadam", "9765000003", "3 ltr", "Second spray due", 0, 0, 0, 3, 1));
		form.findViewById(R.id.btn_demo_viewall).performClick();
		// Only the one new entry is listed, which shows the submit cleared the earlier two.
		assertEquals(asList(asList("Sanjay Kadam", "9765000003", "Second spray due")), rows(entered, this, ROW));
		assertEquals("Field Demonstration Program Submited Successfully...", tap(form, R.id.btn_submit_demo, this));

		Activity view = open(R.id.img_view_field_demostration);
		ListView demos = (ListView) view.findViewById(R.id.lv_view_demo);
		List<List<String>> submitted = rows(demos, this, R.id.tv_name, R.id.tv_cnt_no);
		// Submissions are compared from the end because the list may hold ones made before this
		// test; the last two are this test's.
		int last = submitted.size() - 1;
		assertEquals(asList(asList("2023-07-01", "2023-07-31"), asList("2023-08-01", "2023-08-31")), submitted.subList(last - 1, last + 1));
		// Tapping the newest submission fills lv_detail_promo on the same screen.
		shadowOf(demos).performItemClick(last);
		ListView detail = (ListView) view.findViewById(R.id.lv_detail_promo);
		// Detail rows add a place column that the form's list does not show.
		assertEquals(asList(asList("Sanjay Kadam", "9765000003", "Wagholi", "Second spray due")),
				rows(detail, this, R.id.tv_id, R.id.tv_name, R.id.tv_cnt_no, R.id.tv_collection));
		assertEquals(asList("Pune", "Haveli", "Grapes", "Sai Root", "3 ltr", "Flowering"), detail(detail, 0));

		// each demonstration of the first submit keeps its own picks
		Activity again = open(R.id.img_view_field_demostration);
		ListView earlier = (ListView) again.findViewById(R.id.lv_view_demo);
		// The result is discarded; the call only waits for the new screen's list to fill before
		// the item click.
		rows(earlier, this, R.id.tv_name);
		// Index last - 1 is the earlier of this test's two submissions, which carries two
		// demonstrations with different picks, so both detail dialogs are checked.
		shadowOf(earlier).performItemClick(last - 1);
		detail = (ListView) again.findViewById(R.id.lv_detail_promo);
		assertEquals(asList(asList("Dnyaneshwar Shinde", "Wagholi"), asList("Balasaheb Pawar", "Pachwad")),
				rows(detail, this, R.id.tv_id, R.id.tv_cnt_no));
		assertEquals(asList("Pune", "Haveli", "Grapes", "Sai Root", "2 ltr", "Flowering"), detail(detail, 0));
		assertEquals(asList("Satara", "Wai", "Onion", "Sai Shield", "1 ltr", "Flowering"), detail(detail, 1));
	}

	@Test
	public void twoToursArePlannedSubmittedAndViewed() {
		Activity form = open(R.id.img_project_tour);
		assertEquals("Report Genrated.", addTour(form, "2023-09-04", "Karad", "Dealer meet"));
		assertEquals("Report Genrated.", addTour(form, "2023-09-05", "Wai", "Crop survey"));
		form.findViewById(R.id.btn_tour_viewall).performClick();
		List<List<String>> tours = asList(asList("2023-09-04", "Karad", "Dealer meet"), asList("2023-09-05", "Wai", "Crop survey"));
		assertEquals(tours, rows((ListView) form.findViewById(R.id.lv_tour_report), this, ROW));
		assertEquals("Projected Tour program Submited Successfully...", tap(form, R.id.btn__submit_tour, this));

		Activity view = open(R.id.img_view_tour);
		ListView plans = (ListView) view.findViewById(R.id.lv_view_tour);
		List<List<String>> submitted = rows(plans, this, R.id.tv_cnt_no);
		int last = submitted.size() - 1;
		// Tour submissions are listed by their submit date, so the newest entry shows today's date
		// rather than the planned tour dates.
		assertEquals(asList(LocalDate.now().toString()), submitted.get(last));
		shadowOf(plans).performItemClick(last);
		// The newest plan's detail lists both tours in the order they were added.
		assertEquals(tours, rows((ListView) view.findViewById(R.id.lv_detail_tour), this, ROW));
	}

	@Test
	public void aDemonstrationWithoutContactOrATourWithoutPurposeIsRefused() {
		Activity_Demonstration demo = (Activity_Demonstration) open(R.id.img_field_demostration);
		type(demo, R.id.ed_period_from, "2023-07-01");
		type(demo, R.id.ed_period_to, "2023-07-31");
		// An empty contact is refused with its own message, and the View All right after shows
		// nothing was stored.
		assertEquals("Please Enter Contact.", addDemo(demo, "Dnyaneshwar Shinde", "", "2 ltr", "Good growth", 0, 0, 0, 3, 1));
		assertEquals("No Record Found.!", tap(demo, R.id.btn_demo_viewall, this));

		Activity tour = open(R.id.img_project_tour);
		assertEquals("Please Enter Purpose.", addTour(tour, "2023-09-04", "Karad", ""));
		assertEquals("No Record Found.!", tap(tour, R.id.btn_tour_viewall, this));
	}

	@Test
	public void toursThatFailToLoadSaySoAndTurningThePhoneLeavesNoWaitDialog() throws IOException {
		Activity form = open(R.id.img_project_tour);
		// A tour is submitted first so that the view screen's list has an entry to tap at the end.
		assertEquals("Report Genrated.", addTour(form, "2023-10-02", "Satara", "Stock check"));
		form.findViewById(R.id.btn_tour_viewall).performClick();
		assertEquals("Projected Tour program Submited Successfully...", tap(form, R.id.btn__submit_tour, this));

		// the tour list waits on a network that answers nothing, and the phone is turned meanwhile; then the network is lost
		try (ServerSocket silent = new ServerSocket(0)) {
			// Requests through this port reach a socket that never answers, so the tour list's
			// load stays pending while the screen is recreated.
			System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
			ptr.findViewById(R.id.img_view_tour).performClick();
			// Builds the started activity by hand so the test holds its controller and can
			// recreate it, as a turn of the phone does.
			ActivityController<Activity_View_Tour> tours = Robolectric.buildActivity(Activity_View_Tour.class,
					shadowOf(ptr).getNextStartedActivity()).setup();
			Dialog waiting = ShadowDialog.getLatestDialog();
			tours.recreate();
			// After recreate, the first instance's wait dialog must no longer be showing.
			assertFalse("the turned screen's wait dialog is still up", waiting.isShowing());
			offline(true);
		}
		// Once the pending load fails, the error popup appears.
		assertEquals("Check your Network Connection...", popupTextOnceShown());

		offline(false);
		Activity view = open(R.id.img_view_tour);
		ListView plans = (ListView) view.findViewById(R.id.lv_view_tour);
		int last = rows(plans, this, R.id.tv_cnt_no).size() - 1;
		// The list is loaded while online, then the network is dropped before tapping the newest
		// entry, so only the detail load fails.
		offline(true);
		shadowOf(plans).performItemClick(last);
		assertEquals("Check your Network Connection...", popupTextOnceShown());
	}

	String popupTextOnceShown() {
		// Waits for the popup, reads its text and closes it, so a later popup check does not read
		// this one.
		idleUntil(() -> popup() != null);
		String text = popupText();
		popup().findViewById(R.id.close).performClick();
		return text;
	}
}
