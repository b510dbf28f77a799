/*
 * Checks two screens opened from the navigation drawer by logging in, clicking a drawer row by its
 * adapter position and reading TextViews on the activity that click starts. drawerItem hands the
 * home screen to follow to get that activity, and text reads any TextView by id as a String.
 */
package com.solnevo.flyct.saiAgro;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;

/** The drawer's "My Profile" (Activity_Profile_EMP) and "Contact Us" (Activity_Contact). */
public class ProfileContactTest extends AppTestBase {

	/** Taps the drawer row at the position and opens the screen it starts. */
	Activity drawerItem(Activity home, int position) {
		RecyclerView drawer = (RecyclerView) home.findViewById(R.id.drawerListView);
		// findViewHolderForAdapterPosition gives null for a row that is not bound, so the position
		// must be one the drawer has laid out, or this line throws.
		drawer.findViewHolderForAdapterPosition(position).itemView.performClick();
		return follow(home);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void myProfileShowsTheLoggedInUsersDetails() {
		Activity profile = drawerItem(login("emp1", "emp1", false), 0);
		assertEquals("Ramesh Patil", text(profile, R.id.txtname));
		assertEquals("9822000001", text(profile, R.id.txtnumber));
		assertEquals("Shivaji Nagar, Pune", text(profile, R.id.txtaddress1));
		assertEquals("ramesh@saiagro.example", text(profile, R.id.txt_email));
	}

	@Test
	public void contactUsShowsTheCompanysAddressPhoneAndEmail() {
		Activity contact = drawerItem(login("dealer2", "dealer2", true), 4);
		// The contact fields are filled some time after the screen opens, so the test waits for a
		// non-empty email before comparing; the profile test reads its fields at once.
		idleUntil(() -> text(contact, R.id.txtemail).length() > 0);
		assertEquals("Plot 12, MIDC Bhosari, Pune 411026", text(contact, R.id.txtcomp_addr));
		assertEquals("020-27120000", text(contact, R.id.txt_phon));
		assertEquals("info@saiagro.example", text(contact, R.id.txtemail));
	}
}
