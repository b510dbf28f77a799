/*
 * Lists products for stock entry and sends the user on to submit or view stock. onCreate reads the
 * customer id from the local SQLite user table, starts the allProduct task to download the product
 * list, and wires the click handlers. allProduct fetches ProjectConfig.PRODUCTLIST through
 * NetworkUtils off the UI thread, then copies the parsed items into Available_Stock_Adapter.
 * Tapping a row runs Activity_Take_Order.productDetails for that product. The cart icon, the
 * bottom bar and the count text open Activity_Submit_Stock only when the SQLite cart count is
 * above zero. A background thread re-reads that count every second and shows it until onDestroy
 * clears polling.
 */
package com.solnevo.flyct.saiAgro;

import adapters.Available_Stock_Adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import config.ProjectConfig;

import database.Packages;
import database.SQLiteAdapter;
import database.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Available_Stock extends AppCompatActivity
{
	SQLiteAdapter dbhandle;
	NetworkUtils networkUtils;
	LinearLayout layoutorder;
	ImageView cartimage,viewstock;
	Available_Stock_Adapter stock_adapter;
	ListView listview_mix;
	Handler mHandler = new Handler();
	TextView texttotalcount;
	/**
	 * These start as empty strings, so custid.equals("") works even when no user row exists.
	 */
	String custid="",address="",mobilenumber="",name="";
	private ProgressDialog pDialog;
	/**
	 * doInBackground fills this list, and onPostExecute copies it into the adapter.
	 */
	ArrayList<Packages> mixList =  new ArrayList<Packages>();
	/** The cart count poll runs until the screen is destroyed. */
	volatile boolean polling = true;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_available__stock);
		Toolbar toolbar = (Toolbar)findViewById(R.id.app_action_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		dbhandle = new SQLiteAdapter(getApplicationContext());
		networkUtils = new NetworkUtils();
		dbhandle.openToRead();
		ArrayList<User> userdata = dbhandle.retrieveAllUser();
		// The loop keeps the cust_id of the last user row; with no rows, custid stays "".
		for (int i = 0; i < userdata.size(); i++) {
			custid = userdata.get(i).getCust_id();
		}
		dbhandle.close();

		layoutorder = (LinearLayout)findViewById(R.id.linearlayoutbottom);
		listview_mix = (ListView)findViewById(R.id.mixlistview);
		cartimage = (ImageView)findViewById(R.id.imageView_search);
		viewstock = (ImageView)findViewById(R.id.imageView_view);
		texttotalcount = (TextView)findViewById(R.id.texttotalcount);

		// The adapter is created on the next line, after the task starts; this still works because
		// onPostExecute runs on the main thread and cannot run until onCreate has returned.
		new allProduct().execute();
		stock_adapter = new Available_Stock_Adapter(this, R.layout.notification_row);
		listview_mix.setAdapter(stock_adapter);
		// With notify-on-change on, each add made from onPostExecute refreshes the list.
		stock_adapter.setNotifyOnChange(true);
		stock_adapter.notifyDataSetChanged();
		listview_mix.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Packages product = stock_adapter.getItem(position);
				// The product id goes as a string together with the name, and this activity is
				// passed as the context.
				new Activity_Take_Order.productDetails(Activity_Available_Stock.this).execute("" + product.getPk_id(), product.getPk_name());
			}
		});


		cartimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				dbhandle.openToRead();
				// The cart count is read fresh from SQLite on every tap, so changes made on other
				// screens are seen.
				int cartCount = dbhandle.Get_Total_Cart();
				dbhandle.close();
				if (cartCount > 0)
				{
					final Intent i = new Intent(getApplicationContext(), Activity_Submit_Stock.class);
					startActivity(i);
				}
				else {
					alertMessage("Please Select Product.");
				}
			}
		});
		viewstock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				final Intent i = new Intent(getApplicationContext(), Activity_View_Stock.class);
				startActivity(i);
			}
		});

		texttotalcount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				// Without a customer id, this screen is finished and the login screen opens
				// instead of the submit screen.
				if(! custid.equals(""))
				{
					dbhandle.openToRead();
					int cartCount = dbhandle.Get_Total_Cart();
					dbhandle.close();
					if (cartCount > 0)
					{
						final Intent i = new Intent(getApplicationContext(), Activity_Submit_Stock.class);
						startActivity(i);
					}
					else {
						alertMessage("Please Select Product.");
					}
				}
				else
				{
					// finish() comes first so that pressing Back from the login screen does not
					// return here.
					finish();
					Intent intent = new Intent(getApplicationContext(),Activity_Login.class);
					startActivity(intent);
				}
			}
		});

		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				while (polling)
				{
					try
					{
						// Each cycle sleeps 1000 ms before posting, so a cart change made
						// elsewhere shows within about one second.
						Thread.sleep(1000);
						// mHandler was created while the activity was being built on the main
						// thread, so the posted runnable, including its setText, runs on the UI
						// thread.
						mHandler.post(new Runnable()
						{
							void refreshList() {
								dbhandle.openToRead();
								int cartCount = dbhandle.Get_Total_Cart();
								dbhandle.close();
								texttotalcount.setText("" + cartCount);
							}
							@Override
							public void run()
							{
								refreshList();
							}
						});
					}
					catch (Exception ignored) {

					}
				}
			}
		}).start();
		// This shows "0" at once, before the first poll tick a second later.
		texttotalcount.setText("0");

		layoutorder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				dbhandle.openToRead();
				int cartCount = dbhandle.Get_Total_Cart();
				dbhandle.close();
				if (cartCount > 0)
				{
					final Intent i = new Intent(getApplicationContext(), Activity_Submit_Stock.class);
					startActivity(i);
				}
				else {
					alertMessage("Please Select Product.");
				}
			}
		});
	}//oncreate end


	public class allProduct extends AsyncTask<String, Void, Void>
	{
		String success;
		JSONObject data;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// The clear runs on the UI thread; doInBackground then replaces mixList with a new
			// list.
			mixList.clear();
			pDialog = new ProgressDialog(Activity_Available_Stock.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected Void doInBackground(String... arg0) {
			mixList = new ArrayList<Packages>();
			try
			{
				// getResponce blocks, which is why it runs in doInBackground.
				String strResponse = networkUtils.getResponce(ProjectConfig.PRODUCTLIST);
				Log.i("##", "##" + strResponse);
				data = new JSONObject(strResponse);
				JSONArray jsArr = data.getJSONArray("product_master");
				for (int i = 0; i < jsArr.length(); i++) {
					JSONObject obj = jsArr.getJSONObject(i);
					int product_id = obj.getInt("product_id");
					String product_name = obj.getString("product_name");
					String  product_desc = obj.getString("product_desc");
					String  product_img = obj.getString("product_img");
					String  product_insert_date = obj.getString("product_insert_date");
					String  detail_desc ="";
					mixList.add(new Packages(product_id, product_name,product_desc,detail_desc,product_img,"0"));
				}
			}
			catch (Exception e) {
				// Any network or JSON failure ends the loop early; items already added stay in
				// mixList and are still shown.
				System.out.println("Error in http connection "+e.toString());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pDialog.isShowing())
				pDialog.dismiss();
			// Items reach the adapter only here, on the UI thread.
			for (int j = 0; j < mixList.size(); j++) {
				addToallproduct(mixList.get(j));
			}
		}
	}

	private void addToallproduct(Packages pkg) {
		stock_adapter.add(pkg);
	}
	void alertMessage(String msg) {
		// The dialog cannot be cancelled, so only its close button dismisses it.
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
	protected void onDestroy()
	{
		// The flag is cleared before super; the poll thread exits at its next loop check, up to
		// one sleep later.
		polling = false;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem)
	{
		switch (menuItem.getItemId())
		{
			// The up arrow finishes the screen, and the super call still runs after the switch.
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(menuItem);
	}
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}
}
