/*
 * Walks an order from the product list to the confirm screen for employee and dealer logins.
 * products waits for and lays out the list, pick opens a product's packs dialog and taps + on each
 * pack, and assertLine checks the confirm screen's rows. An employee must pick a dealer and a
 * godown before placing, while a dealer sees no dealer field; both then find the order through
 * orders on Activity_myallOrder and on the matching dealer's list. Other tests cover an empty
 * cart, editing and deleting confirm lines, and a cart-count poll thread that must end once the
 * order screen is destroyed.
 */
package com.solnevo.flyct.saiAgro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Take an order: a product row opens its packs, +/− fill the cart, Activity_ConfirmOrder places it. */
public class OrderTest extends AppTestBase {

	/** Waits for the product list, lays it out and returns it. */
	static ListView products(Activity screen, AppTestBase t) {
		ListView list = (ListView) screen.findViewById(R.id.mixlistview);
		// Three products must be in the adapter before layout, or later item clicks would land on
		// rows that do not exist yet.
		t.idleUntil(() -> list.getAdapter().getCount() >= 3);
		// Laying the list out at 480 by 2000 pixels creates the child rows that performItemClick
		// in pick clicks on.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		return list;
	}

	/** Taps product row p, then + on each pack row i (of its packs dialog) times[i] times, and closes the dialog. */
	static void pick(ListView products, int p, AppTestBase t, int... times) {
		// Kept so the wait below can tell the new packs dialog from one that an earlier pick left
		// as the latest.
		Dialog before = ShadowDialog.getLatestDialog();
		shadowOf(products).performItemClick(p);
		// The dialog must be new, showing, and hold a ListView as its content's first child, which
		// rules out any other dialog shown in between.
		t.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
				&& ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0) instanceof ListView);
		Dialog packs = ShadowDialog.getLatestDialog();
		ListView list = (ListView) ((ViewGroup) packs.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < times.length; i++) {
			// A fresh row view from the adapter whose + button acts on pack i, so times {1, 2}
			// gives the first pack one tap and the second two.
			View row = list.getAdapter().getView(i, null, list);
			for (int k = 0; k < times[i]; k++)
				row.findViewById(R.id.imageViewplus).performClick();
		}
		// Dismissing returns to the product list, so the next pick can open another product.
		packs.dismiss();
	}

	static String text(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	/** The confirm screen's rows: name, quantity and line total (qty x MRP/ltr less the discount). */
	static void assertLine(ListView lines, int row, String name, String qty, String total) {
		// Worked example from the employee test: 2 of Sai Grow 250 ml total 1520.0, or 760 each,
		// and a later quantity of 3 totals 2280.0.
		assertEquals(name, text(lines, row, R.id.TextView02));
		assertEquals(qty, text(lines, row, R.id.TextView03));
		assertEquals(total, text(lines, row, R.id.TextView04));
	}

	/** The order titles Activity_myallOrder (myorder.php) lists: the logged-in user's, or, as My Dealer opens it, one dealer's. */
	List<String> orders(String dealerId) {
		Activity screen = dealerId == null ? launch(Activity_myallOrder.class)
				: launch(Activity_Customerwise_myallOrder.class, new Intent().putExtra("id", dealerId));
		// The latest dialog right after launch is taken as the list's loading dialog; the list is
		// read once it has gone.
		Dialog wait = ShadowDialog.getLatestDialog();
		idleUntil(() -> !wait.isShowing());
		ListView list = (ListView) screen.findViewById(R.id.mixlistview);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			titles.add(text(list, i, R.id.TextView01));
		return titles;
	}

	/** The user's newest order has the total and lists under Kisan Agro Centre (103), not under Om Agro Agencies (102), emp2's other dealer. */
	void assertNewestIsKisans(String total) {
		// Index 0 is taken as the newest order, whose title ends with a total in the form "Rs.
		// 1786.00".
		String order = orders(null).get(0);
		assertTrue(order, order.endsWith(total));
		// 103 and 102 are the dealer ids sent as the "id" extra of the dealer-wise list.
		assertEquals(order, orders("103").get(0));
		assertFalse(orders("102").contains(order));
	}

	@Test
	public void employeeOrderTakesDealerAndGodown() {
		Activity home = login("emp2", "emp2", false);
		home.findViewById(R.id.img_take_order).performClick();
		Activity take = follow(home);
		ListView list = products(take, this);
		// Two taps on the first pack of product 0 and one on the first pack of product 1 give the
		// two lines checked below.
		pick(list, 0, this, 2);
		pick(list, 1, this, 1);
		take.findViewById(R.id.imageView_search).performClick();
		Activity_ConfirmOrder confirm = (Activity_ConfirmOrder) follow(take);
		ListView lines = (ListView) confirm.findViewById(R.id.mixlistview);
		assertEquals(2, lines.getAdapter().getCount());
		assertLine(lines, 0, "Sai Grow 250 ml", "2", "1520.0");
		assertLine(lines, 1, "Sai Root 1 Kg", "1", "266.0");
		// The grand total shows on the last row: 1520.0 + 266.0 = 1786.0.
		assertEquals("1786.0 Rs.", text(lines, 1, R.id.TextViewTotal));

		// Both pick lists fill after the screen opens; tapping the fields earlier would open empty
		// dialogs.
		idleUntil(() -> confirm.cust_namelist.size() > 0 && confirm.godwn_namelist.size() > 0);
		confirm.findViewById(R.id.editTextoutlet).performClick();
		AlertDialog dealers = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Kisan Agro Centre", dealers.getListView().getAdapter().getItem(1));
		shadowOf(dealers).clickOnItem(1);
		// Without a godown the order is refused with a toast and no popup, even with a dealer set.
		confirm.findViewById(R.id.linearlayoutbottom).performClick();
		assertEquals("Please Select Godown", ShadowToast.getTextOfLatestToast());
		assertTrue(popup() == null);

		confirm.findViewById(R.id.editTextgodown).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("Karad Godown", ((TextView) confirm.findViewById(R.id.editTextgodown)).getText().toString());
		confirm.findViewById(R.id.linearlayoutbottom).performClick();
		idleUntil(() -> popup() != null);
		assertEquals("Order Place sucessfully.", popupText());
		assertNewestIsKisans("Rs. 1786.00");
	}

	@Test
	public void dealerOrderNeedsNoDealerOrGodown() {
		login("dealer3", "dealer3", true);
		Activity take = launch(Activity_Take_Order.class);
		// Product 1 with one of its first pack and two of its second gives Sai Root 1 Kg x1 and
		// Sai Root 5 Kg x2; 266.0 + 468.0 = 734.0, listed later as Rs. 734.00.
		pick(products(take, this), 1, this, 1, 2);
		take.findViewById(R.id.linearlayoutbottom).performClick();
		Activity confirm = follow(take);
		ListView lines = (ListView) confirm.findViewById(R.id.mixlistview);
		assertLine(lines, 0, "Sai Root 1 Kg", "1", "266.0");
		assertLine(lines, 1, "Sai Root 5 Kg", "2", "468.0");
		// The logged-in dealer is the order's dealer, so the dealer field is hidden and no godown
		// is asked for.
		assertEquals(View.GONE, confirm.findViewById(R.id.editTextoutlet).getVisibility());
		confirm.findViewById(R.id.linearlayoutbottom).performClick();
		idleUntil(() -> popup() != null);
		assertEquals("Order Place sucessfully.", popupText());
		assertNewestIsKisans("Rs. 734.00");
	}

	@Test
	public void emptyCartCountAsksForProduct() {
		login("emp1", "emp1", false);
		Activity take = launch(Activity_Take_Order.class);
		// With an empty cart the count tap shows a popup instead of opening the confirm screen.
		take.findViewById(R.id.texttotalcount).performClick();
		assertEquals("Please Select Product.", popupText());
		assertTrue(shadowOf(take).getNextStartedActivity() == null);
	}

	@Test
	public void confirmLinesEditAndDeleteReopenOneConfirmScreen() {
		login("emp1", "emp1", false);
		Activity take = launch(Activity_Take_Order.class);
		ListView list = products(take, this);
		pick(list, 0, this, 2);
		pick(list, 1, this, 1);
		take.findViewById(R.id.imageView_search).performClick();
		Activity confirm = follow(take);
		ListView lines = (ListView) confirm.findViewById(R.id.mixlistview);

		// the quantity edit refuses a number too large for a quantity with its toast, and keeps the line
		lines.getAdapter().getView(0, null, lines).findViewById(R.id.TextView07).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editTextotp)).setText("99999999999");
		// The 99999999999 typed here is above Integer.MAX_VALUE, 2147483647.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn11).performClick();
		assertEquals("Please Enter Qty > 0", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(confirm).getNextStartedActivity() == null);

		// a new quantity reopens the confirm screen in place of this one, not above it
		lines.getAdapter().getView(0, null, lines).findViewById(R.id.TextView07).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editTextotp)).setText("3");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn11).performClick();
		// peek leaves the intent queued, so follow below can still open it; the flags must be
		// exactly FLAG_ACTIVITY_CLEAR_TOP and nothing more.
		Intent next = shadowOf(confirm).peekNextStartedActivity();
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
		Activity edited = follow(confirm);
		lines = (ListView) edited.findViewById(R.id.mixlistview);
		assertLine(lines, 0, "Sai Grow 250 ml", "3", "2280.0");

		// so does deleting a line
		lines.getAdapter().getView(0, null, lines).findViewById(R.id.TextView06).performClick();
		// The positive button confirms the delete; the screen restarts afterwards, not at once,
		// hence the wait below.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleUntil(() -> shadowOf(edited).peekNextStartedActivity() != null);
		next = shadowOf(edited).peekNextStartedActivity();
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
		lines = (ListView) follow(edited).findViewById(R.id.mixlistview);
		// Only the Sai Root 1 Kg line is left after the edited Sai Grow line is removed.
		assertEquals(1, lines.getAdapter().getCount());
		assertLine(lines, 0, "Sai Root 1 Kg", "1", "266.0");
	}

	/** The live threads that are running a run() of one of the screen's own inner classes. */
	static Set<Thread> runsOf(Class<?> screen) {
		// Each live thread's stack is scanned, so a thread counts while any of its frames is in
		// such a run(), anonymous classes included since their names also follow "$".
		Set<Thread> threads = new HashSet<Thread>();
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
			for (StackTraceElement frame : t.getValue())
				if (frame.getClassName().startsWith(screen.getName() + "$") && frame.getMethodName().equals("run"))
					threads.add(t.getKey());
		return threads;
	}

	/** Opens the screen, waits for its products and its cart-count poll, leaves it and waits for the poll to end. */
	static void leavingStopsThePoll(Class<? extends Activity> screen, AppTestBase t) {
		// Threads already running before this screen opens are excluded, so only the new screen's
		// poll is watched.
		Set<Thread> before = runsOf(screen);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
		products(controller.get(), t);
		Set<Thread> poll = new HashSet<Thread>();
		t.idleUntil(() -> {
			// Found threads accumulate across passes, minus those that existed before, so a poll
			// seen once stays in the set.
			poll.addAll(runsOf(screen));
			poll.removeAll(before);
			return !poll.isEmpty();
		});
		// Pause, stop and destroy run in lifecycle order; the wait then holds until every thread
		// seen above has ended.
		controller.pause().stop().destroy();
		t.idleUntil(() -> poll.stream().noneMatch(Thread::isAlive));
	}

	@Test
	public void leavingTheOrderScreenStopsItsCartCountPoll() {
		leavingStopsThePoll(Activity_Take_Order.class, this);
	}
}
