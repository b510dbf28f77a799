/*
 * Drives the field promotion flow through the app's screens. openForm logs in as an employee, goes
 * from Home to the report screen and then to the promotion form, and fills in the period. add
 * enters one promotion per call and returns the popup text, and rows reads list rows through the
 * adapter. openForm stores the report screen in ptr, so it must run before a test uses ptr to open
 * the screen that views submitted promotions.
 */
package com.solnevo.flyct.saiAgro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Field promotion: entered on Activity_Field_Promotion (PTR tile), submitted, read back in Activity_View_Promotion. */
public class PromotionTest extends AppTestBase {

	/**
	 * Column ids in the order rows reads them. With from = 1, tv_id is skipped, so a form row
	 * gives three texts such as ["Monsoon cashback", "50", "42"]; with from = 0 all four ids are
	 * read.
	 */
	static final int[] ROW = { R.id.tv_id, R.id.tv_name, R.id.tv_cnt_no, R.id.tv_collection };

	Activity ptr;

	/** Logs in as emp1 and opens the promotion form from the PTR screen, with the period filled in. */
	Activity openForm() {
		Activity home = login("emp1", "emp1", false);
		home.findViewById(R.id.img_report).performClick();
		ptr = follow(home);
		ptr.findViewById(R.id.img_field_promotion).performClick();
		Activity form = follow(ptr);
		type(form, R.id.ed_period_from, "2021-06-01");
		type(form, R.id.ed_period_to, "2021-06-30");
		return form;
	}

	void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Fills scheme, target, achievement and remark, taps Add and returns the popup's text (closing it). */
	String add(Activity form, String... values) {
		// Ids follow the order of values (scheme, target, achievement, remark), so fewer than four
		// values throws ArrayIndexOutOfBoundsException.
		int[] ids = { R.id.ed_scheme, R.id.ed_target, R.id.ed_achievement, R.id.ed_remark };
		for (int i = 0; i < ids.length; i++)
			type(form, ids[i], values[i]);
		form.findViewById(R.id.btn_promo_add).performClick();
		String text = popupText();
		popup().findViewById(R.id.close).performClick();
		return text;
	}

	/** The texts of the given ids (from tv_id on) in every row of the list, once it has rows. */
	List<List<String>> rows(ListView list, int from) {
		// The list is read only once its adapter exists and has at least one row, since the rows
		// arrive after a load.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		List<List<String>> rows = new ArrayList<List<String>>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing a null convertView makes the adapter build a fresh row for each index, so
			// the texts come from the adapter's data and not from views currently on screen.
			View row = list.getAdapter().getView(i, null, list);
			List<String> texts = new ArrayList<String>();
			for (int k = from; k < ROW.length; k++)
				texts.add(((TextView) row.findViewById(ROW[k])).getText().toString());
			rows.add(texts);
		}
		return rows;
	}

	@Test
	public void twoPromotionsAreEnteredSubmittedAndViewed() {
		Activity form = openForm();
		assertEquals("Report Genrated.", add(form, "Monsoon cashback", "50", "42", "Good response"));
		assertEquals("Report Genrated.", add(form, "Sai Grow kit", "30", "35", "Target crossed"));

		form.findViewById(R.id.btn_promo_viewall).performClick();
		assertEquals(Arrays.asList(Arrays.asList("Monsoon cashback", "50", "42"), Arrays.asList("Sai Grow kit", "30", "35")),
				rows((ListView) form.findViewById(R.id.lv_promo_report), 1));
		form.findViewById(R.id.btn_submit_promo).performClick();
		// Submitting answers later, so the test waits for the popup before reading it.
		idleUntil(() -> popup() != null);
		assertEquals("Field Promotion Submited Successfully...", popupText());
		popup().findViewById(R.id.close).performClick();

		// the submitted promotions are gone from the phone
		form.findViewById(R.id.btn_promo_viewall).performClick();
		// Viewing all again after the submit shows the no-record popup, which means the entries
		// were removed from local storage once they were sent.
		assertEquals("No Record Found.!", popupText());
		popup().findViewById(R.id.close).performClick();

		ptr.findViewById(R.id.img_view_field_promotion).performClick();
		Activity view = follow(ptr);
		ListView promotions = (ListView) view.findViewById(R.id.lv_view_promo);
		List<List<String>> submitted = rows(promotions, 1);
		// The submitted promotion is checked in the list's last row, and only its first two texts
		// are compared: the period from and to.
		int last = submitted.size() - 1;
		assertEquals(Arrays.asList("2021-06-01", "2021-06-30"), submitted.get(last).subList(0, 2));
		// Clicking that row loads its details into lv_detail_promo. The details are read with from
		// = 0, so the remark is included.
		shadowOf(promotions).performItemClick(last);
		assertEquals(Arrays.asList(Arrays.asList("Monsoon cashback", "50", "42", "Good response"),
				Arrays.asList("Sai Grow kit", "30", "35", "Target crossed")),
				rows((ListView) view.findViewById(R.id.lv_detail_promo), 0));
	}

	@Test
	public void anEmptySchemeIsRefusedAndNothingIsStored() {
		Activity form = openForm();
		// add returns the refusal message here, and the view-all popup that follows shows that the
		// refused row was not kept.
		assertEquals("Please Enter Name of Scheme.", add(form, "", "50", "42", "Good response"));
		form.findViewById(R.id.btn_promo_viewall).performClick();
		assertEquals("No Record Found.!", popupText());
	}
}
