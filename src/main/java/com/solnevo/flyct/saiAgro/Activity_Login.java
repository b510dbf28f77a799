/*
 * Signs in dealers and employees and keeps the signed-in user in a local SQLite table. On create,
 * the screen skips straight to Activity_Home when that table already holds a user. Otherwise the
 * login button checks both fields, picks a status from the radio buttons and runs LoginTask. The
 * task posts user, pass and status on a background thread and copies the reply into activity
 * fields. Back on the UI thread it replaces the stored user and shows a popup whose close button
 * opens home. The click handler must assign the shared fields before execute, because the task
 * reads them later.
 */
package com.solnevo.flyct.saiAgro;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import config.ProjectConfig;

import database.SQLiteAdapter;
import database.SqlDbHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds both the form input and the last parsed login record; LoginTask reads and writes these
 * fields directly instead of receiving parameters.
 */
public class Activity_Login extends ActionBarActivity {

    Toolbar toolbar;
    TextView textSignup;
    EditText edtUserName, edtPassword;
    /**
     * Captured from the fields on each valid click and read by LoginTask. It is strUserName, not a
     * value from the server, that ends up stored as the user name.
     */
    String strUserName, strPassword;
    Button btnLogin;

/**
 * Either dealer or employee. It is sent as the status parameter, decides which JSON shape
 * doInBackground parses, and is saved with the user.
 */
String status1;
    ProgressDialog progressDialog;
    NetworkUtils networkUtils;
    /**
     * Filled from the server reply, and some names hold other data. For employees cust_id equals
     * et_id and cust_landline gets the designation; for dealers cust_landline gets user_name.
     */
    String cust_id, cust_name, cust_contact, cust_landline, cust_addr, cust_landmark, cust_email, cust_reg_date, et_id;

    SQLiteAdapter dbhelper;
    private ProgressDialog pDialog;
    private SQLiteDatabase dataBase;



    String Post;


    String id;



    RadioButton radio_customer;
    RadioGroup radio_emp;
    RadioButton rd_dealer, rd_employee;
    int selectedId;

    LinearLayout ll_emp, ll_farmer;
    int width;
    private SqlDbHelper mHelper;
    private boolean isUpdate = true;

    String desgSO, desgFA, desgSM, desgRG, desgTM, desgAM, desgGM, desgMD, desgDitector, desgDealer;

    Activity context;
    int height;

    String Cust_telephoneno, Cust_faxno, Cust_Vattin, Cust_Csttin, Cust_Panno, Cust_establisheddate, Cust_bankno, Cust_ifccode, Cust_dateofbirth, Cust_Pincode;
    String Cust_creaditdays, Cust_Securitycheque, Cust_securitydespoite, Cust_Partnername, Cust_partnerbirthdate, Cust_Firmname, Cust_Pinaddress, Cust_paremanentaddress, Cust_statename;
    String Cust_Postaladdress, Cust_bankaccounttype, Cust_bankaddress, Cust_Creditlimit;

    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);


        // The adapter is opened before each use and closed right after, as every call in this
        // class does.
        dbhelper = new SQLiteAdapter(getApplicationContext());

        imageView = (ImageView) findViewById(R.id.imageView);
        networkUtils = new NetworkUtils();


        radio_emp = (RadioGroup) findViewById(R.id.radiousertype);
        rd_dealer = (RadioButton) findViewById(R.id.radioemployee12);
        rd_employee = (RadioButton) findViewById(R.id.radiocustomer1);
        ll_emp = (LinearLayout) findViewById(R.id.ll_employee);
        ll_farmer = (LinearLayout) findViewById(R.id.ll_farmer);

        selectedId = radio_emp.getCheckedRadioButtonId();

        edtUserName = (EditText) findViewById(R.id.editTextUserName);
        edtPassword = (EditText) findViewById(R.id.editTextPassword);

        btnLogin = (Button) findViewById(R.id.buttonLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Thread t = new Thread() {
                    public void run() {
                    }
                };
                t.start();

                strUserName = edtUserName.getText().toString();
                strPassword = edtPassword.getText().toString();
                selectedId = radio_emp.getCheckedRadioButtonId();
                radio_customer = (RadioButton) findViewById(selectedId);

                // An empty field blocks the request: it is cleared, shows its hint and takes
                // focus. The username is checked first, so only one field is flagged per click.
                if (strUserName.equals("")) {
                    edtUserName.setText("");
                    edtUserName.setHint("UserName");
                    edtUserName.requestFocus();
                } else if (strPassword.equals("")) {
                    edtPassword.setText("");
                    edtPassword.setHint("Password");
                    edtPassword.requestFocus();
                } else {

                    // Anything other than the dealer button being checked sends employee,
                    // including when no button is checked.
                    if (rd_dealer.isChecked()) {
                        status1 = "dealer";
                    } else {
                        status1 = "employee";
                    }


                    // A new task instance is made on each click, since an AsyncTask can be
                    // executed only once.
                    new LoginTask().execute();

                }

            }
        });


        textSignup = (TextView) findViewById(R.id.textViewSignup);
        textSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Activity_SignUp.class);
                startActivity(i);
            }
        });




        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        // A stored user means someone is already logged in: go straight to home
        dbhelper.openToRead();
            int totaluser = dbhelper.Get_Total_User();
        dbhelper.close();
        // finish keeps the login screen off the back stack, so Back from home does not return to
        // it.
        if(totaluser>0) {

            finish();
            Intent i = new Intent(getApplicationContext(), Activity_Home.class);
            startActivity(i);
        }

    }


    /**
     * Success popup. It cannot be cancelled, so the user must press close, which finishes this
     * screen and opens Activity_Home.
     */
    void alertLogin(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.popup_window);

        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);

        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent i = new Intent(getApplicationContext(), Activity_Home.class);
                startActivity(i);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Failure popup using the same layout; close only dismisses it, leaving the user on the login
     * form.
     */
    void alertNotLogin(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.popup_window);

        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);

        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    public class LoginTask extends AsyncTask<String, Void, Void> {
        /**
         * Stays empty unless the reply parses and has a result field. onPostExecute compares it to
         * the same literal as doInBackground to choose its branch.
         */
        String success = "";

        JSONObject sendData, data;
        String studId = "";
        String status = "";

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Activity_Login.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {

            // Sent as form pairs under the keys user, pass and status.
            List<NameValuePair> nameValuePair = new ArrayList<>();
            try {
                nameValuePair.add(new BasicNameValuePair("user", strUserName));
                nameValuePair.add(new BasicNameValuePair("pass", strPassword));
                nameValuePair.add(new BasicNameValuePair("status", status1));

                Log.i("#strUserName#", "" + strUserName);
                Log.i("#status1#", "" + status1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The network call can run here because doInBackground is off the main thread.
                // Errors from it or from JSON parsing are caught below.
                String strResponse = networkUtils.getNormalResponce(ProjectConfig.LOGIN, nameValuePair);
                Log.i("##", "## login response received");
                data = new JSONObject(strResponse);
                success = data.getString("result");
                Log.i("##", "###" + success);
                // Matched against this exact spelling; any other result skips parsing and ends as
                // a failed login.
                if (success.equals("Sucessfull")) {

                    if (status1.equals("employee")) {
                        JSONArray data1 = data.getJSONArray("data");

                        // Each element overwrites the same fields, so with several records the
                        // last one wins. An empty array leaves the fields as they were.
                        for (int i = 0; i < data1.length(); i++) {
                            JSONObject jobj = data1.getJSONObject(i);

                            et_id = jobj.getString("et_id");
                            cust_id = et_id;
                            cust_name = jobj.getString("et_name");
                            cust_contact = jobj.getString("et_contact");
                            cust_landline = jobj.getString("et_desig");
                            cust_addr = jobj.getString("et_add");
                            cust_landmark = jobj.getString("et_location");
                            cust_email = jobj.getString("et_email");
                            cust_reg_date = jobj.getString("et_join_date");

                            // Post is the lower-cased designation, e.g. SO becomes so.
                            Post = cust_landline.toLowerCase();
                            System.out.println("## emp_id:" + et_id);
                            // A Toast must be shown on the UI thread, so it is posted from this
                            // worker thread. It reads et_id when it runs, not when it is posted.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getApplicationContext(), et_id, Toast.LENGTH_LONG).show();
                                }
                            });

                        }
                    } else {
                        JSONArray data1 = data.getJSONArray("data");

                        for (int i = 0; i < data1.length(); i++) {

                            JSONObject jobj = data1.getJSONObject(i);
                            cust_id = jobj.getString("cust_id");
                            et_id = jobj.getString("et_id");
                            cust_name = jobj.getString("cust_name");
                            cust_contact = jobj.getString("cust_mob_no");
                            // Dealer records put user_name into cust_landline and et_id again into
                            // cust_landmark.
                            cust_landline = jobj.getString("user_name");
                            cust_addr = jobj.getString("cust_addr");
                            cust_landmark = jobj.getString("et_id");
                            cust_email = jobj.getString("cust_email");
                            cust_reg_date = jobj.getString("registration_date");
                            System.out.println("## cust_id:" + cust_id);

                        }

                    }

                }
            } catch (Exception e) {
                // Errors are only printed. A request that fails before result is read reaches
                // onPostExecute with success still empty, so the failure popup is shown.
                System.out.println("Error in http connection " + e.toString());
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismissed on both outcomes, before either popup appears.
            if (pDialog.isShowing())
                pDialog.dismiss();

            System.out.println("## status:" + status);
            if (success.equals("Sucessfull")) {

                    // The existing user is deleted before the insert, so that the count check in
                    // onCreate finds this login on the next start.
                    dbhelper.openToRead();
                    dbhelper.deleteUser();
                    dbhelper.close();

                    dbhelper.openToWrite();
                    // Stores the typed user name rather than the server's user_name, with status1
                    // recording the account type; the first argument is the fixed value 1.
                    dbhelper.insertUser(1, cust_id, et_id,cust_name,cust_contact,strUserName,cust_addr,cust_landmark,cust_email,cust_reg_date,status1);
                    dbhelper.close();
                    // The home screen opens only when this popup's close button is pressed.
                    alertLogin("Login Successfull.");

            } else {
                // Both fields are cleared, so the user must retype the full credentials.
                alertNotLogin("Login Failed,Try again.!");
                edtPassword.setText("");
                edtPassword.setHint("Password");
                edtUserName.setText("");
                edtUserName.setHint("UserName");
            }
        }

    }


}
