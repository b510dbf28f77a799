/*
 * Lists the stored customer's orders. onCreate reads the customer id and contact details from the
 * local SQLite user table. mix then attaches an empty adapter to the list view and starts
 * GetAll_Order. That task posts cust_id to ProjectConfig.ORDER on a background thread and parses
 * the report array into MyOrderList. On the main thread it dismisses the progress dialog and
 * appends each order to the adapter. custid and MyOrderList are fields shared between onCreate,
 * the background thread and onPostExecute.
 */
package com.solnevo.flyct.saiAgro;

import adapters.Myall_Order_Adaptor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import config.ProjectConfig;

import database.MyOrder;
import database.SQLiteAdapter;
import database.User;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_myallOrder extends ActionBarActivity {
	Toolbar toolbar;
	ArrayList<MyOrder> MyOrderList= new ArrayList<MyOrder>();
	String custid="",address="",mobilenumber="",name="";
	
	NetworkUtils networkUtils;
	SQLiteAdapter dbhandle;
	ListView listview_mix;
	private ProgressDialog pDialog;
	Myall_Order_Adaptor myall_order_adaptor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myall_order);
		toolbar = (Toolbar) findViewById(R.id.app_action_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		dbhandle = new SQLiteAdapter(getApplicationContext());
		// A read-only handle is opened just for the user lookup and closed right after the loop.
		dbhandle.openToRead();
		
		ArrayList<User> userdata = dbhandle.retrieveAllUser();
		
		System.out.println("## userdata size:" + userdata.size());
			
			// Each stored user overwrites these fields, so with several rows the last one wins.
			// With none, custid stays "" and the request is sent with an empty cust_id.
			for (int i = 0; i < userdata.size(); i++) {
				custid = userdata.get(i).getCust_id();
				mobilenumber=userdata.get(i).getCust_contact();
				address=userdata.get(i).getCust_addr();
				name=userdata.get(i).getCust_name();
				System.out.println("## custid:" + custid);
				
			}
			
			dbhandle.close();
		
			networkUtils=new NetworkUtils();
		
		mix();
	}

	
	void mix(){
		listview_mix =  ((ListView) findViewById(R.id.mixlistview));				
		// The adapter starts empty, and setNotifyOnChange(true) makes each add in addToMix refresh
		// the list.
		myall_order_adaptor = new Myall_Order_Adaptor(this, R.layout.notification_row);
		listview_mix.setAdapter(myall_order_adaptor);
		myall_order_adaptor.setNotifyOnChange(true);
		myall_order_adaptor.notifyDataSetChanged();
		new GetAll_Order().execute();
		
		listview_mix.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});	
	}
	
	private void addToMix(MyOrder mixLog) {
		myall_order_adaptor.add(mixLog);
	}
	

	 /**
	  * getCurrentFocus() returns null when no view has focus, and this line then throws
	  * NullPointerException.
	  */
	 public static void hidekeyboard(Activity context) {
			InputMethodManager imm=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
	 }
	 
	 public class GetAll_Order extends AsyncTask<String, Void, Void> {
			JSONObject data,sendData;
			String success = "",studId = "",status="";
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pDialog = new ProgressDialog(Activity_myallOrder.this);
		        pDialog.setMessage("Please wait...");
		        pDialog.setCancelable(false);
		        pDialog.show();
			}
			
			@Override
			protected Void doInBackground(String... params) {
				// The list is replaced on the worker thread before the request; onPostExecute
				// reads it only after this method returns.
				MyOrderList = new ArrayList<MyOrder>();
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				try {
					nameValuePair.add(new BasicNameValuePair("cust_id",custid ));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					Log.i("", "##" + nameValuePair.toString());
					// This blocking network call is allowed here because doInBackground runs off
					// the main thread.
					String strResponse = networkUtils.getNormalResponce(ProjectConfig.ORDER, nameValuePair);
					Log.i("##", "##" + strResponse);
					
					data = new JSONObject(strResponse);
					JSONArray data1 = data.getJSONArray("report");
					
					// Each MyOrder gets its array index as the first value and an empty sender. A
					// missing key throws into the catch, which keeps only the orders parsed before
					// it.
					for (int i = 0; i < data1.length(); i++) {
						JSONObject jobj = data1.getJSONObject(i);
							String report_title = jobj.getString("report_title");
							String order_id = jobj.getString("ord_id");
							String co_status = jobj.getString("ord_status");
							String co_date = jobj.getString("ord_date");
							String who_send="";
						MyOrderList.add(new MyOrder(i, report_title, co_date, who_send,co_status,order_id));
					}
					
				} catch (Exception e) {
					// Any failure, network or JSON, is only printed; onPostExecute still runs and
					// shows whatever was collected.
					System.out.println("Error in http connection " + e.toString());
				}
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				if (pDialog.isShowing())
		            pDialog.dismiss();
				
				System.out.println("## status:"+status);
		
		
				// Runs on the main thread, which is where the adapter can be changed.
				for (int j = 0; j < MyOrderList.size(); j++) {
					addToMix(MyOrderList.get(j));
			    
				}
			}
		}
}
