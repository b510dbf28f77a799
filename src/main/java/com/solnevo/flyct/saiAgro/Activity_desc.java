/*
 * Shows one product's details and its price table. onCreate reads the product_id extra and posts
 * it to ProjectConfig.product_info through the shared Volley queue, while a progress dialog that
 * cannot be cancelled blocks the screen. The success listener dismisses the dialog and copies the
 * product_details fields into the text views. It then starts the image load and turns
 * packing_details into parallel string lists whose first entries are column headings, and adds one
 * TableRow per list index. The error listener only dismisses the dialog and logs the error. The
 * lists and text fields are activity state written by the success listener.
 */
package com.solnevo.flyct.saiAgro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import config.CustomRequest;
import config.ProjectConfig;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_desc extends ActionBarActivity {
	Toolbar toolbar;
	/**
	 * Product text values, filled from the product_details elements in the success listener;
	 * before any response arrives they are null.
	 */
	String product_id,product_desc,productname,product_img,productcontain,productusers,productbenifits;
	
	TextView textView_productname,textView_productdesc,textView_productcontain,textView_productusers,textView_productbenifits;
	
	/**
	 * Parallel lists read together by index. Index 0 holds the column headings and index i+1 holds
	 * the i-th packing entry. The table loop reads every list at each index below
	 * packinglist.size(), so each list needs at least that many entries.
	 */
	ArrayList<String>packingidlist = new ArrayList<String>();
	ArrayList<String>packinglist = new ArrayList<String>();
	ArrayList<String>ndp_per_ltr_kglist = new ArrayList<String>();
	ArrayList<String>mrp_per_ltr_kglist= new ArrayList<String>();
	ArrayList<String>Case_Price_list= new ArrayList<String>();
	
    String url;
    /**
     * Shared by makeJsonObjReqGetItem and both listeners; each listener dismisses it only if it is
     * still showing.
     */
    private ProgressDialog pDialog;
    ImageView img;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_desc);
		toolbar = (Toolbar) findViewById(R.id.app_action_bar);
		setSupportActionBar(toolbar);
		
		textView_productname=(TextView)findViewById(R.id.textView_productname);
		textView_productdesc=(TextView)findViewById(R.id.textView_productdesc);
		textView_productcontain=(TextView)findViewById(R.id.textView_productcontain);
		textView_productusers=(TextView)findViewById(R.id.textView_productusers);
		textView_productbenifits=(TextView)findViewById(R.id.textView_productbenifits);
		img=(ImageView)findViewById(R.id.textView_productImage);
		
		Intent i = getIntent();
		// getExtras() returns null when the starting Intent carries no extras, so this activity
		// must be started with a bundle holding product_id.
		product_id=i.getExtras().getString("product_id");
         
		makeJsonObjReqGetItem();
	}

	 /* requests the product details and packing prices for product_id */

    private void makeJsonObjReqGetItem() {
    	// The dialog is shown before the request is queued and the user cannot cancel it, so the
    	// screen stays blocked until one of the two listeners dismisses it.
    	pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        
        Map<String, String> params = new HashMap<String, String>();
           params.put("product_id", product_id);
         
		RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
		// The POST carries only product_id. A successful reply reaches the success listener as a
		// JSONObject, and any failure goes to the error listener.
		CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, ProjectConfig.product_info, params,
		        createRequestSuccessListenerItem(), createRequestErrorListenerItem());
		requestQueue.add(jsObjRequest);
         
    }
    
 /**
  * On failure the dialog is closed and the error logged; the text views keep their layout defaults
  * and no table rows are added.
  */
 private Response.ErrorListener createRequestErrorListenerItem() {
    	return new Response.ErrorListener() {

    		@Override
    		public void onErrorResponse(VolleyError error) {
    			
    			if (pDialog.isShowing())
    				pDialog.dismiss();
    			
    			Log.i("##", "##"+error.toString());
    		}
    	};
    }
    
    private Response.Listener<JSONObject> createRequestSuccessListenerItem() {
    	return new Response.Listener<JSONObject>() {

    		@Override
    		public void onResponse(JSONObject response) {
    	
    			packingidlist=new ArrayList<String>();
    			packinglist=new ArrayList<String>();
    			
    			ndp_per_ltr_kglist=new ArrayList<String>();
    			mrp_per_ltr_kglist=new ArrayList<String>();
    			
    			// The dialog is dismissed before parsing, so it closes even when parsing throws
    			// below.
    			if (pDialog.isShowing())
    				pDialog.dismiss();
    			
    			Log.i("##", "##"+response.toString());
  	 
    			try {
    				// getJSONArray throws JSONException when the key is missing or is not an
    				// array. That jumps to the catch and leaves the lists partly filled, but the
    				// views are still set afterwards.
    				JSONArray detailsArr = response.getJSONArray("product_details");
    				// Each element overwrites the same fields, so with several entries only the
    				// last is shown. With an empty array the fields keep their earlier values.
    				for (int i = 0; i < detailsArr.length(); i++) {
    						JSONObject obj = detailsArr.getJSONObject(i);
    						product_desc = obj.getString("product_desc");
    						productname = obj.getString("product_name");
    						product_img = obj.getString("product_img");
    						// These keys must match the response exactly; getString throws if any
    						// one is absent, which skips the rest of the parsing.
    						productcontain = obj.getString("mpoduct_contain");
    						productusers = obj.getString("poduct_uses");
    						productbenifits = obj.getString("poduct_benefits");
    					}
    				
    				JSONArray packingArr = response.getJSONArray("packing_details");
    				{
    					packingidlist.add("Sr.No");
    					packinglist.add("Packing");
    					ndp_per_ltr_kglist.add("Dealer Prize");
    					mrp_per_ltr_kglist.add("MRP Prize");
    					Case_Price_list.add("Case Price");
    				}
    				for (int i = 0; i < packingArr.length(); i++) {
    						JSONObject obj = packingArr.getJSONObject(i);
    						
    						
    						String packing = obj.getString("packing");
    						String mrp_per_ltr_kg = obj.getString("mrp_per_ltr_kg");
    						String ndp_per_ltr_kg = obj.getString("ndp_per_ltr_kg");
    						String Case_Price = obj.getString("case_price");
    					
    						// The serial number is 1-based: the entry at i = 2 gets "3", which
    						// matches its list index 3 after the heading.
    						packingidlist.add(""+(i+1));
    						packinglist.add(packing);
    						ndp_per_ltr_kglist.add(ndp_per_ltr_kg);
    						mrp_per_ltr_kglist.add(mrp_per_ltr_kg);
    						Case_Price_list.add(Case_Price);
    					}
    				
    			}catch (JSONException e) {
    				e.printStackTrace();
    				System.out.println("## e:" + e);
    			}
    			
    			
    				// These view updates run after the try block, so they happen even when parsing
    				// threw; any field not reached keeps its earlier value.
    				textView_productdesc.setText(product_desc);
    				// The benefits text is parsed as HTML so markup in it is shown styled. The
    				// string concatenation turns a null value into the text "null" instead of
    				// passing null.
    				textView_productbenifits.setText(Html.fromHtml(""+productbenifits));
    				textView_productcontain.setText(productcontain);
    				textView_productname.setText(productname);
    				textView_productusers.setText(productusers);
    				
    				// product_img is used directly as the image URL.
    				makeImageRequest( product_img,img);
    				
    				
			 

    				// The row count follows packinglist.size(): the heading plus one row per
    				// packing entry, so two entries give three rows.
    				TableLayout tl = (TableLayout) findViewById(R.id.t1);
    					
    					for (int j = 0; j < packinglist.size(); j++) {
    						TableRow tr = new TableRow(getApplicationContext());
    				 	if (j == 0) {
    							tr.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    						} else {
    							tr.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    						}
    				 	
    				 	TextView txt_id = new TextView(getApplicationContext());
    				 	
    				 	TextView txt_packing = new TextView(getApplicationContext());
    				 	TextView txt_mrp = new TextView(getApplicationContext());
    				 	TextView txt_dealer_prize = new TextView(getApplicationContext());
    				 	TextView txt_caseprice = new TextView(getApplicationContext());
    				 	
    				 	
    				 	txt_id.setText("" + packingidlist.get(j));
    				 	txt_id.setPadding(5, 5, 5, 5);
    				 	
    				 	txt_packing.setText("" + packinglist.get(j));
    				 	txt_packing.setPadding(5, 5, 5, 5);
			 		    // The packing cell asks for the full row width and centres its text.
			 		    txt_packing.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT,			
			 		    			LayoutParams.WRAP_CONTENT));
			 		   txt_packing.setGravity(Gravity.CENTER);
			 		   
			 		   
			 		   txt_dealer_prize.setText("" + ndp_per_ltr_kglist.get(j));
			 		  txt_mrp.setPadding(5, 5, 5, 5);
    				 
    				 	txt_mrp.setText(""+mrp_per_ltr_kglist.get(j));
    				 	txt_dealer_prize.setPadding(5, 5, 5, 5);
    				 	txt_caseprice.setText(""+Case_Price_list.get(j));
    				 	txt_caseprice.setPadding(5, 5, 5, 5);
    				 	
    				 
    					 
    				 	    // Backgrounds alternate: the heading row (j = 0) and every even row
    				 	    // use timetableheadercolor2, and odd rows use timetableheadercolor1.
    				 	    if ( j% 2 == 0) {
    				 			tr.setBackgroundResource(R.color.timetableheadercolor2);
    				 		} else {
    				 			tr.setBackgroundResource(R.color.timetableheadercolor1);
    				 		}
    				 	    
    		
    				 		txt_id.setTextColor(Color.BLACK);
    				 		
    				 		
    				 		txt_packing.setTextColor(Color.BLACK);
    				 		
    				 		txt_mrp.setTextColor(Color.BLACK);
    				 		txt_dealer_prize.setTextColor(Color.BLACK);
    				 		txt_caseprice.setTextColor(Color.BLACK);
    				 		
    		
    				 		
    				 	
    				 		txt_packing.setGravity(Gravity.CENTER);
    				 		 
    				 		txt_dealer_prize.setGravity(Gravity.CENTER);
    				 		txt_mrp.setGravity(Gravity.CENTER);
    				 		
    		
    				 		
    				 		 
    				 		// Cells go in the order Sr.No, packing, dealer price, MRP, case price,
    				 		// which is the same order as the heading entries added above.
    				 		tr.addView(txt_id);
    				 		
    				 	
    				 		tr.addView(txt_packing);
    				 		tr.addView(txt_dealer_prize);
    				 		tr.addView(txt_mrp);
    				 		tr.addView(txt_caseprice);
    				 	

    				 		// Add row to TableLayout.
    				 		tl.addView(tr, new TableLayout.LayoutParams(
    				 				ViewGroup.LayoutParams.FILL_PARENT,
    				 				ViewGroup.LayoutParams.WRAP_CONTENT));
    				 
    				}
    	 }
    	};
    }
    
    
    /**
     * Loads through the shared ImageLoader. The view shows ico_loading until the bitmap arrives
     * and ico_error if the load fails. The load is asynchronous, so this returns at once.
     */
    private void makeImageRequest(String url, final ImageView img) {

		ImageLoader imageLoader = AppController.getInstance().getImageLoader();
		imageLoader.get(url, ImageLoader.getImageListener(img,
				R.drawable.ico_loading, R.drawable.ico_error));

		// Look up the cached entry for the image url
		Cache cache = AppController.getInstance().getRequestQueue().getCache();
		Cache.Entry entry = cache.get(url);
		if (entry != null) {
			try {
				String data = new String(entry.data, "UTF-8");

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}




}
