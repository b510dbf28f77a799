/*
 * Signs up a new dealer through the login screen's sign-up link. openSignUp fills the six
 * EditTexts in FIELDS order and taps the sign-up button, so values needs six entries in this
 * order: name, mobile, address, email, user name, password. The first test waits for the popup,
 * closes it, expects the screen to finish, and then logs in with the new account. The second test
 * leaves the email empty and expects no dialog, focus on the email field, and the screen still
 * open.
 */
package com.solnevo.flyct.saiAgro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A new dealer signs up from the login screen (Activity_SignUp) and can then log in. */
public class SignUpTest extends AppTestBase {

	static final int[] FIELDS = { R.id.editTextName, R.id.editTextMobile, R.id.editTextAddress, R.id.editTextEmail,
			R.id.editTextUserName, R.id.editTextPassword };

	Activity openSignUp(String... values) {
		Activity login = launch(Activity_Login.class);
		login.findViewById(R.id.textViewSignup).performClick();
		Activity signUp = follow(login);
		for (int i = 0; i < FIELDS.length; i++) {
			((EditText) signUp.findViewById(FIELDS[i])).setText(values[i]);
		}
		signUp.findViewById(R.id.buttonSignup).performClick();
		return signUp;
	}

	@Test
	public void newDealerSignsUpThenLogsInWithTheNewAccount() {
		Activity signUp = openSignUp("Green Fields Agro", "9890000077", "Bazar Peth, Karad", "greenfields@example.com",
				"dealer77", "pass77");
		idleUntil(() -> popup() != null);
		assertEquals("One Record sucessfully insereted.", popupText());
		popup().findViewById(R.id.close).performClick();
		assertTrue(signUp.isFinishing());

		Activity home = login("dealer77", "pass77", true);
		// The welcome text carries the name given at sign-up, which shows that the login found the
		// newly stored dealer.
		assertEquals("Welcome: Green Fields Agro", ((TextView) home.findViewById(R.id.textDrawerView)).getText().toString());
	}

	@Test
	public void anEmptyFieldSendsNothingAndPointsAtTheField() {
		Activity signUp = openSignUp("Blue Hills Agro", "9890000088", "Station Road, Wai", "", "dealer88", "pass88");
		idleUntil(() -> true);
		assertNull(ShadowDialog.getLatestDialog());
		EditText email = (EditText) signUp.findViewById(R.id.editTextEmail);
		assertTrue(email.hasFocus());
		assertEquals("Email", email.getHint().toString());
		assertFalse(signUp.isFinishing());
	}
}
