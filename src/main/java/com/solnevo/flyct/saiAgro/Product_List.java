/*
 * Shows a product list for the language id the launching intent carries. The activity starts the
 * allProduct task, which sends that id as "lang" to ProjectConfig.PRODUCTLIST off the main thread.
 * The task parses the "product_master" array into Packages objects in mixList, and onPostExecute
 * moves them into the list adapter. pDialog is shown in onPreExecute and dismissed in
 * onPostExecute, so it covers the whole load.
 */
package com.solnevo.flyct.saiAgro;

import adapters.AllProduct_Adaptor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;

import config.ProjectConfig;

import database.Packages;
import database.SQLiteAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Product_List extends ActionBarActivity {

	ArrayList<Packages> mixList = new ArrayList<Packages>();

	AllProduct_Adaptor allProduct_adaptor;
	ListView listview_mix;

	String custid = "", address = "", mobilenumber = "", name = "";

	ImageView cartimage;
	SQLiteAdapter dbhandle;
	NetworkUtils networkUtils;

	String lang_ID;

	private ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product__list);

		Toolbar toolbar = (Toolbar) this.findViewById(R.id.app_action_bar);
		this.setSupportActionBar(toolbar);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		listview_mix = (ListView) this.findViewById(R.id.mixlistview);

		networkUtils = new NetworkUtils();
		Intent intent = getIntent();
		// The activity must be started with extras holding a "lang_id" string, because getExtras
		// returns null when the intent has none.
		lang_ID = intent.getExtras().getString("lang_id");
		// Starting the task before the adapter exists works because onPostExecute is posted to the
		// main thread and cannot run until onCreate returns.
		new allProduct().execute();

		allProduct_adaptor = new AllProduct_Adaptor(this, R.layout.notification_row);
		listview_mix.setAdapter(allProduct_adaptor);
		// With notify-on-change set, each add in addToallproduct refreshes the list by itself.
		allProduct_adaptor.setNotifyOnChange(true);
		allProduct_adaptor.notifyDataSetChanged();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Runs only from onPostExecute, so the adapter is changed on the main thread.
	 */
	private void addToallproduct(Packages product) {
		allProduct_adaptor.add(product);
	}

	public class allProduct extends AsyncTask<String, Void, Void> {

		JSONObject data;
		String success;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// onPreExecute runs on the main thread inside execute(), so the dialog is showing
			// before onCreate finishes.
			mixList.clear();

			pDialog = new ProgressDialog(Product_List.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... arg) {

			int product_id = 0;
			String product_name = "";
			String product_desc = "";
			String product_img = "";
			String product_insert_date = "";
			String p_flag = "";
			String detail_desc = "";

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

			nameValuePair.add(new BasicNameValuePair("lang", lang_ID));

			// The background thread fills a new list object, and onPostExecute reads whatever
			// mixList refers to once this method returns.
			mixList = new ArrayList<Packages>();
			try {

				String strResponse = networkUtils.getNormalResponce(ProjectConfig.PRODUCTLIST,nameValuePair);

				Log.i("##", "##" + strResponse);
				Log.i("##", "#lang_ID :- #" + lang_ID);

				data = new JSONObject(strResponse);

				// A missing key or a bad entry throws into the catch below. Products parsed before
				// the failure stay in mixList and are still shown.
				JSONArray jsArr = data.getJSONArray("product_master");

				for (int i = 0; i < jsArr.length(); i++) {

					JSONObject obj = jsArr.getJSONObject(i);

					product_id = obj.getInt("product_id");
					product_name = obj.getString("product_name");
					product_desc = obj.getString("product_desc");
					product_img = obj.getString("product_img");
					product_insert_date = obj.getString("product_insert_date");
					p_flag = obj.getString("p_flag");

					mixList.add(new Packages(product_id,
							product_name, product_desc, detail_desc,
							product_img,"0"));

				}

			} catch (Exception e) {

				// Network and parse errors are only printed. This screen shows no message for an
				// empty result, so a failed load leaves the list blank.
				System.out.println("Error in http connection " + e.toString());

			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (pDialog.isShowing())
				pDialog.dismiss();

			// Items are copied one at a time, so a response with 3 products triggers 3 adapter
			// refreshes.
			for (int j = 0; j < mixList.size(); j++) {

				addToallproduct(mixList.get(j));

			}

		}
	}

}
