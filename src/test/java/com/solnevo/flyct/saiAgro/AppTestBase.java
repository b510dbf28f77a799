package com.solnevo.flyct.saiAgro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Shared by the job tests: starts the server stand-in for each test class, points the app at it through the
 * JDK's proxy settings, launches screens and idles the main looper until background work lands.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static StubServer server;
	static Class<?> serverFor;

	/** Each test class gets a freshly seeded stand-in, so no class sees another's orders or reports. */
	@Before
	public void startServer() {
		if (serverFor != getClass()) {
			if (server != null)
				server.stop();
			server = StubServer.start(0);
			serverFor = getClass();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	static ServerSocket dead;

	/** Points the app at a port that hangs up on every request, as when the phone has lost its network, or back at the stand-in. */
	static void offline(boolean off) throws IOException {
		if (dead == null) {
			dead = new ServerSocket(0);
			Thread hangUp = new Thread(() -> {
				while (true) {
					try {
						dead.accept().close();
					} catch (IOException e) {
						return;
					}
				}
			});
			hangUp.setDaemon(true);
			hangUp.start();
		}
		System.setProperty("http.proxyPort", String.valueOf(off ? dead.getLocalPort() : server.getPort()));
	}

	/** Creates, starts and resumes a screen, as the system does when an Intent opens it. */
	protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
		Intent i = intent == null ? new Intent() : intent;
		i.setClass(RuntimeEnvironment.getApplication(), cls);
		ActivityController<T> controller = Robolectric.buildActivity(cls, i);
		return controller.setup().get();
	}

	protected <T extends Activity> T launch(Class<T> cls) {
		return launch(cls, null);
	}

	/** Opens the Activity that the given screen last started, as the system would. */
	protected Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			fail(from.getClass().getSimpleName() + " started no screen");
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			return launch(cls, next);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Idles the main looper until the condition holds, or fails after ten seconds. */
	protected void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for the screen");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Logs in through the login screen, as a user does; returns the Home screen it opens. */
	protected Activity login(String user, String pass, boolean dealer) {
		Activity login = launch(Activity_Login.class);
		((EditText) login.findViewById(R.id.editTextUserName)).setText(user);
		((EditText) login.findViewById(R.id.editTextPassword)).setText(pass);
		((RadioButton) login.findViewById(dealer ? R.id.radioemployee12 : R.id.radiocustomer1)).setChecked(true);
		login.findViewById(R.id.buttonLogin).performClick();
		idleUntil(() -> popup() != null);
		popup().findViewById(R.id.close).performClick();
		return follow(login);
	}

	/** The popup_window dialog that is showing, or null. */
	protected Dialog popup() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && d.findViewById(R.id.tv_popup) != null ? d : null;
	}

	/** The text of the popup_window dialog that is showing. */
	protected String popupText() {
		return ((TextView) popup().findViewById(R.id.tv_popup)).getText().toString();
	}
}
