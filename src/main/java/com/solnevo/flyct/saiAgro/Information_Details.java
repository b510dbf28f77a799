/*
 * Fetches the product list with a GET to the product service on a background task and shows it in
 * a list. allProduct shows a non-cancelable progress dialog and parses each "product_master" entry
 * into three parallel lists of id, name and image. Back on the main thread it dismisses the dialog
 * and sets a ListViewAdapter over those lists. A network or parse failure is only printed, and
 * whatever was parsed before it is still shown.
 */
package com.solnevo.flyct.saiAgro;

import adapters.ListViewAdapter;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;

import config.ProjectConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Information_Details extends AppCompatActivity {

	/**
	 * Parallel lists: index i in each belongs to the i-th product of the reply; only allProduct
	 * fills them, and they are never cleared.
	 */
	ArrayList<String> product_id_list = new ArrayList<String>();
	ArrayList<String> product_name_list = new ArrayList<String>();
	ArrayList<String> product_img_list = new ArrayList<String>();

	ListView listView1;

	NetworkUtils networkUtils;

	private ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information__details);

		Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		listView1 = (ListView) findViewById(R.id.listView1);

		networkUtils = new NetworkUtils();
		new allProduct().execute();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The toolbar's up arrow closes this screen.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	public class allProduct extends AsyncTask<String, Void, Void> {

		JSONObject data;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(Information_Details.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... arg) {

			try {

				String strResponse = networkUtils.getResponce(ProjectConfig.PRODUCTLIST);

				Log.i("##", "##" + strResponse);

				data = new JSONObject(strResponse);

				// A missing array or key throws to the catch below, which ends the loop with the
				// items read so far.
				JSONArray jsArr = data.getJSONArray("product_master");

				for (int i = 0; i < jsArr.length(); i++) {

					JSONObject obj = jsArr.getJSONObject(i);

					product_id_list.add(obj.getString("product_id"));
					product_name_list.add(obj.getString("product_name"));
					product_img_list.add(obj.getString("product_img"));

				}

			} catch (Exception e) {

				System.out.println("Error in http connection " + e.toString());

			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (pDialog.isShowing())
				pDialog.dismiss();

			listView1.setAdapter(new ListViewAdapter(Information_Details.this, product_id_list, product_name_list, product_img_list));

		}
	}

}
