/*
 * Shows one field worker's daily report for a chosen date in three lists: dealer visits, farmer
 * visits and expenses. onCreate reads the stored customer id from the local database. Once the
 * date field holds text, the search icon starts three fetches at once: a Volley POST for dealers,
 * and two AsyncTasks that GET farmers and expenses with the same id and date. Each fetch rebuilds
 * its own set of parallel string lists, one row per shared index, and then binds an adapter to its
 * ListView. Tapping a row copies that index out of every list into fields, and a popup dialog
 * shows those fields.
 */
package com.solnevo.flyct.saiAgro;

import adapters.Dealer_Adapter;
import adapters.Expenses_Adapter;
import adapters.Farmer_Adapter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import config.CustomRequest;
import config.JSONParser;
import config.ProjectConfig;

import database.SQLiteAdapter;
import database.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_View_Daily_Report extends AppCompatActivity {

    private EditText ed_Date;
    private ImageView img_Search;
    /**
     * Today's date, read each time the date field is clicked, so the picker always opens on today
     * and not on the date already in the field.
     */
    private int mYear, mMonth, mDay;
    private ListView lv_View_dealer,lv_View_farmer,lv_View_expenses;
    /**
     * searchDate is the date field's text captured at search time, and all three fetches send it
     * as tdate. The requests send id, not USERID.
     */
    String USERID,searchDate;
    SQLiteAdapter dbhandle;
    private ProgressDialog pDialog;
    NetworkUtils networkUtils;
    /**
     * Scratch values for the dealer row being parsed; the lists below keep every row.
     */
    String dealer_id,dealer_Name,dealer_Number,dealer_Order,dealer_Supply,dealer_Collection,dealer_Dist,dealer_Tal,dealer_Place,dealer_NF,dealer_Date;
    Dealer_Adapter dealer_adapter;
    /**
     * Eleven parallel dealer lists. The same index in each belongs to one row of the response, so
     * they must grow together and be replaced together, because the item click reads all of them
     * by the list view position.
     */
    ArrayList<String> dealer_id_list = new ArrayList<String>();
    ArrayList<String> dealer_name_list = new ArrayList<String>();
    ArrayList<String> dealer_number_list = new ArrayList<String>();
    ArrayList<String> dealer_order_list = new ArrayList<String>();
    ArrayList<String> dealer_supply_list = new ArrayList<String>();
    ArrayList<String> dealer_collection_list = new ArrayList<String>();
    ArrayList<String> dealer_nf_list = new ArrayList<String>();
    ArrayList<String> dealer_date_list = new ArrayList<String>();
    ArrayList<String> dealer_dist_list = new ArrayList<String>();
    ArrayList<String> dealer_tal_list = new ArrayList<String>();
    ArrayList<String> dealer_place_list = new ArrayList<String>();

    String farmer_id,farmer_Name,farmer_Number,farmer_Place,farmer_Crop,farmer_Acarage,farmer_NF,farmer_Date,farmer_Dist,farmer_Tal,farmer_nPlace;
    Farmer_Adapter farmer_adapter;
    /**
     * Parallel farmer lists, kept to the same one-row-per-index rule as the dealer lists.
     */
    ArrayList<String> farmer_id_list = new ArrayList<String>();
    ArrayList<String> farmer_name_list = new ArrayList<String>();
    ArrayList<String> farmer_number_list = new ArrayList<String>();
    ArrayList<String> farmer_place_list = new ArrayList<String>();
    ArrayList<String> farmer_crop_list = new ArrayList<String>();
    ArrayList<String> farmer_acarage_list = new ArrayList<String>();
    ArrayList<String> farmer_nf_list = new ArrayList<String>();
    ArrayList<String> farmer_date_list = new ArrayList<String>();
    ArrayList<String> farmer_dist_list = new ArrayList<String>();
    ArrayList<String> farmer_tal_list = new ArrayList<String>();
    ArrayList<String> farmer_nplace_list = new ArrayList<String>();

    String exp_id,exp_Bus,exp_Rail,exp_Jeep,exp_Fuel,exp_Lodging,exp_DA,exp_Postage,exp_Other,exp_Date,exp_Total;
    Expenses_Adapter exp_adapter;
    /**
     * Parallel expense lists, kept to the same one-row-per-index rule; the expense list view only
     * shows id and date, and the rest is for the popup.
     */
    ArrayList<String> exp_id_list = new ArrayList<String>();
    ArrayList<String> exp_bus_list = new ArrayList<String>();
    ArrayList<String> exp_rail_list = new ArrayList<String>();
    ArrayList<String> exp_jeep_list = new ArrayList<String>();
    ArrayList<String> exp_fuel_list = new ArrayList<String>();
    ArrayList<String> exp_lodge_list = new ArrayList<String>();
    ArrayList<String> exp_da_list = new ArrayList<String>();
    ArrayList<String> exp_postage_list = new ArrayList<String>();
    ArrayList<String> exp_other_list = new ArrayList<String>();
    ArrayList<String> exp_date_list = new ArrayList<String>();
    ArrayList<String> exp_total_list = new ArrayList<String>();
    /**
     * Whole JSON responses from the background fetches are stored here before their report arrays
     * are read out of them.
     */
    JSONObject JObj1=null,JObj2=null,JObj3=null;
    /**
     * The row last tapped in each list, copied out of the parallel lists so the popup methods can
     * fill their text views from fields instead of from a position.
     */
    String dName,dNumber,dOrder,dSupply,dCollection,dDist,dTal,dPlace,dNF,dDate;
    String fName,fNumber,fPlace,fCrop,fAcarage,fNF,fDate,fDist,fTal,fnPlace;
    String exid,exBus,exRail,exJeep,exFuel,exLodging,exDA,exPostage,exOther,exDate,exTotal;
    /**
     * The most recent report popup. Each view method replaces it, and each close button dismisses
     * whatever dialog this field holds at click time.
     */
    private AlertDialog dialog;
    /**
     * Customer id of the last user row returned by the local database. All three fetches send it
     * as et_id, and it stays null if no user is stored.
     */
    String id;
    /**
     * Date last chosen in the picker, kept only to build the date field's text.
     */
    private int year;
    private int month;
    private int day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__view__daily__report);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(myToolbar);
        // Shows the up arrow, whose click comes back as android.R.id.home in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ed_Date = (EditText)findViewById(R.id.ed_date);
        img_Search = (ImageView)findViewById(R.id.img_search);
        lv_View_dealer = (ListView) findViewById(R.id.lv_view_dealer);
        lv_View_farmer = (ListView) findViewById(R.id.lv_view_farmer);
        lv_View_expenses = (ListView) findViewById(R.id.lv_view_expenses);

        networkUtils = new NetworkUtils();

        // The database is opened and closed around each read, so no connection stays open after
        // onCreate.
        dbhandle = new SQLiteAdapter(getApplicationContext());
        dbhandle.openToRead();
        USERID = dbhandle.getUSerID();
        dbhandle.close();

        dbhandle.openToRead();
        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        // The loop overwrites id on every pass, so with several stored users the last one returned
        // wins; with none, the loop does not run and id stays null.
        for (int i = 0; i < userdata.size(); i++) {
            id = userdata.get(i).getCust_id();
        }
        dbhandle.close();

        ed_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dpd = new DatePickerDialog(
                        Activity_View_Daily_Report.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int Year, int monthOfYear, int dayOfMonth) {
                                year = Year;
                                month = monthOfYear;
                                day = dayOfMonth;
                                // day is zero-padded to two digits, month is not
                                if (day > 9) {
                                    // monthOfYear counts from 0, hence the +1. Month index 9 with
                                    // day 25 gives text ending in -10-25, while day 5 takes the
                                    // else branch and ends in -05.
                                    ed_Date.setText(year + "-" + (month+1) + "-" + day);
                                }
                                else {
                                    ed_Date.setText(year + "-" + (month+1) + "-" + "0" + day);
                                }
                            }
                        }, mYear, mMonth,mDay);
                dpd.show();
            }
        });

        img_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as tdate with no check beyond emptiness, so anything typed into
                // the field goes to all three fetches as it stands.
                searchDate = ed_Date.getText().toString();
                if (searchDate.equals("")){
                    alertMessage("Please Select Date First.");
                }else {
                    // The three fetches run at the same time and may finish in any order, and each
                    // one fills only its own list view. The expense task starts last. Its
                    // onPreExecute runs at once on this thread and shows the progress dialog,
                    // which the dealer error listener may also close.
                    makeJsonGETCustomer();
                    new View_Farmer_Report().execute();
                    new View_Expenses_Report().execute();
                }
            }
        });

        lv_View_dealer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes all eleven dealer lists at once. This only holds while the
                // adapter was built from these same lists, which is why each search clears the
                // list view before it replaces them.
                dName = dealer_name_list.get(position);
                dNumber = dealer_number_list.get(position);
                dOrder = dealer_order_list.get(position);
                dSupply = dealer_supply_list.get(position);
                dCollection = dealer_collection_list.get(position);
                dDist = dealer_dist_list.get(position);
                dTal = dealer_tal_list.get(position);
                dPlace = dealer_place_list.get(position);
                dNF = dealer_nf_list.get(position);
                dDate = dealer_date_list.get(position);

                ViewDealerReport("");
            }
        });

        lv_View_farmer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the same position out of every farmer list, and the popup then shows the
                // copied values.
                fName = farmer_name_list.get(position);
                fNumber = farmer_number_list.get(position);
                fPlace = farmer_place_list.get(position);
                fCrop = farmer_crop_list.get(position);
                fAcarage = farmer_acarage_list.get(position);
                fNF = farmer_nf_list.get(position);
                fDate = farmer_date_list.get(position);
                fDist = farmer_dist_list.get(position);
                fTal = farmer_tal_list.get(position);
                fnPlace = farmer_nplace_list.get(position);

                ViewFarmerReport("");
            }
        });

        lv_View_expenses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the same position out of every expense list, including id and total, for
                // the expense popup.
                exid = exp_id_list.get(position);
                exBus = exp_bus_list.get(position);
                exRail = exp_rail_list.get(position);
                exJeep = exp_jeep_list.get(position);
                exFuel = exp_fuel_list.get(position);
                exLodging = exp_lodge_list.get(position);
                exDA = exp_da_list.get(position);
                exPostage = exp_postage_list.get(position);
                exOther = exp_other_list.get(position);
                exDate = exp_date_list.get(position);
                exTotal = exp_total_list.get(position);

                ViewExpensesReport( "");
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow starts Activity_PTR as a new screen. The switch then still falls through to
        // the default handling, whose result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, Activity_PTR.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Shows msg in a popup that back presses and outside taps cannot cancel, so only its close
     * button dismisses it. Because the text is built as "" + msg, a null msg shows as the word
     * null.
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
            }
        });
        dialog.show();
    }

    /**
     * Shows the tapped dealer row, taken from the d* fields, in a popup of fixed size.
     */
    void ViewDealerReport(String msg){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.popup_daily_report);
        dialog = builder.create();
        // show() comes before the lookups because an AlertDialog only installs its content view
        // when it is first shown; findViewById called before that returns null.
        dialog.show();
        // The window size is set after show() so the dialog's own layout pass does not override
        // it. The values are raw pixels, not dp, so the popup's apparent size changes with screen
        // density.
        dialog.getWindow().setLayout(700, 800);

        TextView tv_Name = (TextView) dialog.findViewById(R.id.tv_dealer_name);
        TextView tv_Number = (TextView) dialog.findViewById(R.id.tv_number);
        TextView tv_Order = (TextView) dialog.findViewById(R.id.tv_order);
        TextView tv_Supply = (TextView) dialog.findViewById(R.id.tv_supply);
        TextView tv_Collection = (TextView) dialog.findViewById(R.id.tv_collection);
        TextView tv_Dist = (TextView) dialog.findViewById(R.id.tv_dist);
        TextView tv_Tal = (TextView) dialog.findViewById(R.id.tv_tal);
        TextView tv_Place = (TextView) dialog.findViewById(R.id.tv_place);
        TextView tv_NF = (TextView) dialog.findViewById(R.id.tv_nf);
        TextView tv_Date = (TextView) dialog.findViewById(R.id.tv_date);

        // The "" prefix turns each field into a String, so a field that was never set shows as the
        // word null.
        tv_Name.setText(""+dName);
        tv_Number.setText(""+dNumber);
        tv_Order.setText(""+dOrder);
        tv_Supply.setText(""+dSupply);
        tv_Collection.setText(""+dCollection);
        tv_Dist.setText(""+dDist);
        tv_Tal.setText(""+dTal);
        tv_Place.setText(""+dPlace);
        tv_NF.setText(""+dNF);
        tv_Date.setText(""+dDate);

        // The listener reads the dialog field when it is clicked, so it closes this popup as long
        // as no other popup has been opened since.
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
     * Farmer popup, built on the same view ids as the dealer popup: the order view shows place,
     * supply shows crop, collection shows acreage, and the place view shows the second place
     * value.
     */
    void ViewFarmerReport(String msg){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.popup_farmer_report);
        dialog = builder.create();
        dialog.show();
        dialog.getWindow().setLayout(700, 800);

        TextView tv_Name = (TextView) dialog.findViewById(R.id.tv_dealer_name);
        TextView tv_Number = (TextView) dialog.findViewById(R.id.tv_number);
        TextView tv_Order = (TextView) dialog.findViewById(R.id.tv_order);
        TextView tv_Supply = (TextView) dialog.findViewById(R.id.tv_supply);
        TextView tv_Collection = (TextView) dialog.findViewById(R.id.tv_collection);
        TextView tv_Dist = (TextView) dialog.findViewById(R.id.tv_dist);
        TextView tv_Tal = (TextView) dialog.findViewById(R.id.tv_tal);
        TextView tv_Place = (TextView) dialog.findViewById(R.id.tv_place);
        TextView tv_NF = (TextView) dialog.findViewById(R.id.tv_nf);
        TextView tv_Date = (TextView) dialog.findViewById(R.id.tv_date);

        tv_Name.setText(""+fName);
        tv_Number.setText(""+fNumber);
        tv_Order.setText(""+fPlace);
        tv_Supply.setText(""+fCrop);
        tv_Collection.setText(""+fAcarage);
        tv_Dist.setText(""+fDist);
        tv_Tal.setText(""+fTal);
        tv_Place.setText(""+fnPlace);
        tv_NF.setText(""+fNF);
        tv_Date.setText(""+fDate);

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
     * Expense popup, also mapped onto dealer-style ids: name shows the expense id, number bus,
     * order rail, supply jeep, collection fuel, nf lodging, date DA, other postage, last the other
     * cost, last1 the date, and total the total.
     */
    void ViewExpensesReport(String msg){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.popup_expenses_report);
        dialog = builder.create();
        dialog.show();
        dialog.getWindow().setLayout(700, 800);

        TextView tv_Name = (TextView) dialog.findViewById(R.id.tv_dealer_name);
        TextView tv_Number = (TextView) dialog.findViewById(R.id.tv_number);
        TextView tv_Order = (TextView) dialog.findViewById(R.id.tv_order);
        TextView tv_Supply = (TextView) dialog.findViewById(R.id.tv_supply);
        TextView tv_Collection = (TextView) dialog.findViewById(R.id.tv_collection);
        TextView tv_NF = (TextView) dialog.findViewById(R.id.tv_nf);
        TextView tv_Date = (TextView) dialog.findViewById(R.id.tv_date);
        TextView tv_Other = (TextView) dialog.findViewById(R.id.tv_other);
        TextView tv_Last = (TextView) dialog.findViewById(R.id.tv_last);
        TextView tv_Last1 = (TextView) dialog.findViewById(R.id.tv_last1);
        TextView tv_Total = (TextView) dialog.findViewById(R.id.tv_total);

        tv_Name.setText(""+exid);
        tv_Number.setText(""+exBus);
        tv_Order.setText(""+exRail);
        tv_Supply.setText(""+exJeep);
        tv_Collection.setText(""+exFuel);
        tv_NF.setText(""+exLodging);
        tv_Date.setText(""+exDA);
        tv_Other.setText(""+exPostage);
        tv_Last.setText(""+exOther);
        tv_Last1.setText(""+exDate);
        tv_Total.setText(""+exTotal);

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
     * Starts the dealer fetch as a Volley POST with et_id and tdate and returns at once. Volley
     * calls one of the two listeners below later on the main thread.
     */
    private void makeJsonGETCustomer() {
        // the rows shown go with the lists, which are new and empty until the answer comes
        lv_View_dealer.setAdapter(null);
        dealer_id_list = new ArrayList<String>();
        dealer_name_list = new ArrayList<String>();
        dealer_number_list = new ArrayList<String>();
        dealer_order_list = new ArrayList<String>();
        dealer_supply_list = new ArrayList<String>();
        dealer_collection_list = new ArrayList<String>();
        dealer_dist_list = new ArrayList<String>();
        dealer_tal_list = new ArrayList<String>();
        dealer_place_list = new ArrayList<String>();
        dealer_nf_list = new ArrayList<String>();
        dealer_date_list = new ArrayList<String>();

        Map<String, String> params = new HashMap<>();
        params.put("et_id", id);
        params.put("tdate", searchDate);

        // A new request queue is created on every search; the request itself runs off the main
        // thread.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                ProjectConfig.VIEWPTRDEALER, params,
                createRequestSuccessListenerCustomer(), createRequestErrorListenerCustomer());

        requestQueue.add(jsObjRequest);
    }

    /**
     * On failure this also closes the expense task's progress dialog if it is still up, so the
     * wait indicator can end while the farmer and expense fetches are still running. The dealer
     * list stays empty.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
                alertMessage("Check your Network Connection...");
            }
        };
    }

    /**
     * Parses the report array into the dealer lists. All eleven getString calls come before any
     * add, so a missing key throws before that row's adds and the lists stay equal in length,
     * while rows parsed earlier are kept.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray data1 = response.getJSONArray("report");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        dealer_id = jobj.getString("ptr_did");
                        dealer_Name = jobj.getString("ptr_dname");
                        dealer_Number = jobj.getString("ptr_dmob");
                        dealer_Order = jobj.getString("ptr_dorder");
                        dealer_Supply = jobj.getString("ptr_dsupply");
                        dealer_Collection = jobj.getString("ptr_dcolle");
                        dealer_Dist = jobj.getString("ptr_dis");
                        dealer_Tal = jobj.getString("ptr_taluka");
                        dealer_Place = jobj.getString("ptr_place");
                        dealer_NF = jobj.getString("ptr_nf");
                        dealer_Date = jobj.getString("ptr_ddate");
                        Log.d("demo", "" + dealer_Name);
                        System.out.println("## name " + dealer_Name);
                        System.out.println("## number " + dealer_Number);
                        System.out.println("## order " + dealer_Order);
                        System.out.println("## supply " + dealer_Supply);
                        System.out.println("## collection " + dealer_Collection);
                        System.out.println("## nf " + dealer_NF);
                        System.out.println("## date " + dealer_Date);

                        dealer_id_list.add(dealer_id);
                        dealer_name_list.add(dealer_Name);
                        dealer_number_list.add(dealer_Number);
                        dealer_order_list.add(dealer_Order);
                        dealer_supply_list.add(dealer_Supply);
                        dealer_collection_list.add(dealer_Collection);
                        dealer_dist_list.add(dealer_Dist);
                        dealer_tal_list.add(dealer_Tal);
                        dealer_place_list.add(dealer_Place);
                        dealer_nf_list.add(dealer_NF);
                        dealer_date_list.add(dealer_Date);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                    alertMessage("Check your Network Connection...");
                }
                Log.i("##", "##" + response.toString());

                // The adapter is built even after an exception, so it shows whatever rows were
                // parsed, possibly none, with name, number and collection per row.
                dealer_adapter = new Dealer_Adapter(Activity_View_Daily_Report.this, dealer_name_list,dealer_number_list,dealer_collection_list);
                lv_View_dealer.setAdapter(dealer_adapter);
            }
        };
    }

    private class View_Dealer_Report extends AsyncTask<Void, Void, Void> {
        JSONObject data;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            dealer_id_list = new ArrayList<String>();
            dealer_name_list = new ArrayList<String>();
            dealer_number_list = new ArrayList<String>();
            dealer_order_list = new ArrayList<String>();
            dealer_supply_list = new ArrayList<String>();
            dealer_collection_list = new ArrayList<String>();
            dealer_dist_list = new ArrayList<String>();
            dealer_tal_list = new ArrayList<String>();
            dealer_place_list = new ArrayList<String>();
            dealer_nf_list = new ArrayList<String>();
            dealer_date_list = new ArrayList<String>();

            JSONParser jsonparser = new JSONParser();
            try {
                JObj1 = jsonparser.getJSONFromUrl(ProjectConfig.VIEWPTRDEALER + "et_id="+id+"&tdate="+searchDate);
                System.out.println("## hello");
                JSONArray resultdataarray = JObj1.getJSONArray("report");
                System.out.println("## resultdataarray" + resultdataarray);
                for (int k = 0; k < resultdataarray.length(); k++) {
                    JSONObject data = resultdataarray.getJSONObject(k);
                    dealer_id = data.getString("ptr_did");
                    dealer_Name = data.getString("ptr_dname");
                    dealer_Number = data.getString("ptr_dmob");
                    dealer_Order = data.getString("ptr_dorder");
                    dealer_Supply = data.getString("ptr_dsupply");
                    dealer_Collection = data.getString("ptr_dcolle");
                    dealer_Dist = data.getString("ptr_dis");
                    dealer_Tal = data.getString("ptr_taluka");
                    dealer_Place = data.getString("ptr_place");
                    dealer_NF = data.getString("ptr_nf");
                    dealer_Date = data.getString("ptr_ddate");
                    Log.d("demo", "" + dealer_Name);
                    System.out.println("## name " + dealer_Name);
                    System.out.println("## number " + dealer_Number);
                    System.out.println("## order " + dealer_Order);
                    System.out.println("## supply " + dealer_Supply);
                    System.out.println("## collection " + dealer_Collection);
                    System.out.println("## nf " + dealer_NF);
                    System.out.println("## date " + dealer_Date);

                    dealer_id_list.add(dealer_id);
                    dealer_name_list.add(dealer_Name);
                    dealer_number_list.add(dealer_Number);
                    dealer_order_list.add(dealer_Order);
                    dealer_supply_list.add(dealer_Supply);
                    dealer_collection_list.add(dealer_Collection);
                    dealer_dist_list.add(dealer_Dist);
                    dealer_tal_list.add(dealer_Tal);
                    dealer_place_list.add(dealer_Place);
                    dealer_nf_list.add(dealer_NF);
                    dealer_date_list.add(dealer_Date);
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dealer_adapter = new Dealer_Adapter(Activity_View_Daily_Report.this, dealer_name_list,dealer_number_list,dealer_collection_list);
            lv_View_dealer.setAdapter(dealer_adapter);
        }

    }

    /**
     * Fetches farmer rows on a worker thread with a GET whose query string carries id and
     * searchDate, then binds them in onPostExecute on the main thread.
     */
    private class View_Farmer_Report extends AsyncTask<Void, Void, Void> {
        JSONObject data;
        boolean failed;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears the list view on the main thread before doInBackground replaces the lists, so
            // a tap cannot index old positions into the new, shorter lists.
            lv_View_farmer.setAdapter(null);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // New lists are created rather than cleared, so the previous adapter keeps the lists
            // it was given.
            farmer_id_list = new ArrayList<String>();
            farmer_name_list = new ArrayList<String>();
            farmer_number_list = new ArrayList<String>();
            farmer_place_list = new ArrayList<String>();
            farmer_crop_list = new ArrayList<String>();
            farmer_acarage_list = new ArrayList<String>();
            farmer_nf_list = new ArrayList<String>();
            farmer_date_list = new ArrayList<String>();
            farmer_dist_list = new ArrayList<String>();
            farmer_tal_list = new ArrayList<String>();
            farmer_nplace_list = new ArrayList<String>();

            JSONParser jsonparser = new JSONParser();
            try {
                JObj2 = jsonparser.getJSONFromUrl(ProjectConfig.MAIN_URL + "view_ptr_farmer.php?et_id="+id+"&tdate="+searchDate);
                System.out.println("## hello");
                JSONArray resultdataarray = JObj2.getJSONArray("report_farmer");
                System.out.println("## resultdataarray" + resultdataarray);
                for (int k = 0; k < resultdataarray.length(); k++) {
                    JSONObject data = resultdataarray.getJSONObject(k);
                    farmer_id = data.getString("ptr_did");
                    farmer_Name = data.getString("ptr_fname");
                    farmer_Number = data.getString("ptr_mob");
                    farmer_Place = data.getString("ptr_place");
                    farmer_Crop = data.getString("ptr_crop");
                    farmer_Acarage = data.getString("ptr_ace");
                    farmer_NF = data.getString("ptr_nf");
                    farmer_Date = data.getString("ptr_fdate");
                    farmer_Dist = data.getString("ptr_dis");
                    farmer_Tal = data.getString("ptr_taluka");
                    // Uses the same key as farmer_Place above, so farmer_place_list and
                    // farmer_nplace_list hold equal values.
                    farmer_nPlace = data.getString("ptr_place");
                    Log.d("demo", "" + dealer_Name);
                    System.out.println("## name " + farmer_Name);
                    System.out.println("## number " + farmer_Number);
                    System.out.println("## place " + farmer_Place);
                    System.out.println("## crop " + farmer_Crop);
                    System.out.println("## acarage " + farmer_Acarage);
                    System.out.println("## nf " + farmer_NF);
                    System.out.println("## date " + farmer_Date);

                    // Every getString for the row has already succeeded here, so all eleven farmer
                    // lists grow by exactly one.
                    farmer_id_list.add(farmer_id);
                    farmer_name_list.add(farmer_Name);
                    farmer_number_list.add(farmer_Number);
                    farmer_place_list.add(farmer_Place);
                    farmer_crop_list.add(farmer_Crop);
                    farmer_acarage_list.add(farmer_Acarage);
                    farmer_nf_list.add(farmer_NF);
                    farmer_date_list.add(farmer_Date);
                    farmer_dist_list.add(farmer_Dist);
                    farmer_tal_list.add(farmer_Tal);
                    farmer_nplace_list.add(farmer_nPlace);
                }
            } catch (Exception e) {
                // Any exception, whether from the request or from a missing key, sets failed, and
                // rows added before it stay in the lists.
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The alert is shown here because onPostExecute runs on the main thread, where dialogs
            // can be created.
            if (failed)
                alertMessage("Check your Network Connection...");
            // The adapter is built even after a failure, showing name, number and place for each
            // parsed row.
            farmer_adapter = new Farmer_Adapter(Activity_View_Daily_Report.this, farmer_name_list,farmer_number_list,farmer_place_list);
            lv_View_farmer.setAdapter(farmer_adapter);
        }

    }

    /**
     * Shows a progress dialog while it runs, fetches expense rows with a GET carrying id and
     * searchDate, and binds them when done.
     */
    private class View_Expenses_Report extends AsyncTask<Void, Void, Void> {
        JSONObject data;
        boolean failed;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Indeterminate and not cancelable, so only code can close it: onPostExecute below, or
            // the dealer error listener if that runs first.
            pDialog = ProgressDialog.show(Activity_View_Daily_Report.this, "",
                    "Please Wait", true, false);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            exp_id_list = new ArrayList<String>();
            exp_bus_list = new ArrayList<String>();
            exp_rail_list = new ArrayList<String>();
            exp_jeep_list = new ArrayList<String>();
            exp_fuel_list = new ArrayList<String>();
            exp_lodge_list = new ArrayList<String>();
            exp_da_list = new ArrayList<String>();
            exp_postage_list = new ArrayList<String>();
            exp_other_list = new ArrayList<String>();
            exp_date_list = new ArrayList<String>();
            exp_total_list = new ArrayList<String>();

            JSONParser jsonparser = new JSONParser();
            try {
                JObj3 = jsonparser.getJSONFromUrl(ProjectConfig.MAIN_URL + "view_ptr_expence.php?et_id="+id+"&tdate="+searchDate);
                System.out.println("## hello");
                // A response without the report_excen array throws here and sets failed, leaving
                // all the expense lists empty.
                JSONArray resultdataarray = JObj3.getJSONArray("report_excen");
                System.out.println("## resultdataarray" + resultdataarray);
                for (int k = 0; k < resultdataarray.length(); k++) {
                    JSONObject data = resultdataarray.getJSONObject(k);
                    // ex_id through ex_total are all read before any add, which keeps the eleven
                    // expense lists equal in length.
                    exp_id = data.getString("ex_id");
                    exp_Bus = data.getString("ex_bus");
                    exp_Rail = data.getString("ex_rail");
                    exp_Jeep = data.getString("ex_j_b_km");
                    exp_Fuel = data.getString("ex_fuel");
                    exp_Lodging = data.getString("ex_loadg");
                    exp_DA = data.getString("ex_d_a");
                    exp_Postage = data.getString("ex_postage");
                    exp_Other = data.getString("ex_other");
                    exp_Date = data.getString("ex_tdate");
                    exp_Total = data.getString("ex_total");

                    Log.d("demo", "" + dealer_Name);
                    System.out.println("## id " + exp_id);
                    System.out.println("## bus " + exp_Bus);
                    System.out.println("## rail " + exp_Rail);
                    System.out.println("## jeep " + exp_Jeep);
                    System.out.println("## lodge " + exp_Lodging);
                    System.out.println("## other " + exp_Other);
                    System.out.println("## date " + exp_Date);

                    exp_id_list.add(exp_id);
                    exp_bus_list.add(exp_Bus);
                    exp_rail_list.add(exp_Rail);
                    exp_jeep_list.add(exp_Jeep);
                    exp_fuel_list.add(exp_Fuel);
                    exp_lodge_list.add(exp_Lodging);
                    exp_da_list.add(exp_DA);
                    exp_postage_list.add(exp_Postage);
                    exp_other_list.add(exp_Other);
                    exp_date_list.add(exp_Date);
                    exp_total_list.add(exp_Total);
                }
            } catch (Exception e) {
                // Sets failed for any exception; rows added before it stay in the lists.
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed before the alert and the binding, whether the fetch succeeded or not.
            pDialog.dismiss();
            if (failed)
                alertMessage("Check your Network Connection...");
            // The expense adapter shows only the id and date of each row; the other nine values
            // appear in the popup on tap.
            exp_adapter = new Expenses_Adapter(Activity_View_Daily_Report.this, exp_id_list,exp_date_list);
            lv_View_expenses.setAdapter(exp_adapter);
        }

    }
}
