/*
 * Shows one customer's full profile. onCreate reads the customer id from the launching intent,
 * binds the text views and starts GetProfile. GetProfile shows a blocking progress dialog and
 * posts the id to the server on a worker thread. It parses the cust_details array into the
 * activity's string fields, which carry the values from the background step to the UI step. Back
 * on the UI thread it dismisses the dialog and copies those strings into the matching text views;
 * a failed request or parse shows a toast, but the views are still filled with whatever was
 * parsed.
 */
package com.solnevo.flyct.saiAgro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import config.ProjectConfig;

import database.SQLiteAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Customer_Profile extends ActionBarActivity {
    Toolbar toolbar;
    ImageView back_button;
    TextView txtname,txtnumber,txtaddress1,txtaddress2,txtaddress3,txt_email,txt_username,txt_password,UserName,
            Panno,Bankaccountno,Bankaddress,Accounttype,Ifccode,Creditlimit,Creaditdays,Securitycheque,
            Securitydesposite,Postaladdress,Pincode,Statename,Telephoneno,
            Birthdate,Partnername,Partnerbirthdate,Parementaddress,Dateofestablished,Vattinno,Csttinno,Fertilizerno,FirmName;
    ImageView img_profilepic;
    Button btn_submit;
    ImageView imgEdit;
    SQLiteAdapter dbhandle;
    NetworkUtils networkUtils;
    String USERID,str_landlinenumber;
    /**
     * Created in GetProfile.onPreExecute and closed in onPostExecute; it is a field so that both
     * phases reach the same dialog.
     */
    private ProgressDialog pDialog;
    String custid;
    /**
     * Written by GetProfile.doInBackground and read by onPostExecute. The str_ values start as
     * empty strings and the rest start as null, and each keeps that starting value for any key the
     * response never supplied.
     */
    String str_cname="",str_contactnumber="",str_address="",str_emailid="",str_username="",UserName1,Accounttype1,Bankaccountno1,
            Bankaddress1,Birthdate1,Creaditdays1,Creditlimit1,Csttinno1,Dateofestablished1,Fertilizerno1,Securitydesposite1,
            Statename1,Telephoneno1,Vattinno1,Ifccode1,FirmName1,Panno1,Securitycheque1,Pincode1,Postaladdress1,Parementaddress1,
            Partnerbirthdate1,Partnername1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_profile);


        toolbar = (Toolbar) findViewById(R.id.app_action_bar);
       setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dbhandle=new SQLiteAdapter(getApplicationContext());
        networkUtils=new NetworkUtils();
        // The adapter is opened for reading only around the user id lookup and closed right after,
        // so no database handle stays open for the life of the activity.
        dbhandle.openToRead();
        USERID=dbhandle.getUSerID();
        dbhandle.close();

        Intent i=getIntent();
        // The launching intent must carry the customer id under the "id" extra; it is the only
        // parameter GetProfile sends.
        custid=i.getExtras().getString("id");


        txtname=(TextView)findViewById(R.id.txtname);
        txtnumber=(TextView)findViewById(R.id.txtnumber);
        txtaddress1=(TextView)findViewById(R.id.txtaddress1);
        txt_email=(TextView)findViewById(R.id.txt_email);
        FirmName=(TextView)findViewById(R.id.txtfirmname);
        UserName=(TextView)findViewById(R.id.txtusername);
        Panno=(TextView)findViewById(R.id.txtpanno);
        Bankaccountno=(TextView)findViewById(R.id.txtbankaccountno);
        Bankaddress=(TextView)findViewById(R.id.txtbankaddress);
        Accounttype=(TextView)findViewById(R.id.txtaccounttype);
        Ifccode=(TextView)findViewById(R.id.txtifccode);
        Creditlimit=(TextView)findViewById(R.id.txtcreaditlimit);
        Creaditdays=(TextView)findViewById(R.id.txtcreaditdays);
        Securitycheque=(TextView)findViewById(R.id.txtsecuritycheque);
        Securitydesposite=(TextView)findViewById(R.id.txtsecuritydeposite);
        Postaladdress=(TextView)findViewById(R.id.txtpostaladdress);
        Pincode=(TextView)findViewById(R.id.txtpincode);
        Statename=(TextView)findViewById(R.id.txtstatename);
        Telephoneno=(TextView)findViewById(R.id.txttelephoneno);
        Birthdate=(TextView)findViewById(R.id.txtbirthdate);
        Partnername=(TextView)findViewById(R.id.txtpartnername);
        Partnerbirthdate=(TextView)findViewById(R.id.txtpartnerbirthdate);
        Parementaddress=(TextView)findViewById(R.id.txtparmentaddress);
        Dateofestablished=(TextView)findViewById(R.id.txtestablisheddate);
        Bankaddress=(TextView)findViewById(R.id.txtbankaddress);
        Vattinno=(TextView)findViewById(R.id.txtvattinno);
        Csttinno=(TextView)findViewById(R.id.txtcsttinno);
        Fertilizerno=(TextView)findViewById(R.id.txtfertilizerno);

        // Started only after every view is bound, because onPostExecute writes into these views.
        new GetProfile().execute();
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
     * so the blocking network call and JSON parsing stay off the UI thread.
     */
    public class GetProfile extends AsyncTask<String, Void, Void>
    {
        /**
         * Holds the parsed response. The catch block sets it back to null, and that null is the
         * only signal onPostExecute uses to detect a failure.
         */
        JSONObject data;
        String success;
        JSONObject sendData;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Activity_Customer_Profile.this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the user cannot close it before onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(String... params) {

            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            try {
                // The customer id goes out as the single cust_id form parameter.
                nameValuePair.add(new BasicNameValuePair("cust_id",custid));

            } catch (Exception e1) {
                e1.printStackTrace();
            }

            try {
                Log.i("", "##"+nameValuePair.toString());
                // Blocks this worker thread until the server replies; the body must parse as a
                // JSON object holding a cust_details array.
                String strResponse= networkUtils.getNormalResponce(ProjectConfig.EMPLIST,nameValuePair);
                Log.i("##", "## profile received");
                data = new JSONObject(strResponse);
                JSONArray data1=data.getJSONArray("cust_details");
                // Each element overwrites the same fields, so with several entries the last one
                // wins. An empty array leaves every field at its starting value and data stays
                // non-null, so no toast appears.
                for (int i=0;i<data1.length();i++){
                    JSONObject jobj=data1.getJSONObject(i);
                    // org.json getString throws when a key is missing, which jumps to the catch
                    // block; fields assigned before that key keep the values just parsed.
                    str_cname=jobj.getString("cust_name");
                    str_contactnumber=jobj.getString("cust_mob_no");
                    str_address=jobj.getString("cust_addr");
                    str_emailid=jobj.getString("cust_email");
                    UserName1=jobj.getString("user");
                    FirmName1=jobj.getString("firm_name");
                    Panno1=jobj.getString("cust_pan_no");
                    Bankaccountno1=jobj.getString("cust_bank_acc_no");
                    Accounttype1=jobj.getString("cust_acc_type");
                    Ifccode1=jobj.getString("cust_rtgs_ifsc_code");
                    Creditlimit1=jobj.getString("credit_limit");
                    Creaditdays1=jobj.getString("credit_days");
                    Securitydesposite1=jobj.getString("seq_deposit");
                    Securitycheque1=jobj.getString("seq_cheque");
                    Postaladdress1=jobj.getString("postal_addr");
                    Pincode1=jobj.getString("pincode");
                    Statename1=jobj.getString("state_name");
                    Telephoneno1=jobj.getString("telephone_no");
                    Birthdate1=jobj.getString("cust_dob");
                    Partnername1=jobj.getString("partner_name");
                    Partnerbirthdate1=jobj.getString("partner_dob");
                    Parementaddress1=jobj.getString("parmanent_addr");
                    Dateofestablished1=jobj.getString("establish_date");
                    Bankaddress1=jobj.getString("cust_bank_addr");
                    Vattinno1=jobj.getString("cust_vat_tin");
                    Csttinno1=jobj.getString("cust_c_s_t_tin");
                    Fertilizerno1=jobj.getString("fertilizer_no");

                }


            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());
                // Nulling data marks the failure for onPostExecute, which checks no other error
                // flag.
                data = null;
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismissed only if it is still visible.
            if(pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Shows a message but does not return, so the views below are still filled with
            // whatever values the fields hold.
            if (data == null) {
                Toast.makeText(getApplicationContext(), "Profile could not be loaded.", Toast.LENGTH_SHORT).show();
            }

            // Runs on the UI thread, so updating views here is allowed, and AsyncTask makes the
            // field values written in doInBackground visible before onPostExecute is called.
            txtname.setText(str_cname);
            txtaddress1.setText(str_address);
            txtnumber.setText(str_contactnumber);
            txt_email.setText(str_emailid);
            UserName.setText(UserName1);
            Panno.setText(Panno1);
            Accounttype.setText(Accounttype1);
            Bankaccountno.setText(Bankaccountno1);
            Ifccode.setText(Ifccode1);
            Creditlimit.setText(Creditlimit1);
            Creaditdays.setText(Creaditdays1);
            Securitycheque.setText(Securitycheque1);
            Securitydesposite.setText(Securitydesposite1);
            Postaladdress.setText(Postaladdress1);
            Pincode.setText(Pincode1);
            Statename.setText(Statename1);
            Telephoneno.setText(Telephoneno1);
            Birthdate.setText(Birthdate1);
            Partnername.setText(Partnername1);
            Partnerbirthdate.setText(Partnerbirthdate1);
            Parementaddress.setText(Parementaddress1);
            Dateofestablished.setText(Dateofestablished1);
            Bankaddress.setText(Bankaddress1);
            Vattinno.setText(Vattinno1);
            Csttinno.setText(Csttinno1);
            Fertilizerno.setText(Fertilizerno1);
            FirmName.setText(FirmName1);

        }

    }
}
