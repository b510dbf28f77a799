/*
 * Fetches the company profile and shows it on one screen. onCreate binds the views and then calls
 * makeJsonObjReqGetItem, which POSTs an empty parameter map to ProjectConfig.company_detail
 * through a Volley CustomRequest and shows a progress dialog the user cannot cancel. The field
 * pDialog is shared by the request start and both listeners, and either listener dismisses it. The
 * success listener reads the "company_details" array, writes each object's fields into the
 * TextViews and passes the logo URL to makeImageRequest, which loads it into the ImageView through
 * AppController's ImageLoader.
 */
package com.solnevo.flyct.saiAgro;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import config.CustomRequest;
import config.ProjectConfig;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_About extends ActionBarActivity
{
	Toolbar toolbar;

	private ProgressDialog pDialog;
	TextView txt_about,txt_tag,txtcomp_name,txtcomp_addr,txt_phon,txtemail,txt_bank_name,txt_factory_addr,txt_facebook_link,txt_linkedin_link,txt_twitter_link,txt_godown_addr,txt_comp_head_office,txt_comp_mission,txt_comp_vision,txtPurpose,txtvalues;
	String comp_about,comp_name,url,comp_addr,comp_phone_no,comp_email,comp_fax_no,bank_name,factory_addr,facebook_link,linkedin_link,twitter_link,godown_addr,comp_head_office,comp_vision,comp_mission;
	ImageView img;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or every lookup returns null.
		setContentView(R.layout.activity_about);

		Toolbar toolbar = (Toolbar)findViewById(R.id.app_action_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The logo's ImageView is looked up by the id textView2.
		img = (ImageView)findViewById(R.id.textView2);
		txtcomp_name = (TextView)findViewById(R.id.txtcomp_name);
		txtcomp_addr = (TextView)findViewById(R.id.txtcomp_addr);
		txt_phon = (TextView)findViewById(R.id.txt_phon);
		txtemail = (TextView)findViewById(R.id.txtemail);
		txt_tag = (TextView)findViewById(R.id.txt_tag);
		txt_about = (TextView)findViewById(R.id.txt_about);
		txt_bank_name = (TextView)findViewById(R.id.txt_bank_name);
		txt_factory_addr = (TextView)findViewById(R.id.txt_factory_addr);
		txt_facebook_link = (TextView)findViewById(R.id.txt_facebook_link);
		txt_linkedin_link = (TextView)findViewById(R.id.txt_linkedin_link);
		txt_twitter_link = (TextView)findViewById(R.id.txt_twitter_link);
		txt_godown_addr = (TextView)findViewById(R.id.txt_godown_addr);
		txt_comp_head_office = (TextView)findViewById(R.id.txt_comp_head_office);
		txt_comp_vision = (TextView)findViewById(R.id.txt_comp_vision);
		txt_comp_mission = (TextView)findViewById(R.id.txt_comp_mission);
		txtPurpose = (TextView)findViewById(R.id.txt_purpose);
		txtvalues = (TextView)findViewById(R.id.txtvalues);
		// The request is sent last, so every view field is already bound when the success listener
		// writes into it.
		makeJsonObjReqGetItem();
	}

	private void makeJsonObjReqGetItem()
	{
		// The dialog is stored in pDialog so both listeners can dismiss it; setCancelable(false)
		// keeps it up until a response or an error arrives.
		pDialog = new ProgressDialog(Activity_About.this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();
		Map<String, String> params = new HashMap<>();
		// A new queue is built for this call, separate from the AppController queue that the logo
		// request uses.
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
				// The isShowing check makes dismiss run only while the dialog is still visible.
				if (pDialog.isShowing())
					pDialog.dismiss();
				// Errors are only logged, so the views keep whatever text the layout gives them.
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
					// A missing "company_details" key throws JSONException, which the catch below
					// handles, so no view is filled.
					JSONArray jsArr = response.getJSONArray("company_details");
					// Each element writes into the same views, so with two entries the second one
					// is what stays on screen; an empty array changes nothing and requests no
					// logo.
					for (int i = 0; i < jsArr.length(); i++)
					{
						JSONObject obj = jsArr.getJSONObject(i);
 						// All getString calls run before any setText, so a missing key in an
 						// element throws before that element writes any text or starts its logo
 						// load.
 						comp_about = obj.getString("comp_about");
						comp_name = obj.getString("comp_name");
						url = obj.getString("comp_logo");
						comp_addr = obj.getString("comp_addr");
						comp_phone_no = obj.getString("comp_phone_no");
						comp_email = obj.getString("comp_email");
						comp_fax_no = obj.getString("comp_fax_no");
						String comp_tagline = obj.getString("comp_tagline");
						String bank_name = obj.getString("bank_name");
						String factory_addr = obj.getString("factory_addr");
						String facebook_link = obj.getString("facebook_link");
						String linkedin_link = obj.getString("linkedin_link");
						String twitter_link = obj.getString("twitter_link");
						String godown_addr = obj.getString("godown_addr");
						String comp_head_office = obj.getString("comp_head_office");
						String comp_vision = obj.getString("comp_vision");
						String comp_mission = obj.getString("comp_mission");
						String comp_purpose = obj.getString("core_purpose");
						String comp_values = obj.getString("core_values");

						txtcomp_name.setText(comp_name);
						txtcomp_addr.setText(comp_addr);
						txt_phon.setText(comp_phone_no);
						txtemail.setText(comp_email);
						// Only the tagline is parsed as HTML, so markup in it is rendered; all
						// other fields are shown as raw text.
						txt_tag.setText(Html.fromHtml(comp_tagline));
						txt_about.setText(comp_about);
						txt_bank_name.setText(bank_name);
						txt_factory_addr.setText(factory_addr);
						txt_facebook_link.setText(facebook_link);
						txt_linkedin_link.setText(linkedin_link);
						txt_twitter_link.setText(twitter_link);
						txt_godown_addr.setText(godown_addr);
						txt_comp_head_office.setText(comp_head_office);
						txt_comp_vision.setText(comp_vision);
						txt_comp_mission.setText(comp_mission);
						txtPurpose.setText(comp_purpose);
						txtvalues.setText(comp_values);
						// The logo load starts for each element, after its text has been set.
						makeImageRequest(url, img);
					}

				}
				catch(JSONException e)
				{
					// Views filled by earlier elements keep their text when a later element fails
					// to parse.
					e.printStackTrace();
					System.out.println("## e:" + e);
				}
			}
		};
	}
	private void makeImageRequest(String url, ImageView img)
	{
		ImageLoader imageLoader = AppController.getInstance().getImageLoader();
		// Only spaces are encoded: "logo a.png" becomes "logo%20a.png", while other characters
		// pass through unchanged.
		url = url.replace(" ", "%20");
		// The listener shows ico_loading while the load is pending and ico_error if it fails.
		imageLoader.get(url, ImageLoader.getImageListener(img, R.drawable.ico_loading, R.drawable.ico_error));
		//check if the image is already in cache
		Cache cache = AppController.getInstance().getRequestQueue().getCache();
		// The cache is searched with the same encoded URL that was requested.
		Cache.Entry entry = cache.get(url);
		if (entry != null)
		{
			try
			{
				new String(entry.data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
}
