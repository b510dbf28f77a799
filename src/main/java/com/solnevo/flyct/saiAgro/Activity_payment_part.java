/*
 * Collects dealer payments through three forms (cash, cheque and NEFT/RTGS net banking), checks
 * each form's required fields, asks for confirmation, and posts the values with Volley. On start
 * it reads the logged-in user's ids and user type from the local SQLite store. A customer pays for
 * its own account and never sees the dealer pickers. Other users first load a dealer list and pick
 * one, which sets the shared Selectedcustid and fetches that dealer's outstanding amount. Each
 * submit runs validation, then a confirm dialog, then a request method whose listeners dismiss the
 * shared progress dialog and either clear the form or report failure.
 */
package com.solnevo.flyct.saiAgro;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import config.CustomRequest;
import config.ProjectConfig;

import database.SQLiteAdapter;
import database.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_payment_part extends ActionBarActivity {
    /**
     * emp_id, cb_name and etid are filled from the local user table in onCreate. Usertype decides
     * which of emp_id and etid each payment request sends as cust_id and which as emp_id, so all
     * three must be set before any submit.
     */
    String emp_id,etid,cb_name,Usertype;
    SQLiteAdapter dbhelper;
    EditText editTextamount_cash,editTextamount_cheque,editTextamount_netbanking;
    TextView txt_aviliblepoint,c1,c2;
    NetworkUtils networkUtils;
    ProgressDialog progressDialog;
    /**
     * cust_idlist and cust_namelist are parallel: position i of each describes the same dealer.
     * Every picker shows the names and reads the id at the same index, so any code that fills them
     * must add to both in the same order.
     */
    ArrayList<String> cust_idlist = new ArrayList<String>();
    ArrayList<String> cust_namelist = new ArrayList<String>();
    /**
     * pDialog is one field reused by every request. Each request method replaces it with a new
     * dialog before sending, and every listener dismisses whatever dialog the field holds when the
     * response arrives, not necessarily the one created for its own request.
     */
    private ProgressDialog pDialog;
    /**
     * Selectedcustid is the dealer that every form sends as cust_id for a non-customer user. An
     * empty value means no dealer is picked, and each submit button checks for that before
     * anything else. cust_point keeps the last pending amount the server returned.
     */
    String Selectedcustid = "", cust_point = "";
    String strcomplaint = "",strfeedback = "";
    EditText edit_paymentreceptno,ed_chequeNo,edtCompanyname,edtNft_rtgsno,edt_ddate;
    RelativeLayout r_mobile,r_dth,r_electricity;
    LinearLayout mobile,dth,electricity;
    String str_receptno;
    String str_thirdparty_cash,str_thirdparty_check,str_thirdparty_netbanking;
    String str_customername_cash;
    String str_amount_cash;
    String Str_cdate;
    String str_amount_cheque;
    String str_bankname;
    String str_branchname;
    String str_accountnumber;
    String Str_Companyname;
    String str_custno_cheeque;
    String Str_Nftrtgsno;
    String Str_Depositelocation;
    String Str_Neftdate;
    String str_custno_netbanking;
    String str__type_netbanking;
    String str_amount_netbanking;
    String str_chequeno;
    String str_cheque_on_date;
    EditText editTextcustno_cheeque,editTextcustomername_cash,editTextcustno_netbanking;
    EditText edt_third_partycash,edt_third_partybanking,edt_third_partycheck;
    EditText editText_accountnumber,editTextbankname,editTextbranchname,editText_CompanyBankName;
    EditText editdepositelocation,edt_cdate;
    EditText ed_neftdate,editText_cheque_on_date;
    Button btn_submit_cash_pay,btn_submit_cheque_pay,btn_submit_netbanking_pay;
    int height,width;
    EditText editTexttype_netbanking;
    String str_CompanyBankName;
    /**
     * year, month and day are shared by all four date pickers, and the last one set overwrites
     * them. month is zero-based as Calendar gives it, which is why the displayed text adds one.
     */
    private int year;
    private int month;
    private int day;
    static final int DATE_PICKER_ID = 1111;
    static final int DATE_PICKER_ID1 = 2222;
    static final int DATE_PICKER_ID2 = 3333;
    /**
     * The pickers reset mYear, mMonth and mDay to today each time they open, so every picker
     * starts on today's date rather than on the date picked before.
     */
    private int mYear, mMonth, mDay;
    String Str_ddate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymntpart);
        /******** ToolBar *********/
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // These starting values of year, month and day are only placeholders. Any picker
        // overwrites them before building its text, and the pickers open from mYear, mMonth and
        // mDay instead.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        c1=(TextView)findViewById(R.id.c1);
        c2=(TextView)findViewById(R.id.c2);
        dbhelper = new SQLiteAdapter(Activity_payment_part.this.getApplicationContext());
        dbhelper.openToRead();
        ArrayList<User> userdata = dbhelper.retrieveAllUser();
        // Each user row overwrites the three ids, so when the table holds several rows the last
        // one wins. With no rows the fields keep their default null.
        for (int i = 0; i < userdata.size(); i++) {
            emp_id = userdata.get(i).getCust_id();
            cb_name = userdata.get(i).getCust_name();
            etid=userdata.get(i).getCust_landline();
        }
        // The user type is read before the database closes. onCreate and every payment request
        // later compare it with the string customer, so it must be set here first.
        Usertype=dbhelper.getUSerTYPE();
        dbhelper.close();
        networkUtils = new NetworkUtils();

        /******** binding Fields *********/
        txt_aviliblepoint = (TextView) findViewById(R.id.text);
        ed_chequeNo=(EditText)findViewById(R.id.ed_chequeno);
        editText_CompanyBankName=(EditText)findViewById(R.id.editText_CompanyBankName);
        edt_third_partycash=(EditText)findViewById(R.id.et_thirdparty_cash);

                editText_cheque_on_date=(EditText)findViewById(R.id.editText_cheque_on_date);
                edt_ddate=(EditText)findViewById(R.id.editText_Ddate);
                edt_cdate=(EditText)findViewById(R.id.editText_cdate);
                ed_neftdate=(EditText)findViewById(R.id.editText_net_rtgs_date);
                editdepositelocation=(EditText)findViewById(R.id.editdepositelocation);
        // TYPE_NULL stops the soft keyboard from opening on the four date fields. Their text
        // therefore comes only from the date pickers below, or is blanked after a successful
        // payment.
        editText_cheque_on_date.setInputType(InputType.TYPE_NULL);
        edt_cdate.setInputType(InputType.TYPE_NULL);
        edt_ddate.setInputType(InputType.TYPE_NULL);
        ed_neftdate.setInputType(InputType.TYPE_NULL);
        // The cheque date field, sent as cheque_on_date, opens a DatePickerDialog on today and
        // writes the pick as year-month-day. The day is padded to two digits and the month is not:
        // monthOfYear 2 with dayOfMonth 5 gives Y-3-05, and dayOfMonth 12 gives Y-3-12. The other
        // three date fields repeat this pattern, and the server receives the text unchanged.
        editText_cheque_on_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Calendar date = Calendar.getInstance();
                mYear = date.get(Calendar.YEAR);
                mMonth = date.get(Calendar.MONTH);
                mDay = date.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(Activity_payment_part.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int Year, int monthOfYear, int dayOfMonth) {
                        // The picked numbers go into the shared fields first because the text
                        // below is built from those fields, not from the callback arguments.
                        year = Year;
                        month = monthOfYear;
                        day = dayOfMonth;

                        // The day test is what adds the leading zero. Days 1 to 9 get a 0 prefix,
                        // and days 10 and up are written as they are.
                        if (day > 9) {
                            editText_cheque_on_date.setText(year + "-" + (month + 1) + "-" + (day));
                        } else {
                            editText_cheque_on_date.setText(year + "-" + (month + 1) + "-" + ("0" + day));
                        }

                    }
                }, mYear, mMonth, mDay);
                dpd.show();
            }
        });
        // The deposit date for the cheque form, sent as ddate. The cheque submit checks that it is
        // non-empty.
        edt_ddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Calendar date = Calendar.getInstance();
                mYear = date.get(Calendar.YEAR);
                mMonth = date.get(Calendar.MONTH);
                mDay = date.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(Activity_payment_part.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int Year, int monthOfYear, int dayOfMonth) {
                        year = Year;
                        month = monthOfYear;
                        day = dayOfMonth;

                        if (day > 9) {
                            edt_ddate.setText(year + "-" + (month + 1) + "-" + (day));
                        } else {
                            edt_ddate.setText(year + "-" + (month + 1) + "-" + ("0" + day));
                        }

                    }
                }, mYear, mMonth, mDay);
                dpd.show();
            }
        });
        // The receipt date for the cash form, sent as cdate. The cash submit rejects the payment
        // when it is empty.
        edt_cdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Calendar date = Calendar.getInstance();
                mYear = date.get(Calendar.YEAR);
                mMonth = date.get(Calendar.MONTH);
                mDay = date.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(Activity_payment_part.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int Year, int monthOfYear, int dayOfMonth) {
                        year = Year;
                        month = monthOfYear;
                        day = dayOfMonth;

                        if (day > 9) {
                            edt_cdate.setText(year + "-" + (month + 1) + "-" + (day));
                        } else {
                            edt_cdate.setText(year + "-" + (month + 1) + "-" + ("0" + day));
                        }

                    }
                }, mYear, mMonth, mDay);
                dpd.show();
            }
        });
        // The transfer date for the net-banking form, sent as neftrtgsdate. The net-banking submit
        // checks it last.
        ed_neftdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Calendar date = Calendar.getInstance();
                mYear = date.get(Calendar.YEAR);
                mMonth = date.get(Calendar.MONTH);
                mDay = date.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(Activity_payment_part.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int Year, int monthOfYear, int dayOfMonth) {
                        year = Year;
                        month = monthOfYear;
                        day = dayOfMonth;

                        if (day > 9) {
                            ed_neftdate.setText(year + "-" + (month + 1) + "-" + (day));
                        } else {
                            ed_neftdate.setText(year + "-" + (month + 1) + "-" + ("0" + day));
                        }

                    }
                }, mYear, mMonth, mDay);
                dpd.show();
            }
        });

        // The cash, cheque and net-banking dealer-name fields all open the same dealer picker.
        // They are non-focusable and take TYPE_NULL input, so they accept no typed text, and a
        // pick writes the same name into all three.
        editTextcustomername_cash=(EditText)findViewById(R.id.editTextcustomername_cash);
        editTextcustomername_cash.setInputType(InputType.TYPE_NULL);
        editTextcustomername_cash.setFocusable(false);
        editTextcustomername_cash.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editTextcustomername_cash.getWindowToken(), 0);

                    // The adapter is built over cust_namelist as it stands when the picker opens.
                    // Until the dealer list has loaded, the picker shows no entries and nothing
                    // can be picked.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(Activity_payment_part.this.getApplicationContext(), R.layout.dorpdowntext, cust_namelist);
                    new AlertDialog.Builder(Activity_payment_part.this).setTitle("Select Dealer").setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // cust_namelist and cust_idlist are read with the same index. Both
                            // lists must be appended together and in the same order, or a name
                            // would be paired with another dealer's id. The one picked dealer is
                            // what all three forms send, so all three show it.
                            editTextcustomername_cash.setText(cust_namelist.get(which));
                            // editTextcustno_cheeque and editTextcustno_netbanking are bound
                            // further down in onCreate. This works because the callback runs only
                            // after onCreate has finished and both fields are bound.
                            editTextcustno_cheeque.setText(cust_namelist.get(which));
                            editTextcustno_netbanking.setText(cust_namelist.get(which));
                            Selectedcustid = cust_idlist.get(which);
                            // Picking a dealer at once requests that dealer's pending amount,
                            // which replaces the outstanding text at the top. This also replaces
                            // pDialog with a new progress dialog.
                            makeJsonGETPOINT(Selectedcustid);
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }
        });
        // Taps on the field land here. The picker and its writes to the three name fields and to
        // Selectedcustid are the same as in the focus listener above.
        editTextcustomername_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(Activity_payment_part.this.getApplicationContext(), R.layout.dorpdowntext, cust_namelist);
                new AlertDialog.Builder(Activity_payment_part.this).setTitle("Select Dealer").setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editTextcustomername_cash.setText(cust_namelist.get(which));
                        editTextcustno_cheeque.setText(cust_namelist.get(which));
                        editTextcustno_netbanking.setText(cust_namelist.get(which));
                        Selectedcustid = cust_idlist.get(which);
                        makeJsonGETPOINT(Selectedcustid);
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
        editTextamount_cash=(EditText)findViewById(R.id.editTextamount_cash);
        edit_paymentreceptno=(EditText)findViewById(R.id.editpaymentreceptno);

        // The cheque form's dealer field. It is set up exactly like the cash one, and a pick here
        // also fills the cash and net-banking name fields.
        editTextcustno_cheeque=(EditText)findViewById(R.id.editTextcustno_cheeque);
        editTextcustno_cheeque.setInputType(InputType.TYPE_NULL);
        editTextcustno_cheeque.setFocusable(false);
        editTextcustno_cheeque.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editTextcustno_cheeque.getWindowToken(), 0);

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(Activity_payment_part.this.getApplicationContext(), R.layout.dorpdowntext, cust_namelist);
                    new AlertDialog.Builder(Activity_payment_part.this).setTitle("Select Dealer").setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            editTextcustomername_cash.setText(cust_namelist.get(which));
                            editTextcustno_cheeque.setText(cust_namelist.get(which));
                            editTextcustno_netbanking.setText(cust_namelist.get(which));
                            Selectedcustid = cust_idlist.get(which);
                            makeJsonGETPOINT(Selectedcustid);
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }
        });
        // Tap path for the cheque dealer field. It behaves the same as the cash dealer field's tap
        // path.
        editTextcustno_cheeque.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(Activity_payment_part.this.getApplicationContext(), R.layout.dorpdowntext, cust_namelist);
                new AlertDialog.Builder(Activity_payment_part.this).setTitle("Select Dealer").setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editTextcustomername_cash.setText(cust_namelist.get(which));
                        editTextcustno_cheeque.setText(cust_namelist.get(which));
                        editTextcustno_netbanking.setText(cust_namelist.get(which));
                        Selectedcustid = cust_idlist.get(which);
                        makeJsonGETPOINT(Selectedcustid);
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });

        edt_third_partycheck=(EditText)findViewById(R.id.et_thirdparty_check);

        editTextamount_cheque=(EditText)findViewById(R.id.editTextamount_cheque);

        editTextbankname=(EditText)findViewById(R.id.editTextbankname);

        editTextbranchname=(EditText)findViewById(R.id.editTextbranchname);

        editText_accountnumber=(EditText)findViewById(R.id.editText_accountnumber);

        // The net-banking dealer field. It is set up like the other two, and a pick here updates
        // all three name fields and Selectedcustid.
        editTextcustno_netbanking=(EditText)findViewById(R.id.editTextcustno_netbanking);
        editTextcustno_netbanking.setInputType(InputType.TYPE_NULL);
        editTextcustno_netbanking.setFocusable(false);
        editTextcustno_netbanking.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editTextcustno_netbanking.getWindowToken(), 0);

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(Activity_payment_part.this.getApplicationContext(), R.layout.dorpdowntext, cust_namelist);
                    new AlertDialog.Builder(Activity_payment_part.this).setTitle("Select Dealer").setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            editTextcustomername_cash.setText(cust_namelist.get(which));
                            editTextcustno_cheeque.setText(cust_namelist.get(which));
                            editTextcustno_netbanking.setText(cust_namelist.get(which));
                            Selectedcustid = cust_idlist.get(which);
                            makeJsonGETPOINT(Selectedcustid);
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }
        });
        // Tap path for the net-banking dealer field. It behaves the same as the other two tap
        // paths.
        editTextcustno_netbanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(Activity_payment_part.this.getApplicationContext(), R.layout.dorpdowntext, cust_namelist);
                new AlertDialog.Builder(Activity_payment_part.this).setTitle("Select Dealer").setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editTextcustomername_cash.setText(cust_namelist.get(which));
                        editTextcustno_cheeque.setText(cust_namelist.get(which));
                        editTextcustno_netbanking.setText(cust_namelist.get(which));
                        Selectedcustid = cust_idlist.get(which);
                        makeJsonGETPOINT(Selectedcustid);
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });

        // The transfer type can only be NEFT or RTGS and is chosen from a two-entry picker. The
        // net-banking request later turns this text into its neft and rtgs Yes/No flags.
        editTexttype_netbanking=(EditText)findViewById(R.id.editTexttype_netbanking);
        editTexttype_netbanking.setInputType(InputType.TYPE_NULL);
        editTexttype_netbanking.setFocusable(false);
        editTexttype_netbanking.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The list is rebuilt each time the picker opens. Index 0 is NEFT and index 1
                    // is RTGS, matching the rows shown, so which maps straight to the stored text.
                    final ArrayList<String> payment_type_list = new ArrayList<String>();
                    payment_type_list.add("NEFT");
                    payment_type_list.add("RTGS");
                    InputMethodManager imm =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editTexttype_netbanking.getWindowToken(), 0);

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(Activity_payment_part.this.getApplicationContext(), R.layout.dorpdowntext, payment_type_list);
                    new AlertDialog.Builder(Activity_payment_part.this).setTitle("Select Payment Type").setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            editTexttype_netbanking.setText(payment_type_list.get(which));
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }
        });
        // Tap path for the transfer type. It builds the same two-entry list and writes the chosen
        // text into the field.
        editTexttype_netbanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<String> payment_type_list = new ArrayList<String>();
                payment_type_list.add("NEFT");
                payment_type_list.add("RTGS");
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(Activity_payment_part.this.getApplicationContext(), R.layout.dorpdowntext, payment_type_list);
                new AlertDialog.Builder(Activity_payment_part.this).setTitle("Select Payment type").setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editTexttype_netbanking.setText(payment_type_list.get(which));
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });

        editTextamount_netbanking=(EditText)findViewById(R.id.editTextamount_netbanking);

        edt_third_partybanking=(EditText)findViewById(R.id.et_thirdparty_netbanking);

        edtCompanyname=(EditText)findViewById(R.id.editcompanyname);

        edtNft_rtgsno=(EditText)findViewById(R.id.editnftrtgsno);
        btn_submit_cash_pay = (Button) findViewById(R.id.btn_submit_cash_pay);
        // All cash inputs are copied into fields when this button is clicked. The cash request
        // sends these copied values, not the field text as it stands when the user confirms.
        btn_submit_cash_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_thirdparty_cash=edt_third_partycash.getText().toString();
                str_customername_cash=editTextcustomername_cash.getText().toString();
                str_amount_cash=editTextamount_cash.getText().toString();
                str_receptno=edit_paymentreceptno.getText().toString();
                Str_cdate=edt_cdate.getText().toString();

                // Selectedcustid is one field shared by all three forms; a dealer picked in any
                // tab shows in all three name fields.
                if(!Selectedcustid.equals(""))
                {
                    // The checks run in order dealer, amount, receipt number, receipt date, and
                    // only the first missing one is reported. Each check only tests for an empty
                    // string, so any non-empty amount text passes here. The third-party field is
                    // optional and is sent as typed, even when empty.
                    if (!str_amount_cash.equals(""))
                    {
                        if(!str_receptno.equals(""))
                        {
                            if(!Str_cdate.equals(""))
                            {
                                cashPermision("Are you Sure to Pay.");
                            }
                            else
                            {
                                alertMessage("Please Enter The Reciept date.");
                            }

                        } else {
                            alertMessage("Please Enter Payment Recept No.");
                        }

                    } else {
                        alertMessage("Please Enter Amount.");
                    }

                } else {
                    alertMessage("Please Enter Dealer Name.");
                }
            }
        });

        btn_submit_cheque_pay = (Button) findViewById(R.id.btn_submit_cheque_pay);
        // The cheque button copies every cheque input first. The nested checks then run in order
        // dealer, amount, bank, branch, account number, company bank name, cheque date, deposit
        // location, deposit date and cheque number.
        btn_submit_cheque_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_thirdparty_check=edt_third_partycheck.getText().toString();
                str_CompanyBankName=editText_CompanyBankName.getText().toString();
                Str_ddate=edt_ddate.getText().toString();
                str_chequeno=ed_chequeNo.getText().toString();
                str_cheque_on_date=editText_cheque_on_date.getText().toString();
                Str_Depositelocation=editdepositelocation.getText().toString();

                str_custno_cheeque=editTextcustno_cheeque.getText().toString();
                str_amount_cheque=editTextamount_cheque.getText().toString();
                str_bankname=editTextbankname.getText().toString();
                str_branchname=editTextbranchname.getText().toString();
                str_accountnumber=editText_accountnumber.getText().toString();
                // The dealer check tests Selectedcustid, not the name text. For a customer,
                // onCreate sets it to etid, so this check passes whenever etid is non-empty even
                // though the name field is hidden.
                if(!Selectedcustid.equals("")){
                    if(!str_amount_cheque.equals(""))
                    {
                        if(!str_bankname.equals(""))
                        {
                            if(!str_branchname.equals(""))
                            {
                                if(!str_accountnumber.equals(""))
                                {
                                    if(!str_CompanyBankName.equals(""))
                                    {
                                        if(!str_cheque_on_date.equals(""))
                                        {
                                            if(!Str_Depositelocation.equals(""))
                                            {
                                                if(!Str_ddate.equals(""))
                                                {
                                                    if(!str_chequeno.equals(""))
                                                    {

                                                        // Validation only leads to the confirm dialog. The
                                                        // cheque request is sent only when the user presses
                                                        // that dialog's button.
                                                        checkPermision("Are you Sure to Pay.");
                                                    }
                                                    else
                                                    {
                                                        alertMessage("Please Enter Cheque Number.");
                                                    }

                                                }
                                                else
                                                {
                                                    alertMessage("Please Enter Deposit Date.");
                                                }
                                            }
                                            else
                                            {
                                                alertMessage("Please Enter Deposite Location.");
                                            }
                                        }
                                        else
                                        {
                                            alertMessage("Please Enter Cheque Date.");
                                        }


                                    }
                                    else
                                    {
                                        alertMessage("Please Enter Company Bank Name.");
                                    }
                                }
                                else
                                {
                                    alertMessage("Please Enter Account Number.");
                                }
                            }
                            else
                            {
                                alertMessage("Please Enter Branch Name.");
                            }

                        } else {
                            alertMessage("Please Enter Bank Name.");
                        }

                    } else {
                        alertMessage("Please Enter Amount.");
                    }


                }
                else
                {
                    alertMessage("Please Enter Customer Name.");
                }
            }
        });

        btn_submit_netbanking_pay = (Button) findViewById(R.id.btn_submit_netbanking_pay);
        // The net-banking button copies its inputs, then checks in order dealer, transfer type,
        // amount, company name, NEFT/RTGS number and transfer date. The third-party field stays
        // optional.
        btn_submit_netbanking_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_thirdparty_netbanking=edt_third_partybanking.getText().toString();
                str_custno_netbanking=editTextcustno_netbanking.getText().toString();
                str__type_netbanking=editTexttype_netbanking.getText().toString();
                str_amount_netbanking=editTextamount_netbanking.getText().toString();
                Str_Companyname=edtCompanyname.getText().toString();
                Str_Nftrtgsno=edtNft_rtgsno.getText().toString();
                Str_Neftdate=ed_neftdate.getText().toString();
                if(!Selectedcustid.equals(""))
                {
                    // The type test here is what makes the later NEFT/RTGS mapping see one of the
                    // two picker values, since the field is non-editable and only the picker
                    // writes to it.
                    if(!str__type_netbanking.equals(""))
                    {
                        if(!str_amount_netbanking.equals(""))
                        {
                            if(!Str_Companyname.equals(""))
                            {
                                if(!Str_Nftrtgsno.equals(""))
                                {
                                    if(!Str_Neftdate.equals(""))
                                    {
                                        netBankingPermision("Are you Sure to Pay.");
                                    }
                                    else
                                    {
                                        alertMessage("Please Enter NEFT RTGS Date.");
                                    }
                                }
                                else
                                {
                                    alertMessage("Please Enter NFT RTGS No.");
                                }
                            }
                            else
                            {
                                alertMessage("Please Enter Company Name.");
                            }
                        }
                        else
                        {
                            alertMessage("Please Enter Amount.");
                        }
                    }
                    else
                    {
                        alertMessage("Please Select Trasaction Type.");
                    }
                }
                else
                {
                    alertMessage("Please Enter Customer Name.");
                }
            }
        });


        // A customer pays for its own account. Selectedcustid is set to etid so the submit checks
        // pass, and the three dealer-name fields along with c1 and c2 are hidden. Other users load
        // the dealer list that feeds the pickers.
        if(Usertype.equals("customer"))
        {
            Selectedcustid=etid;
            // The outstanding request uses emp_id while Selectedcustid gets etid. This matches the
            // payment requests, where a customer sends emp_id as cust_id.
            makeJsonGETPOINT(emp_id);
            editTextcustomername_cash.setVisibility(View.GONE);
            editTextcustno_netbanking.setVisibility(View.GONE);
            editTextcustno_cheeque.setVisibility(View.GONE);
            c1.setVisibility(View.GONE);
            c2.setVisibility(View.GONE);
        }else {
            makeJsonGETCustomer();
        }

        // The three header layouts act as tabs. Tapping one shows its panel, hides the other two,
        // and gives the tapped header the selected background while the other two get the plain
        // one.
        r_mobile=(RelativeLayout)findViewById(R.id.relativelayout_mobile);
        r_dth=(RelativeLayout)findViewById(R.id.relativelayout_dht);
        r_electricity=(RelativeLayout)findViewById(R.id.relativelayout_electricity);
        mobile=(LinearLayout)findViewById(R.id.l1_mobile);
        mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                r_mobile.setVisibility(View.VISIBLE);
                r_dth.setVisibility(View.GONE);
                r_electricity.setVisibility(View.GONE);
                mobile.setBackgroundResource(R.drawable.layouttopselected);
                // dth and electricity are assigned below this listener. The listener reads them
                // only at tap time, and by then onCreate has bound them.
                dth.setBackgroundResource(R.drawable.layouttop);
                electricity.setBackgroundResource(R.drawable.layouttop);
            }
        });
        dth=(LinearLayout)findViewById(R.id.l1_dth);
        dth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                r_mobile.setVisibility(View.GONE);
                r_electricity.setVisibility(View.GONE);
                r_dth.setVisibility(View.VISIBLE);
                mobile.setBackgroundResource(R.drawable.layouttop);
                dth.setBackgroundResource(R.drawable.layouttopselected);
                electricity.setBackgroundResource(R.drawable.layouttop);
            }
        });
        electricity=(LinearLayout)findViewById(R.id.l1_electricity);
        electricity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                r_mobile.setVisibility(View.GONE);
                r_electricity.setVisibility(View.VISIBLE);
                r_dth.setVisibility(View.GONE);
                mobile.setBackgroundResource(R.drawable.layouttop);
                dth.setBackgroundResource(R.drawable.layouttop);
                electricity.setBackgroundResource(R.drawable.layouttopselected);
            }
        });
        // A customer starts on the dth panel with the mobile header hidden, so only the dth and
        // electricity headers can be tapped. This block must come after the six tab views are
        // bound, because it uses all of them.
        if(Usertype.equals("customer"))
        {
            r_mobile.setVisibility(View.GONE);
            r_electricity.setVisibility(View.GONE);
            r_dth.setVisibility(View.VISIBLE);
            mobile.setBackgroundResource(R.drawable.layouttop);
            mobile.setVisibility(View.GONE);
            dth.setBackgroundResource(R.drawable.layouttopselected);
            electricity.setBackgroundResource(R.drawable.layouttop);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow closes the activity. The call still falls through to super
        // afterwards for every item.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected( menuItem);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Shows msg in the popup_window layout as a dialog that back cannot close, only its close
     * button. Every validation and result message therefore needs an explicit tap to go away.
     */
    void alertMessage(String msg){
        final Dialog dialog = new Dialog(Activity_payment_part.this);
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
            }
        });
        dialog.show();
    }
    /**
     * The confirm dialog for the cash form. Its close button doubles as the confirm action: it
     * sends the cash request and then closes the dialog.
     */
    void cashPermision(String msg){
        final Dialog dialog = new Dialog(Activity_payment_part.this);
        dialog.setTitle("Welcome");
        // Back (or a tap outside) declines; the one button both submits and closes.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_window);
        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeJsonObjReq_pay_by_cash();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * The confirm dialog for the cheque form. It has no title bar, unlike the cash confirm, which
     * keeps a title.
     */
    void checkPermision(String msg){
        final Dialog dialog = new Dialog(Activity_payment_part.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // As with cash, back declines and the button sends the cheque payment.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_window);
        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeJsonObjReq_pay_by_cheque();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * The confirm dialog for the net-banking form. It has no title bar, like the cheque confirm.
     */
    void netBankingPermision(String msg){
        final Dialog dialog = new Dialog(Activity_payment_part.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // As with cash, back declines and the button sends the net-banking payment.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_window);
        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeJsonObjReq_pay_by_netbanking();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Builds the cash payment POST from the values copied at submit and queues it on the
     * RequestQueue from AppController.getInstance(). The progress dialog cannot be cancelled, so
     * only one of the two listeners below closes it.
     */
    private void makeJsonObjReq_pay_by_cash() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        // The ids swap roles by user type, as in the cheque and net-banking requests.
        if(Usertype.equals("customer")){
            params.put("cust_id",emp_id);
            params.put("emp_id",etid);
        }
        else {
            params.put("cust_id", Selectedcustid);
            params.put("emp_id", emp_id);
        }
        // amt, receipt_no and cdate all passed the non-empty checks before this point. third_party
        // may be an empty string.
        params.put("amt", str_amount_cash);
        params.put("receipt_no", str_receptno);
        params.put("cdate", Str_cdate);
        params.put("third_party", str_thirdparty_cash);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        // The success listener receives the reply as a JSONObject and the error listener receives
        // a VolleyError. Both are built fresh for this request.
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,ProjectConfig.pay_by_cash, params,createRequestSuccessListener_pay_by_cash(),createRequestErrorListener_pay_by_cash());
        requestQueue.add(jsObjRequest);

    }
    /**
     * On a network or server error this logs the error, closes the progress dialog if it is still
     * showing, and asks the user to try again. The form keeps its values, so the user can resubmit
     * without retyping.
     */
    private Response.ErrorListener createRequestErrorListener_pay_by_cash() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                alertMessage("Payment submit Failed,Try again!");
            }
        };
    }

    /**
     * Success means the Sucess key holds exactly the insert text. Any other value shows the
     * failure alert. A missing key throws JSONException, which is only printed, so the user sees
     * no alert at all, though the progress dialog has already closed.
     */
    private Response.Listener<JSONObject> createRequestSuccessListener_pay_by_cash() {


        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + response.toString());
                try {
                    // equals compares exactly, so a reply that differs from the expected text even
                    // in letter case or a trailing space counts as a failed payment.
                    if(response.getString("Sucess").equals("One Record sucessfully insereted."))
                    {
                        alertMessage("Payment Submit Successfully!");
                        // The third-party field is not cleared. The picked dealer is, so the next
                        // payment needs a dealer picked again (a customer keeps its own account).
                        Selectedcustid = Usertype.equals("customer") ? etid : "";
                        editTextcustomername_cash.setText("");
                        editTextcustno_cheeque.setText("");
                        editTextcustno_netbanking.setText("");
                        editTextamount_cash.setText("");
                        edit_paymentreceptno.setText("");
                        edt_cdate.setText("");
                    }
                    else
                    {
                        alertMessage("Payment submit Failed,Try again!");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }
    /**
     * Builds the cheque POST with the same id swap as cash, plus pay_by set to cheque and every
     * cheque field. All of these except third_party passed the non-empty checks at submit.
     */
    private void makeJsonObjReq_pay_by_cheque() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        // The two ids swap roles by user type. A customer sends its own emp_id as cust_id and etid
        // as emp_id. Everyone else sends the picked dealer as cust_id and their own emp_id.
        if(Usertype.equals("customer")){
            params.put("cust_id",emp_id);
            params.put("emp_id",etid);
        }
        else {
            params.put("cust_id", Selectedcustid);
            params.put("emp_id", emp_id);
        }
        params.put("amt", str_amount_cheque);
        // pay_by is fixed here, unlike the cash request, which sends no pay_by at all.
        params.put("pay_by", "cheque");
        params.put("bank_name", str_bankname);
        params.put("branch_name", str_branchname);
        params.put("acc_no", str_accountnumber);
        params.put("cheque_no", str_chequeno);
        params.put("comp_bank_name",str_CompanyBankName);
        params.put("cheque_on_date", str_cheque_on_date);
        params.put("deposit_location",Str_Depositelocation);
        params.put("ddate",Str_ddate);
        params.put("third_party", str_thirdparty_check);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,ProjectConfig.pay_by_cheque, params,createRequestSuccessListener_pay_by_cheque(),createRequestErrorListener_pay_by_cheque());
        requestQueue.add(jsObjRequest);

    }
    /**
     * On failure this dismisses the progress dialog and says the payment failed, as the cash
     * error listener does.
     */
    private Response.ErrorListener createRequestErrorListener_pay_by_cheque() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                alertMessage("Payment submit Failed,Try again.!");
            }
        };
    }

    /**
     * Uses the same success test as the cash listener: the Sucess value must match the insert text
     * exactly, and a missing key only prints the exception.
     */
    private Response.Listener<JSONObject> createRequestSuccessListener_pay_by_cheque() {


        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + response.toString());
                try {
                    if(response.getString("Sucess").equals("One Record sucessfully insereted."))
                    {
                        alertMessage("Payment submit Successfully.!");
                        // The cheque number field is not cleared with the rest. The picked dealer
                        // is, as after a cash payment.
                        Selectedcustid = Usertype.equals("customer") ? etid : "";
                        editTextcustomername_cash.setText("");
                        editTextcustno_netbanking.setText("");
                        editText_CompanyBankName.setText("");
                        edt_ddate.setText("");
                        editText_cheque_on_date.setText("");
                        editdepositelocation.setText("");
                        editTextcustno_cheeque.setText("");
                        editTextamount_cheque.setText("");
                        editTextbankname.setText("");
                        editTextbranchname.setText("");
                        editText_accountnumber.setText("");
                        edt_third_partycheck.setText("");
                    }
                    else
                    {
                        alertMessage("Payment submit Failed,Try again.!");
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }
    /**
     * Builds the net-banking POST with the same id swap as the other two payments and pay_by set
     * to net_banking. The transfer type is sent as a pair of flags instead of as its text.
     */
    private void makeJsonObjReq_pay_by_netbanking() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        if(Usertype.equals("customer")){
            params.put("cust_id",emp_id);
            params.put("emp_id",etid);
        }
        else {
            params.put("cust_id", Selectedcustid);
            params.put("emp_id", emp_id);
        }
        params.put("amt", str_amount_netbanking);
        params.put("comp_bank_name", Str_Companyname);
        params.put("NFT_RTGS_no",Str_Nftrtgsno);
        params.put("third_party", str_thirdparty_netbanking);
        params.put("neftrtgsdate",Str_Neftdate);
        params.put("pay_by", "net_banking");
        // NEFT gives neft Yes and rtgs No, and any other type gives the reverse. The type field is
        // filled only by the NEFT/RTGS picker and is checked non-empty at submit, so the else
        // branch here stands for RTGS.
        if(str__type_netbanking.equals("NEFT")) {
            params.put("rtgs", "No");
            params.put("neft","Yes");
        }else {
            params.put("rtgs", "Yes");
            params.put("neft","No");
        }
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,ProjectConfig.pay_by_netbanking, params,createRequestSuccessListener_pay_by_netbanking(),createRequestErrorListener_pay_by_netbanking());
        requestQueue.add(jsObjRequest);

    }
    /**
     * On failure this dismisses the progress dialog and says the payment failed.
     */
    private Response.ErrorListener createRequestErrorListener_pay_by_netbanking() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                alertMessage("Payment Failed,Try again.!");
            }
        };
    }

    /**
     * Uses the same success test as the other payments. On success the whole net-banking form is
     * cleared, including the transfer type and all three dealer-name fields.
     */
    private Response.Listener<JSONObject> createRequestSuccessListener_pay_by_netbanking() {


        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + response.toString());
                try {

                    if(response.getString("Sucess").equals("One Record sucessfully insereted."))
                    {
                        alertMessage("Payment Submit Successfully.!");
                        // The picked dealer is cleared with the form, as after a cash payment.
                        Selectedcustid = Usertype.equals("customer") ? etid : "";
                        editTextcustomername_cash.setText("");
                        editTextcustno_cheeque.setText("");
                        editTextcustno_netbanking.setText("");
                        editTexttype_netbanking.setText("");
                        editTextamount_netbanking.setText("");
                        edtCompanyname.setText("");
                        edtNft_rtgsno.setText("");
                        ed_neftdate.setText("");
                        edt_third_partybanking.setText("");
                    }
                    else
                    {
                        alertMessage("Payment Failed,Try again.!");
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }
    /**
     * Rejects a string made only of ASCII letters, then accepts any other string whose length is 9
     * to 11. For example, abcdefghij fails the letter test, 98765432 is 8 long and fails, and
     * 98765-43210 is 11 long and passes, because only all-letter strings are rejected. An empty
     * string does not match [a-zA-Z]+ and then fails on length 0.
     */
    private boolean isValidMobile(String phone)
    {
        boolean check;
        if(!Pattern.matches("[a-zA-Z]+", phone))
        {
            if(phone.length() >= 9 && phone.length() <= 11)
            {
                check = true;
            }
            else
            {
                check = false;
            }
        }
        else
        {
            check=false;
        }
        return check;
    }
    /**
     * Posts cust_id to the total_paid_payment endpoint and shows the returned pending amount. It
     * runs once at start for a customer and again on every dealer pick, and each call replaces
     * pDialog.
     */
    private void makeJsonGETPOINT(String cust_id) {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("cust_id", cust_id);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,ProjectConfig.total_paid_payment, params,createRequestSuccessListener(),createRequestErrorListener());
        requestQueue.add(jsObjRequest);

    }
    /**
     * An error here only closes the progress dialog and logs. The outstanding text keeps whatever
     * value it showed before, which may belong to the previously picked dealer.
     */
    private Response.ErrorListener createRequestErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());

            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListener() {


        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + response.toString());
                try {
                    // pending_amount is shown exactly as the server returns it. If the key is
                    // missing, the JSONException is printed, and cust_point and the text keep
                    // their old values.
                    cust_point = response.getString("pending_amount");
                    txt_aviliblepoint.setText("Total Outstanding: " + cust_point);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }
    /**
     * Loads this user's dealers by posting et_id set to emp_id to ALL_CUST. onCreate calls it only
     * for users who are not customers.
     */
    private void makeJsonGETCustomer() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("et_id", emp_id);
        System.out.println("## params:" + params.toString());
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, ProjectConfig.ALL_CUST, params, createRequestSuccessListenerCustomer(), createRequestErrorListenerCustomer());
        requestQueue.add(jsObjRequest);

    }

    /**
     * On failure the pickers keep whatever the lists already held, which is nothing on the first
     * load, so the dealer picker opens empty.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());

            }
        };
    }

    /**
     * Reads the cust_details array and appends each entry's id and name to the parallel lists. An
     * entry lacking any of the five keys throws before either add, so the lists stay paired, but
     * the loop stops there and later entries are skipped. Entries are added after what the lists
     * already hold.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer() {


        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    String cust_id, cust_name, cust_addres, cust_mobno, cust_emailid;
                    JSONObject jobj;
                    JSONArray data1 = response.getJSONArray("cust_details");
                    for (int i = 0; i < data1.length(); i++) {
                        jobj = data1.getJSONObject(i);
                        cust_id = jobj.getString("cust_id");
                        cust_name = jobj.getString("cust_name");
                        cust_addres = jobj.getString("cust_addr");
                        cust_mobno = jobj.getString("cust_mob_no");
                        cust_emailid = jobj.getString("cust_email");

                        // Adding the id and then the name in the same step keeps index i of both
                        // lists on the same dealer, which the pickers rely on.
                        cust_idlist.add(cust_id);
                        cust_namelist.add(cust_name);

                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                // The reply is logged after parsing, whether parsing succeeded or the catch above
                // ran.
                Log.i("##", "##" + response.toString());
            }
        };
    }
    /**
     * A dealer-list loader built on AsyncTask. It shows the shared progress dialog on the UI
     * thread, fetches and parses ALL_CUST through networkUtils on a background thread, then closes
     * the dialog in onPostExecute.
     */
    public class GetallCustomer extends AsyncTask<String, Void, Void> {
        JSONObject data;
        JSONObject sendData;
        String success = "";
        String studId = "";
        String status = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Activity_payment_part.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            String cust_id, cust_name, cust_addres, cust_mobno, cust_emailid;
            JSONObject jobj;
            // Unlike the Volley listener, this replaces both lists with new empty ones before
            // filling them, so a reload starts from nothing instead of appending. The replacement
            // happens on the background thread.
            cust_idlist = new ArrayList<String>();
            cust_namelist = new ArrayList<String>();

            // The request carries a single et_id pair holding emp_id, the same value the Volley
            // dealer request sends.
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            try {
                nameValuePair.add(new BasicNameValuePair("et_id", emp_id));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                final String strResponse = networkUtils.getNormalResponce(ProjectConfig.ALL_CUST, nameValuePair);
                Log.i("##", "##" + strResponse);
                data = new JSONObject(strResponse);
                JSONArray data1 = data.getJSONArray("cust_details");
                // Parsing follows the Volley listener: an entry missing any of the five keys ends
                // the loop with both lists still paired.
                for (int i = 0; i < data1.length(); i++) {
                    jobj = data1.getJSONObject(i);
                    cust_id = jobj.getString("cust_id");
                    cust_name = jobj.getString("cust_name");
                    cust_addres = jobj.getString("cust_addr");
                    cust_mobno = jobj.getString("cust_mob_no");
                    cust_emailid = jobj.getString("cust_email");

                    cust_idlist.add(cust_id);
                    cust_namelist.add(cust_name);

                }
            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());
            }
            // Nothing is returned. Results reach the activity only through cust_idlist and
            // cust_namelist.
            return null;
        }

        /**
         * Only closes the progress dialog. The pickers read the refreshed lists the next time they
         * open.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

        }
    }
}
