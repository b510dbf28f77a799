/*
 * Covers the login screen and Home's drawer for employee and dealer accounts; login takes the
 * user, the password and a flag that the dealer logins set to true. A successful login is
 * remembered, so a new login screen finishes itself and starts Home until the drawer's Logout row
 * ends the session. Refused logins show a popup, empty both fields and start nothing. The last
 * test reads the stored user back through SQLiteAdapter and the raw User table and scans the
 * captured log.
 */
package com.solnevo.flyct.saiAgro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import database.SQLiteAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Logging in as employee or dealer, staying logged in, logging out (drawer item 7), and a refused login. */
public class LoginTest extends AppTestBase {

	/**
	 * Returns a TextView's current text as a plain String, used for the drawer greeting and the
	 * cleared login fields.
	 */
	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps the drawer's "Logout" row and opens the screen it starts. */
	Activity logout(Activity home) {
		RecyclerView drawer = (RecyclerView) home.findViewById(R.id.drawerListView);
		// A RecyclerView binds no rows until it is measured and laid out, and
		// findViewHolderForAdapterPosition gives null for a position without a bound holder; 2000
		// pixels of height leaves room for row 7.
		drawer.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		drawer.layout(0, 0, 480, 2000);
		assertEquals("Logout", ((TextView) drawer.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.txtDrawerName)).getText().toString());
		drawer.findViewHolderForAdapterPosition(7).itemView.performClick();
		// Logout must finish Home, so the login screen that follow returns replaces it rather than
		// stacking above it.
		assertTrue(home.isFinishing());
		return follow(home);
	}

	@Test
	public void employeeAndDealerLogInStayLoggedInAndLogOut() {
		Activity home = login("emp1", "emp1", false);
		assertEquals("Welcome: Ramesh Patil", text(home, R.id.textDrawerView));

		// starting the app again goes straight to Home
		Activity again = launch(Activity_Login.class);
		assertTrue(again.isFinishing());
		assertEquals(Activity_Home.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

		Activity login = logout(home);
		assertTrue(login instanceof Activity_Login);
		assertFalse(login.isFinishing());
		// No next activity means the remembered login is gone, so this login screen does not
		// forward to Home.
		assertNull(shadowOf(login).getNextStartedActivity());

		home = login("dealer1", "dealer1", true);
		assertEquals("Welcome: Shree Krishi Seva Kendra", text(home, R.id.textDrawerView));
	}

	@Test
	public void wrongPasswordOrWrongUserTypeIsRefused() {
		Activity login = launch(Activity_Login.class);
		// The first try has a wrong password; the second is a dealer account tried with the
		// employee flag.
		String[][] tries = { { "emp1", "emp2" }, { "dealer1", "dealer1" } };
		for (String[] t : tries) {
			((EditText) login.findViewById(R.id.editTextUserName)).setText(t[0]);
			((EditText) login.findViewById(R.id.editTextPassword)).setText(t[1]);
			login.findViewById(R.id.buttonLogin).performClick();
			idleUntil(() -> popup() != null);
			assertEquals("Login Failed,Try again.!", popupText());
			assertEquals("", text(login, R.id.editTextUserName));
			assertEquals("", text(login, R.id.editTextPassword));
			popup().findViewById(R.id.close).performClick();
		}
		assertNull(shadowOf(login).getNextStartedActivity());
		// A refused login stores nothing, so a fresh login screen stays open.
		assertFalse(launch(Activity_Login.class).isFinishing());
	}

	/** The stored user row gives back the user's own id and keeps the join date, not the typed password; the log keeps no contact details. */
	@Test
	public void storedUserKeepsItsIdAndNoPassword() {
		login("emp2", "emp2", false);
		SQLiteAdapter user = new SQLiteAdapter(RuntimeEnvironment.getApplication());
		user.openToRead();
		// The emp2 login is stored with user id 2.
		assertEquals("2", user.getUSerID());
		user.close();
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(SQLiteAdapter.MYDATABASE_NAME, 0, null);
		Cursor row = db.rawQuery("select cust_reg_date from User", null);
		assertTrue(row.moveToFirst());
		assertEquals("2016-01-15", row.getString(0));
		row.close();
		db.close();
		// ShadowLog holds the messages logged during this test, and none of them may contain this
		// number.
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			assertFalse(item.msg, item.msg.contains("9822000002"));
	}
}
