/*
 * Shows the company's bank details. On creation it POSTs an empty parameter map to
 * ProjectConfig.company_bank_detail through a Volley CustomRequest, with a progress dialog the
 * user cannot cancel and that either listener dismisses. The success listener reads the
 * "company_details" array and writes bank_name, acc_no and ifsc_code into three TextViews; a parse
 * failure shows a toast.
 */
package com.solnevo.flyct.saiAgro;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import config.CustomRequest;
import config.ProjectConfig;

import database.SQLiteAdapter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Company_details extends ActionBarActivity {

	SQLiteAdapter dbhandle;
	private ProgressDialog pDialog;
	String USERID, PayId;
	TextView txtbankname,txtaccountnumber,txt_ifsc;
	Toolbar toolbar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_details);
		toolbar = (Toolbar)findViewById(R.id.app_action_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		txtbankname = (TextView) findViewById(R.id.txtbankname);
		txtaccountnumber = (TextView) findViewById(R.id.txtaccountnumber);
		txt_ifsc = (TextView) findViewById(R.id.txt_ifsc);
		// The request is sent only after the three views are bound, because the success listener
		// writes into them.
		makeJsonGETCustomer();
	}

	private void makeJsonGETCustomer() {
		pDialog = new ProgressDialog(Activity_Company_details.this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();
		Map<String, String> params = new HashMap<>();
		// A new queue is built for this one request.
		RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
		CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, ProjectConfig.company_bank_detail, params,createRequestSuccessListenerCustomer(),createRequestErrorListenerCustomer());
		requestQueue.add(jsObjRequest);
	}

	private Response.ErrorListener createRequestErrorListenerCustomer() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (pDialog.isShowing())
					pDialog.dismiss();
				// A network error is only logged and shows no toast, unlike a parse failure.
				Log.i("##","##"+error.toString());
			}
		};
	}
	private Response.Listener<JSONObject> createRequestSuccessListenerCustomer() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (pDialog.isShowing())
					pDialog.dismiss();
				try{
					JSONArray data1 = response.getJSONArray("company_details");
					// Each element overwrites the same three views, so the last one wins; an empty
					// array leaves them unchanged and shows no toast.
					for (int i = 0; i < data1.length(); i++) {
						JSONObject company = data1.getJSONObject(i);
						// A missing key throws inside the loop; views already set keep their text,
						// so the bank name can show while the account number stays empty.
						String bank_name = company.getString("bank_name");
						txtbankname.setText(bank_name);
						txtaccountnumber.setText(company.getString("acc_no"));
						txt_ifsc.setText(company.getString("ifsc_code"));
					}
				}catch(Exception e)
				{
					System.out.println("Error in http connection "+e.toString());
					Toast.makeText(getApplicationContext(), "Bank details could not be loaded.", Toast.LENGTH_SHORT).show();
				}
				// The response is logged after parsing, whether parsing succeeded or not.
				Log.i("##","##"+response.toString());
			}
		};
	}
}
