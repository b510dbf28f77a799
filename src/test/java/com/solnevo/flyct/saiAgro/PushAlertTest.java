package com.solnevo.flyct.saiAgro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import config.ProjectConfig;

import database.SQLiteAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import receiver.GcmMessageHandler;

/** Company alerts and offers pushed to the device, through the app's receiver and its two list screens. */
public class PushAlertTest extends AppTestBase {

	static final String ALERT = "New alert Notification in the Agrisearch";
	static final String OFFER = "New Offer Notification in the Agrisearch";

	Application app;
	ShadowNotificationManager notices;

	@Before
	public void freshProcess() {
		app = RuntimeEnvironment.getApplication();
		notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// A new process starts with no list screen showing; other tests in this JVM may have left one resumed.
		ProjectConfig.ActivNotificationTab = "NO";
		ProjectConfig.ActivOfferTab = "NO";
	}

	/** Sends the push as the RECEIVE broadcast and runs the IntentService the receiver starts. */
	void push(String tickerText, String desc) throws Exception {
		Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE");
		receive.putExtra("jsData", new JSONObject().put("tickerText", tickerText).put("desc", desc).toString());
		app.sendBroadcast(receive);
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GcmMessageHandler.class.getName(), started.getComponent().getClassName());
		ServiceController<GcmMessageHandler> service = Robolectric.buildService(GcmMessageHandler.class, started).create();
		service.startCommand(0, 1);
		idleUntil(() -> shadowOf(service.get()).isStoppedBySelf());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks a Home tile and brings up the screen it starts; the controller can later pause it. */
	ActivityController<? extends Activity> open(Activity home, int tile) throws Exception {
		home.findViewById(tile).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
	}

	/** The notice texts of the list rows, top to bottom. */
	List<String> rows(Activity screen, int textId) {
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	/** The one notice posted is titled with the ticker and shows the message, and its intent opens the list that shows the push. */
	void assertNotice(String tickerText, String message) throws Exception {
		assertEquals(1, notices.getAllNotifications().size());
		Notification notice = notices.getAllNotifications().get(0);
		assertEquals(tickerText, shadowOf(notice).getContentTitle());
		assertEquals(message, shadowOf(notice).getContentText());
		assertNotNull("the notice opens nothing", notice.contentIntent);
		Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
		Activity list = launch(Class.forName(opens.getComponent().getClassName()).asSubclass(Activity.class), opens);
		assertTrue(rows(list, R.id.txtnotice).contains(message));
	}

	@Test
	public void alertIsStoredNotifiedAndListedNewestFirstAndLive() throws Exception {
		Activity home = login("emp1", "emp1", false);
		SQLiteAdapter db = new SQLiteAdapter(app);
		db.openToWrite();
		Date yesterday = new Date(System.currentTimeMillis() - 86400000L);
		db.insertNotificationTable("Seed stock arrived", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(yesterday), "1");
		db.close();

		push(ALERT, "Rain expected, delay spraying");
		assertNotice(ALERT, "Rain expected, delay spraying");

		ActivityController<? extends Activity> screen = open(home, R.id.img_compani_alert);
		assertEquals(Arrays.asList("Rain expected, delay spraying", "Seed stock arrived"), rows(screen.get(), R.id.txtnotice));
		assertTrue(rows(screen.get(), R.id.txt_date).get(0).startsWith(new SimpleDateFormat("yyyy/MM/dd").format(new Date())));

		// While the list is showing, a push joins it and no status-bar notice is posted.
		app.getSystemService(NotificationManager.class).cancelAll();
		push(ALERT, "Dealer meet on Friday");
		assertEquals(Arrays.asList("Rain expected, delay spraying", "Seed stock arrived", "Dealer meet on Friday"),
				rows(screen.get(), R.id.txtnotice));
		assertEquals(0, notices.getAllNotifications().size());

		// Once the user leaves the screen, pushes are notified again.
		screen.pause();
		push(ALERT, "Office closed Monday");
		assertNotice(ALERT, "Office closed Monday");
	}

	@Test
	public void offerIsStoredNotifiedAndListedLive() throws Exception {
		Activity home = login("dealer1", "dealer1", true);
		push(OFFER, "10% off on Sai Gold 1 L");
		assertNotice(OFFER, "10% off on Sai Gold 1 L");

		ActivityController<? extends Activity> screen = open(home, R.id.img_dealer_product_offer);
		assertEquals(Arrays.asList("10% off on Sai Gold 1 L"), rows(screen.get(), R.id.txtnotice));

		app.getSystemService(NotificationManager.class).cancelAll();
		push(OFFER, "Free sprayer with 5 cases");
		assertEquals(Arrays.asList("10% off on Sai Gold 1 L", "Free sprayer with 5 cases"), rows(screen.get(), R.id.txtnotice));
		assertEquals(0, notices.getAllNotifications().size());
	}

	@Test
	public void pushWithAnotherTickerChangesNothing() throws Exception {
		Activity home = login("dealer1", "dealer1", true);
		push("New chat message in the Agrisearch", "Hello");
		assertEquals(0, notices.getAllNotifications().size());
		assertEquals(0, rows(open(home, R.id.img_dealer_compani_alert).get(), R.id.txtnotice).size());
		assertEquals(0, rows(open(home, R.id.img_dealer_product_offer).get(), R.id.txtnotice).size());
	}

	/** Two alerts that the service handles before the main thread takes the first are each stored and listed once. */
	@Test
	public void twoQuickAlertsAreEachListedOnce() throws Exception {
		ActivityController<Notification_Activity> screen = Robolectric.buildActivity(Notification_Activity.class).setup();
		Intent first = new Intent().putExtra("jsData", new JSONObject().put("tickerText", ALERT).put("desc", "Seed stock arrived").toString());
		Intent second = new Intent().putExtra("jsData", new JSONObject().put("tickerText", ALERT).put("desc", "Dealer meet on Friday").toString());
		ServiceController<GcmMessageHandler> service = Robolectric.buildService(GcmMessageHandler.class, first).create();
		service.startCommand(0, 1).withIntent(second).startCommand(0, 2);
		// waits for the service's thread alone; the main thread has not yet run what it posted
		long end = System.currentTimeMillis() + 10000;
		while (shadowOf(service.get()).getStopSelfId() != 2) {
			assertTrue("the second push was not handled", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Seed stock arrived", "Dealer meet on Friday"), rows(screen.get(), R.id.txtnotice));
		List<String> stored = rows(launch(Notification_Activity.class), R.id.txtnotice);
		assertEquals(2, stored.size());
		assertTrue(stored.containsAll(Arrays.asList("Seed stock arrived", "Dealer meet on Friday")));
	}
}
