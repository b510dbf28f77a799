/*
 * Lists the locally stored cart as pack names with quantities and uploads it as stock for the
 * stored user. The cart is read once in onCreate, and the same cartlist feeds both the list view
 * and the payload that Submit_Stock sends to ProjectConfig.SUBMIT_STOCK. On the exact success
 * reply the local cart is deleted and a popup leads on to Activity_View_Stock. On any other reply
 * the cart is kept, so the user can try again.
 */
package com.solnevo.flyct.saiAgro;

import adapters.Stock_Detail_Adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import config.ProjectConfig;

import database.Cart;
import database.SQLiteAdapter;
import database.User;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Submit_Stock extends AppCompatActivity
{
	SQLiteAdapter dbhandle;
	NetworkUtils networkUtils;
	ListView lv_submit_stock;
	Button btn_submit_stock;
	/**
	 * cust_id of the last stored user row, sent as et_id; it stays empty when there are no users.
	 */
	String custid="";
	private ProgressDialog pDialog;
	ArrayList<Cart> cartlist;
	/**
	 * Parallel display lists in cart order. They show each item's name, while the payload sends
	 * its p_id.
	 */
	ArrayList<String> pack_list = new ArrayList<String>();
	ArrayList<String> qty_list = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_stock);
		Toolbar toolbar = (Toolbar)findViewById(R.id.app_action_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		dbhandle = new SQLiteAdapter(getApplicationContext());
		networkUtils = new NetworkUtils();

		lv_submit_stock = (ListView)findViewById(R.id.lv_submit_stock);
		btn_submit_stock = (Button)findViewById(R.id.btn_submit_stock);

		dbhandle.openToRead();
		ArrayList<User> userdata = dbhandle.retrieveAllUser();
		for (int i = 0; i < userdata.size(); i++) {
			custid = userdata.get(i).getCust_id();
		}
		cartlist = dbhandle.retrieveAllCart();
		dbhandle.close();
		for (int i = 0; i < cartlist.size(); i++) {
			pack_list.add(cartlist.get(i).getPname());
			qty_list.add(cartlist.get(i).getPqty());
		}
		lv_submit_stock.setAdapter(new Stock_Detail_Adapter(this, pack_list, qty_list));

		btn_submit_stock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				new Submit_Stock().execute();
			}
		});
	}//oncreate end


	private class Submit_Stock extends AsyncTask<String, Void, Void>
	{
		/**
		 * Stays empty unless the reply parses and carries a Sucess key.
		 */
		String success = "";

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			pDialog = new ProgressDialog(Activity_Submit_Stock.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected Void doInBackground(String... arg0) {
			try
			{
				JSONArray jsonArrayStock = new JSONArray();
				// One object per cart entry with item_id and qty; an empty cart sends an empty
				// orderdata array.
				for (int i = 0; i < cartlist.size(); i++) {
					JSONObject jsonObjectStock = new JSONObject();
					jsonObjectStock.put("item_id", cartlist.get(i).getP_id());
					jsonObjectStock.put("qty", cartlist.get(i).getPqty());
					jsonArrayStock.put(jsonObjectStock);
				}
				JSONObject sendData = new JSONObject();
				sendData.put("et_id", custid);
				sendData.put("orderdata", jsonArrayStock);
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				nameValuePair.add(new BasicNameValuePair("jsondata", sendData.toString()));
				String strResponse = networkUtils.getNormalResponce(ProjectConfig.SUBMIT_STOCK, nameValuePair);
				success = new JSONObject(strResponse).getString("Sucess");
			}
			catch (Exception e) {
				System.out.println("Error in http connection "+e.toString());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pDialog.isShowing())
				pDialog.dismiss();
			// The cart is deleted as soon as success is known, before the popup appears.
			if (success.equals("One Record sucessfully insereted.")) {
				dbhandle.openToWrite();
				dbhandle.deleteCart();
				dbhandle.close();
				stockSubmited("Stock Submited Successfully.");
			}
			else {
				alertMessage("Check your Network Connection...");
			}
		}
	}

	void stockSubmited(String msg) {
		final Dialog dialog = new Dialog(this);
		dialog.setTitle("Welcome");
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.popup_window);
		TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
		text.setText("" + msg);
		Button dialogButton = (Button) dialog.findViewById(R.id.close);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				// finish() only marks the activity to close; the next lines still run, starting
				// Activity_View_Stock and dismissing the popup.
				finish();
				Intent intent = new Intent(getApplicationContext(), Activity_View_Stock.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	void alertMessage(String msg) {
		final Dialog dialog = new Dialog(this);
		dialog.setTitle("Welcome");
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.popup_window);
		TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
		text.setText("" + msg);
		Button dialogButton = (Button) dialog.findViewById(R.id.close);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem)
	{
		switch (menuItem.getItemId())
		{
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(menuItem);
	}
}
