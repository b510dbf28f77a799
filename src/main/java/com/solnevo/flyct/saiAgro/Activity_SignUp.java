/*
 * Registers a new account. The button checks six fields, then SignUpTask sends them as form fields
 * to ProjectConfig.SIGNUP and shows the server's Sucess text in a popup. The field values and
 * Result are activity fields shared by the click handler, the background task and the popup, so
 * the task uses what was captured at tap time. The screen closes only when that popup is dismissed
 * after the exact success reply.
 */
package com.solnevo.flyct.saiAgro;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import config.ProjectConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Activity_SignUp extends AppCompatActivity {

    EditText edtName, edtMobile, edtAddress, edtEmail, edtUserName, edtPassword;
    /**
     * Captured untrimmed at tap time, so a field holding only spaces passes the checks.
     */
    String strName, strMobile, strAddress, strEmail, strUserName, strPassword;
    Button btnSignup;

    NetworkUtils networkUtils;
    private ProgressDialog pDialog;
    /**
     * Server reply text; empty means no usable reply. It is reset at the start of each task, so an
     * earlier result cannot carry into a new attempt.
     */
    String Result = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        networkUtils = new NetworkUtils();

        edtName = (EditText) findViewById(R.id.editTextName);
        edtMobile = (EditText) findViewById(R.id.editTextMobile);
        edtAddress = (EditText) findViewById(R.id.editTextAddress);
        edtEmail = (EditText) findViewById(R.id.editTextEmail);
        edtUserName = (EditText) findViewById(R.id.editTextUserName);
        edtPassword = (EditText) findViewById(R.id.editTextPassword);

        btnSignup = (Button) findViewById(R.id.buttonSignup);
        btnSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                strName = edtName.getText().toString();
                strMobile = edtMobile.getText().toString();
                strAddress = edtAddress.getText().toString();
                strEmail = edtEmail.getText().toString();
                strUserName = edtUserName.getText().toString();
                strPassword = edtPassword.getText().toString();

                // For the first empty field, in this order, the hint is set and focus moves there;
                // no message is shown and no request is sent.
                if (strName.equals("")) {
                    edtName.setHint("Name");
                    edtName.requestFocus();
                } else if (strMobile.equals("")) {
                    edtMobile.setHint("Mobile No");
                    edtMobile.requestFocus();
                } else if (strAddress.equals("")) {
                    edtAddress.setHint("Address");
                    edtAddress.requestFocus();
                } else if (strEmail.equals("")) {
                    edtEmail.setHint("Email");
                    edtEmail.requestFocus();
                } else if (strUserName.equals("")) {
                    edtUserName.setHint("UserName");
                    edtUserName.requestFocus();
                } else if (strPassword.equals("")) {
                    edtPassword.setHint("Password");
                    edtPassword.requestFocus();
                } else {
                    new SignUpTask().execute();
                }
            }
        });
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

    /**
     * Non-cancelable popup. Its close button finishes the activity only when Result is the exact
     * success text, so any other reply keeps the form open for another try.
     */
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
            public void onClick(View v) {
                dialog.dismiss();
                if (Result.equals("One Record sucessfully insereted.")) {
                    finish();
                }
            }
        });
        dialog.show();
    }

    public class SignUpTask extends AsyncTask<Void, Void, Void> {
        JSONObject data;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Activity_SignUp.this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the user cannot start a second request while one is running.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Result = "";
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("cust_name", strName));
            nameValuePair.add(new BasicNameValuePair("cust_mob_no", strMobile));
            nameValuePair.add(new BasicNameValuePair("cust_addr", strAddress));
            nameValuePair.add(new BasicNameValuePair("cust_email", strEmail));
            nameValuePair.add(new BasicNameValuePair("user_name", strUserName));
            nameValuePair.add(new BasicNameValuePair("password", strPassword));
            try {
                String strResponse = networkUtils.getNormalResponce(ProjectConfig.SIGNUP, nameValuePair);
                Log.i("##", "##" + strResponse);
                data = new JSONObject(strResponse);
                // Any failure (connection, JSON parsing or a missing Sucess key) goes to the catch
                // and leaves Result empty.
                Result = data.getString("Sucess");
            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            // An empty Result gives the network message; any other reply, success or not, is shown
            // verbatim.
            if (Result.equals("")) {
                alertMessage("Please check your network connection.");
            } else {
                alertMessage(Result);
            }
        }
    }
}
