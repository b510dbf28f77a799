/*
 * Drives the company profile, bank details and complaint screens from the Home tiles after a
 * login. The complaint tests cover several cases: a submission with a photo whose file the test
 * writes itself, the order of the validation messages, a cancelled camera, and a picture folder
 * that cannot be created. A content provider registered under the media store authority answers
 * the media scan call that the camera flow makes.
 */
package com.solnevo.flyct.saiAgro;

import static com.solnevo.flyct.saiAgro.DailyReportViewTest.tap;
import static com.solnevo.flyct.saiAgro.DailyReportViewTest.texts;
import static com.solnevo.flyct.saiAgro.DailyReportViewTest.type;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Company profile (Activity_About) and bank details (Activity_Company_details); a complaint with a photo (Activity_complaint_part). */
public class CompanyComplaintTest extends AppTestBase {

	/**
	 * This is set on the first tile call. JUnit builds a new instance for each test method, so
	 * each test logs in at most once.
	 */
	Activity home;

	/**
	 * Taps a Home tile and opens the screen it started; a later call reuses the same Home screen.
	 */
	Activity tile(int id) {
		if (home == null)
			home = login("emp1", "emp1", false);
		home.findViewById(id).performClick();
		return follow(home);
	}

	@Test
	public void companyProfileShowsItsDetailsAndLogoAndBankDetailsTheAccount() {
		Activity about = tile(R.id.img_comp_profile);
		ImageView logo = (ImageView) about.findViewById(R.id.textView2);
		// the logo is the stand-in's 64 x 64 picture; the image loader hands it over 100 ms after it arrives
		idleUntil(() -> {
			// Each pass moves the looper clock on 100 ms so that delayed posts run. The loop ends
			// once the logo is a bitmap 64 pixels wide.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return logo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 64;
		});
		// The texts come back in the order of the ids passed.
		assertEquals(asList("Sai Agro Pvt. Ltd.", "Growing together", "info@saiagro.example", "To be the farmer's first choice."),
				texts(about.getWindow().getDecorView(), R.id.txtcomp_name, R.id.txt_tag, R.id.txtemail, R.id.txt_comp_vision));

		Activity bank = tile(R.id.img_bank_detail);
		// The bank screen fills from a background load, so the test waits for a non-empty bank
		// name before comparing all three fields.
		idleUntil(() -> texts(bank.getWindow().getDecorView(), R.id.txtbankname).get(0).length() > 0);
		assertEquals(asList("Bank of Maharashtra", "60123456789", "MAHB0000456"),
				texts(bank.getWindow().getDecorView(), R.id.txtbankname, R.id.txtaccountnumber, R.id.txt_ifsc));
	}

	/** The device's media scanner, which Robolectric lacks: the camera intent's file:// address is scanned as itself. */
	public static class MediaScanner extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * Returns a Bundle whose EXTRA_STREAM is the file Uri of the given path; the other
		 * overrides answer null or 0.
		 */
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** Taps the photo button and answers the camera screen with the result code; returns the camera's intent. */
	Intent camera(Activity complaint, int result) {
		// The provider is registered before each tap, so it is in place whenever the photo button
		// starts the camera.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		complaint.findViewById(R.id.btn_uploadfile).performClick();
		Intent camera = shadowOf(complaint).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera screen's answer is delivered with null data, so the app has only the output
		// Uri it put in the intent.
		shadowOf(complaint).receiveResult(camera, result, null);
		return camera;
	}

	@Test
	public void aComplaintWithAPhotoIsSubmitted() throws Exception {
		Activity complaint = tile(R.id.img_complents);
		type(complaint, R.id.editText_about, "Sai Root 5 Kg");
		type(complaint, R.id.editText_heading, "Torn bags");
		type(complaint, R.id.editText_decription, "Two bags of the last order arrived torn.");
		// No camera writes the file, so the test writes three bytes to the output path itself to
		// give the upload something to send.
		Uri photo = camera(complaint, Activity.RESULT_OK).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.write(new File(photo.getPath()).toPath(), new byte[] { 1, 2, 3 });
		assertEquals("Complaint Submitted Successfully..!!", tap(complaint, R.id.btn_submit, this));
		// A successful submit goes on to the Home screen.
		assertEquals(Activity_Home.class.getName(), shadowOf(complaint).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aComplaintNeedsAHeadingAndAPhoto() {
		Activity complaint = tile(R.id.img_complents);
		type(complaint, R.id.editText_about, "Sai Root 5 Kg");
		type(complaint, R.id.editText_decription, "Two bags of the last order arrived torn.");
		// Without a heading, the heading message comes before the photo check.
		assertEquals("Please Enter Complaint Heading.", tap(complaint, R.id.btn_submit, this));
		type(complaint, R.id.editText_heading, "Torn bags");
		assertEquals("Please Capture Image.", tap(complaint, R.id.btn_submit, this));

		// A cancelled capture shows its popup from the result alone, with no tap, so its text is
		// read and closed here.
		camera(complaint, Activity.RESULT_CANCELED);
		assertEquals("User cancelled image capture.", popupText());
		popup().findViewById(R.id.close).performClick();
		assertEquals("Please Capture Image.", tap(complaint, R.id.btn_submit, this));
	}

	@Test
	public void aPhotoWithNowhereToKeepItIsRefusedWithAMessage() throws Exception {
		Activity complaint = tile(R.id.img_complents);
		// the app's picture folder can't be made: its name is taken by a link into a plain file
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File plain = new File(pictures, "plain");
		Files.write(plain.toPath(), new byte[0]);
		Files.createSymbolicLink(new File(pictures, "AppImages").toPath(), new File(plain, "AppImages").toPath());
		assertEquals("Sorry! Failed to capture image.", tap(complaint, R.id.btn_uploadfile, this));
		assertEquals(null, shadowOf(complaint).getNextStartedActivity());
	}
}
