/*
 * Screen that fetches company contact details with one POST request when it is created, and shows
 * the address, phone and email in three TextViews. A non-cancelable progress dialog is shown
 * before the request and dismissed by whichever listener runs, success or error. The home button
 * closes the screen.
 */
package com.solnevo.flyct.saiAgro;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import config.CustomRequest;
import config.ProjectConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Contact extends AppCompatActivity
{
	/**
	 * Created in makeJsonObjReqGetItem and dismissed by both listeners, so it must exist before
	 * either runs.
	 */
	private ProgressDialog pDialog;
	TextView txtcomp_addr,txt_phon,txtemail;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);

		Toolbar toolbar = (Toolbar)findViewById(R.id.app_action_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		txtcomp_addr = (TextView)findViewById(R.id.txtcomp_addr);
		txt_phon = (TextView)findViewById(R.id.txt_phon);
		txtemail = (TextView)findViewById(R.id.txtemail);
		// Runs after the TextViews are found, because the success listener writes into them.
		makeJsonObjReqGetItem();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		// The up arrow enabled in onCreate finishes this activity; super is still called
		// afterwards.
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void makeJsonObjReqGetItem()
	{
		pDialog = new ProgressDialog(Activity_Contact.this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();
		// Empty parameters: the request sends no fields.
		Map<String, String> params = new HashMap<>();
		// A new RequestQueue is created on each call rather than shared.
		RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
		CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, ProjectConfig.company_detail, params,createRequestSuccessListenerItem(),createRequestErrorListenerItem());
		requestQueue.add(jsObjRequest);
	}

	private Response.ErrorListener createRequestErrorListenerItem()
	{
		return new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				// Dismissing here matters because the dialog is not cancelable and would otherwise
				// stay up after a failed request.
				if (pDialog.isShowing())
					pDialog.dismiss();
				// Failures are only logged, and the TextViews keep whatever the layout gave them.
				Log.i("##","##"+error.toString());
			}
		};
	}

	private Response.Listener<JSONObject> createRequestSuccessListenerItem()
	{
		return new Response.Listener<JSONObject>()
		{
			@Override
			public void onResponse(JSONObject response)
			{
				if (pDialog.isShowing())
					pDialog.dismiss();
				Log.i("##", "##" + response.toString());
				try
				{
					// Throws JSONException if company_details is missing or not an array; the
					// dialog is already dismissed by then.
					JSONArray jsArr = response.getJSONArray("company_details");
					// Each element overwrites the same three views, so the last object wins; an
					// empty array leaves the texts unchanged.
					for (int i = 0; i < jsArr.length(); i++)
					{
						JSONObject obj = jsArr.getJSONObject(i);
						txtcomp_addr.setText(obj.getString("comp_addr"));
						txt_phon.setText(obj.getString("comp_phone_no"));
						txtemail.setText(obj.getString("comp_email"));
					}
				}
				catch(JSONException e)
				{
					// A missing key stops the loop partway, leaving any texts already set from
					// earlier elements.
					e.printStackTrace();
				}
			}
		};
	}
}
