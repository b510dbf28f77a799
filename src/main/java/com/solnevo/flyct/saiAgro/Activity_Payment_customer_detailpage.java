/*
 * Shows the details of one payment. onCreate takes the payment id from the launching intent and
 * binds eight TextViews. It then posts the id as "pay_id" and fills those views from the
 * "payment_details" array in the response. Both a network error and a parse failure dismiss the
 * progress dialog and show the same retry toast.
 */
package com.solnevo.flyct.saiAgro;

import android.app.ProgressDialog;
import android.content.Intent;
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

import config.CustomRequest;
import config.ProjectConfig;

import database.SQLiteAdapter;
import database.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Payment_customer_detailpage extends ActionBarActivity {
    SQLiteAdapter dbhandle;
   
    String USERID;
    /**
     * Payment id from the launching intent; it is the only value sent to the server.
     */
    String PayId;
    TextView txtname,txtamount,txt_paydate,txtpayby,txtbankname,txtbranchname,txtaccountnumber,txtremark;
    Toolbar toolbar;
    private ProgressDialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_customer_detailpage);
        dbhandle = new SQLiteAdapter(getApplicationContext());
        Intent intent = this.getIntent();
        // The caller must start this screen with a "PayId" extra; with no extras at all,
        // getExtras() returns null and this line throws.
        PayId = intent.getExtras().getString("PayId");
        // Each read opens the database and closes it right after.
        dbhandle.openToRead();
        USERID = dbhandle.getUSerID();
        dbhandle.close();
    
        dbhandle.openToRead();
        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        System.out.println("## userdata size:" + userdata.size());
        // Each pass replaces USERID, so the last user row's cust_id is kept.
        for (int i = 0; i < userdata.size(); i++) {
            USERID = userdata.get(i).getCust_id();
        }
        dbhandle.close();
    
        txtname = (TextView)findViewById(R.id.txtname);
        txtamount= (TextView)findViewById(R.id.txtamount);
        txt_paydate = (TextView)findViewById(R.id.txt_paydate);
        txtpayby= (TextView)findViewById(R.id.txtpayby);
        txtbankname= (TextView)findViewById(R.id.txtbankname);
        txtbranchname= (TextView)findViewById(R.id.txtbranchname);
        txtaccountnumber= (TextView)findViewById(R.id.txtaccountnumber);
        txtremark= (TextView)findViewById(R.id.txtremark);
    
        // Runs after every TextView is bound, because the success listener writes into them.
        makeJsonGETCustomer();
    }

    private void makeJsonGETCustomer() {
    
        // The progress dialog cannot be cancelled, so the screen stays blocked until a listener
        // dismisses it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
    
        Map<String, String> params = new HashMap<String, String>();
        params.put("pay_id", PayId);

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(
                Request.Method.POST, ProjectConfig.old_payment_customer_detail, params,
                createRequestSuccessListenerCustomer(),
                createRequestErrorListenerCustomer());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerCustomer() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
                // Uses the application context, so the toast does not depend on this activity's
                // window.
                Toast.makeText(getApplicationContext(), "Payment detail loading Failed,Try again!", Toast.LENGTH_LONG).show();
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                pDialog.dismiss();
                }
                try {
                    
                    JSONArray data1 = response.getJSONArray("payment_details");
                    // Each row writes to the same eight views, so with several rows only the last
                    // one stays visible; an empty array leaves the views as the layout set them.
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        // These five fields are required: if one is missing, getString throws,
                        // control jumps to the outer catch with the failure toast, and that row's
                        // views are not touched.
                        String cust_name=jobj.getString("cust_name");
                        String amt=jobj.getString("amt");
                        String pay_date=jobj.getString("pay_date");
                        String pay_by=jobj.getString("pay_by");
                        String remark=jobj.getString("pay_remark");
    
                        // bank fields are optional; keep "-" when absent
                        String  bank_name="-";
                        // Each optional field has its own try, so a missing bank_name does not
                        // stop branch_name or acc_no from being read.
                        try {
                            bank_name = jobj.getString("bank_name");
                        }
                        catch (Exception e){}
    
                        String  branch_name="-";
                        try {
                            branch_name = jobj.getString("branch_name");
                        }
                        catch (Exception e){}
    
                        String  acc_no="-";
                        try {
                            acc_no = jobj.getString("acc_no");
                        }
                        catch (Exception e){}
    
                        // Views are set only after every field of the row is read, so a row never
                        // shows part old and part new values.
                        txtname.setText(cust_name);
                        txtamount.setText(amt);
                        txt_paydate.setText(pay_date);
                        txtpayby.setText(pay_by);
                        txtbankname.setText(bank_name);
                        txtbranchname.setText(branch_name);
                        txtaccountnumber.setText(acc_no);
                        txtremark.setText(remark);
    
    
                    }
                }catch (Exception e){
                    System.out.println("Error in http connection " + e.toString());
                    Toast.makeText(getApplicationContext(), "Payment detail loading Failed,Try again!", Toast.LENGTH_LONG).show();
                }
                // Sits after the try, so the raw response is logged on both success and parse
                // failure.
                Log.i("##", "##" + response.toString());
            
            }
        };
    }
}
