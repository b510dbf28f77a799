/*
 * Drives the price-list and offer screens from Home. A price list is chosen from the dialog that
 * Activity_ShowPrice fills once its two lists load, and its rows are read with the shared rows
 * helper over the ROW column ids, before and after typing into the search field. Offers are read
 * from Product_Offer's list, once normally and once with the screen recreated while its load is
 * held behind AsyncTask's serial executor.
 */
package com.solnevo.flyct.saiAgro;

import static com.solnevo.flyct.saiAgro.DailyReportViewTest.rows;
import static com.solnevo.flyct.saiAgro.DailyReportViewTest.type;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.ListView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The price lists and their search (Activity_ShowPrice) and the product offers (Product_Offer), from Home's tiles. */
public class PriceOfferTest extends AppTestBase {

	/** Name, packing, units per case, NDP, MRP per ltr/kg and MRP per unit. */
	static final int[] ROW = { R.id.TextView01, R.id.TextView02, R.id.TextView03, R.id.TextView04, R.id.TextView05, R.id.TextView06 };

	@Test
	public void aPriceListIsPickedAndASearchShowsTheProductsOwnPrices() {
		Activity home = login("emp1", "emp1", false);
		home.findViewById(R.id.img_product_price).performClick();
		Activity_ShowPrice prices = (Activity_ShowPrice) follow(home);
		idleUntil(() -> prices.price_namelist.size() == 2);
		prices.findViewById(R.id.Edt_list).performClick();
		AlertDialog lists = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Distributor Price List 2024", lists.getListView().getAdapter().getItem(1));
		shadowOf(lists).clickOnItem(1);
		ListView list = (ListView) prices.findViewById(R.id.mixlistview);
		// MRP per unit is MRP per ltr or kg times the packing: 260.00 x 5 Kg = 1300.00, 720.00 x 1
		// Ltr = 720.00.
		assertEquals(asList(asList("Sai Grow", "1 Ltr", "10", "550.00", "720.00", "720.00"),
				asList("Sai Root", "5 Kg", "4", "950.00", "260.00", "1300.00"),
				asList("Sai Shield", "1 Ltr", "10", "420.00", "560.00", "560.00")), rows(list, this, ROW));

		// "sai s" matches only Sai Shield, regardless of case, since neither Sai Grow nor Sai Root
		// contains it.
		type(prices, R.id.Edt_Search, "sai s");
		assertEquals(asList(asList("Sai Shield", "1 Ltr", "10", "420.00", "560.00", "560.00")), rows(list, this, ROW));
		// An empty search brings back all three rows.
		type(prices, R.id.Edt_Search, "");
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void productOffersAreListed() {
		Activity home = login("emp2", "emp2", false);
		home.findViewById(R.id.img_product_offer).performClick();
		Activity offers = follow(home);
		assertEquals(asList(asList("Buy 10 cases of Sai Grow and get 1 case free.", "2024-06-01"),
				asList("5% extra discount on Sai Root 5 Kg till Diwali.", "2024-09-15")),
				rows((ListView) offers.findViewById(R.id.listView1), this, R.id.txtnotice, R.id.txt_date));
	}

	@Test
	public void offersStillLoadingWhenTheScreenTurnsAreListedOnce() {
		// a slow network: the screen's load waits behind this until the screen has turned
		CountDownLatch slow = new CountDownLatch(1);
		// The serial executor runs one task at a time, so this task keeps later AsyncTask work
		// waiting until the latch is released or 10 seconds pass.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				slow.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
		});
		ActivityController<Product_Offer> controller = Robolectric.buildActivity(Product_Offer.class).setup();
		// The first instance is replaced while its load is still queued behind the held task.
		controller.recreate();
		// The latest dialog is taken as the new instance's loading dialog, awaited after the latch
		// opens.
		Dialog wait = ShadowDialog.getLatestDialog();
		slow.countDown();
		idleUntil(() -> !wait.isShowing());
		assertEquals(asList(asList("Buy 10 cases of Sai Grow and get 1 case free.", "2024-06-01"),
				asList("5% extra discount on Sai Root 5 Kg till Diwali.", "2024-09-15")),
				rows((ListView) controller.get().findViewById(R.id.listView1), this, R.id.txtnotice, R.id.txt_date));
		// No popup is expected either, so the delayed load must finish without showing a message.
		assertEquals(null, popup());
	}
}
