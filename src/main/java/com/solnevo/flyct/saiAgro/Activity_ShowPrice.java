/*
 * Shows the products and prices of a price list that the user picks from lists fetched from the
 * server. On start it posts a request for the available price lists and keeps their ids and names
 * in two parallel lists. Tapping the list field opens a dialog of those names, and a choice stores
 * its id and requests that list's product details. The product response fills seven parallel
 * lists, which ShowPricelist_Adaptor renders in the ListView. Typing in the search field filters
 * the products by name prefix. Both requests show and dismiss the one shared pDialog field.
 */
package com.solnevo.flyct.saiAgro;

import adapters.ShowPricelist_Adaptor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import classes.ShowPrice;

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

public class Activity_ShowPrice extends ActionBarActivity {
    ShowPricelist_Adaptor adapter;
    ListView listview_mix;
    private ProgressDialog pDialog;
    ArrayList<ShowPrice> ShowPricelist;
    SQLiteAdapter dbhandle;
    Toolbar toolbar;

    EditText Edt_Search, Edt_list;
    /**
     * Replaced with a new list on every keystroke in the search field, so no matches carry over
     * from one edit to the next.
     */
    ArrayList<String> search_name_list = new ArrayList<String>();

    String Userid;
    NetworkUtils networkUtils;
    /**
     * Set when a price list is chosen in the dialog and sent as the price_list_id parameter of the
     * product request.
     */
    String Price_Id;


    /**
     * Parallel to price_namelist: both are filled in the same loop, so the dialog's row position
     * selects the matching id.
     */
    ArrayList<String> price_idlist = new ArrayList<String>();
    ArrayList<String> price_namelist = new ArrayList<String>();

    /**
     * Hold the values of the last parsed product row only, because each row of the response
     * overwrites them.
     */
    String product_d_id, product_name;
    /**
     * These seven lists are parallel, so index i in each describes the same product. Any filtering
     * must copy all seven at the same index to keep the columns aligned.
     */
    ArrayList<String> product_id_list = new ArrayList<String>();
    ArrayList<String> product_name_list = new ArrayList<String>();
    ArrayList<String> product_packing_list = new ArrayList<String>();
    ArrayList<String> product_unit_list = new ArrayList<String>();
    ArrayList<String> product_ndp_list = new ArrayList<String>();
    ArrayList<String> product_mrp_list = new ArrayList<String>();
    ArrayList<String> product_caseprice_list = new ArrayList<String>();

    String flag = "";
    int selectid;
    String Price_Name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_price);
        toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The request runs asynchronously and its listener only fills the price-list arrays, so it
        // does not need the views looked up below.
        makeJsonGETProdCategory();

        Edt_Search = (EditText) findViewById(R.id.Edt_Search);
        Edt_list = (EditText) findViewById(R.id.Edt_list);
        listview_mix = (ListView) findViewById(R.id.mixlistview);

        // TYPE_NULL keeps the keyboard from opening, so this field is only a trigger for the
        // selection dialog.
        Edt_list.setInputType(InputType.TYPE_NULL);
        Edt_list.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The search field is revealed once the user opens the price-list chooser.
                Edt_Search.setVisibility(View.VISIBLE);
                // Reads price_namelist at tap time. If the price-list request has not finished or
                // has failed, the list is empty and the dialog shows no rows.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.dorpdowntext, price_namelist);
                new AlertDialog.Builder(Activity_ShowPrice.this)
                        .setTitle("Select Price List")
                        .setAdapter(adapter, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Edt_list.setText(price_namelist
                                        .get(which));
                                // The position which is valid for price_idlist because ids and
                                // names are appended together for each response row.
                                Price_Id = price_idlist.get(which);
                                System.out.println("#####categeoryid=" + Price_Id);
                                // Each choice starts a new product request, which replaces the
                                // product lists and rebinds the adapter when it answers.
                                makeJsonGETCustomer();
                                dialog.dismiss();

                            }
                        }).create().show();

            }
        });
        Edt_Search.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            // Here s is the text before the edit. Android calls onTextChanged right after this
            // method, and that adapter replaces this one, so the list on screen comes from
            // onTextChanged.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Concatenating with an empty string turns the CharSequence into a String for the
                // comparisons below.
                String str = s + "";
                search_name_list = new ArrayList<String>();
                if (!(str.equals(""))) {

                    for (int a = 0; a < product_name_list.size(); a++) {
                        // Case-insensitive prefix test: typing "ur" matches "Urea" but not "Super
                        // Urea".
                        boolean matches = product_name_list.get(a)
                                .toLowerCase().startsWith(str.toLowerCase());
                        if (matches) {
                            search_name_list.add(product_name_list.get(a));
                        } else {
                            adapter = new ShowPricelist_Adaptor(Activity_ShowPrice.this, product_id_list, product_name_list, product_packing_list,product_unit_list,product_ndp_list,product_mrp_list,product_caseprice_list);
                            listview_mix.setAdapter(adapter);
                        }

                    }
                    adapter = new ShowPricelist_Adaptor(Activity_ShowPrice.this, product_id_list, search_name_list, product_packing_list,product_unit_list,product_ndp_list,product_mrp_list,product_caseprice_list);
                    listview_mix.setAdapter(adapter);

                } else {
                    adapter = new ShowPricelist_Adaptor(Activity_ShowPrice.this, product_id_list, product_name_list, product_packing_list,product_unit_list,product_ndp_list,product_mrp_list,product_caseprice_list);
                    listview_mix.setAdapter(adapter);
                }


            }

            // Builds filtered copies of all seven lists in step, so each shown row keeps its own
            // id, packing, units and prices.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String str = s + "";
                search_name_list = new ArrayList<String>();
                ArrayList<String> search_id_list = new ArrayList<String>(), search_packing_list = new ArrayList<String>(), search_unit_list = new ArrayList<String>(), search_ndp_list = new ArrayList<String>(), search_mrp_list = new ArrayList<String>(), search_caseprice_list = new ArrayList<String>();
                // An empty search shows the full product list again.
                if (!(str.equals(""))) {

                    for (int a = 0; a < product_name_list.size(); a++) {
                        boolean matches = product_name_list.get(a)
                                .toLowerCase().startsWith(str.toLowerCase());
                        if (matches) {
                            search_name_list.add(product_name_list.get(a));
                            search_id_list.add(product_id_list.get(a));
                            search_packing_list.add(product_packing_list.get(a));
                            search_unit_list.add(product_unit_list.get(a));
                            search_ndp_list.add(product_ndp_list.get(a));
                            search_mrp_list.add(product_mrp_list.get(a));
                            search_caseprice_list.add(product_caseprice_list.get(a));
                        } else {
                            adapter = new ShowPricelist_Adaptor(Activity_ShowPrice.this, product_id_list, product_name_list, product_packing_list,product_unit_list,product_ndp_list,product_mrp_list,product_caseprice_list);
                            listview_mix.setAdapter(adapter);
                        }

                    }
                    // If nothing matches, all seven lists are empty and the ListView shows no
                    // rows.
                    adapter = new ShowPricelist_Adaptor(Activity_ShowPrice.this, search_id_list, search_name_list, search_packing_list,search_unit_list,search_ndp_list,search_mrp_list,search_caseprice_list);
                    listview_mix.setAdapter(adapter);

                } else {
                    adapter = new ShowPricelist_Adaptor(Activity_ShowPrice.this, product_id_list, product_name_list, product_packing_list,product_unit_list,product_ndp_list,product_mrp_list,product_caseprice_list);
                    listview_mix.setAdapter(adapter);
                }


            }

        });
        // Reads the locally stored users. The loop leaves Userid set to the last user's cust_id,
        // or null when the table is empty.
        dbhandle = new SQLiteAdapter(getApplicationContext());
        dbhandle.openToRead();
        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        System.out.println("## userdata size:" + userdata.size());
        for (int i = 0; i < userdata.size(); i++) {
            Userid = userdata.get(i).getCust_id();

        }
        dbhandle.close();

        ShowPricelist = new ArrayList<ShowPrice>();

        networkUtils = new NetworkUtils();


    }

    void mix() {
        listview_mix.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
            }
        });

    }

    private void addToMix(ShowPrice price) {

    }

    private void removefromMix(ShowPrice price) {


    }


    /**
     * Shows a non-cancelable progress dialog, then posts an empty parameter map to
     * ProjectConfig.PRICELIST. The answer goes to the success or error listener built below.
     */
    private void makeJsonGETProdCategory() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Clearing first means a repeated call replaces the price lists instead of appending
        // duplicate rows.
        price_idlist.clear();
        price_namelist.clear();
        // initialize the request parameters
        Map<String, String> params = new HashMap<String, String>();


        // The app's shared RequestQueue.
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        String url_pricelist = ProjectConfig.PRICELIST;

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                url_pricelist, params,
                createRequestSuccessListenerCategory(),
                createRequestErrorListenerCategory());

        requestQueue.add(jsObjRequest);

    }

    /**
     * Dismissing the dialog on failure is required because it cannot be cancelled by the user. The
     * price lists stay empty.
     */
    private Response.ErrorListener createRequestErrorListenerCategory() {

        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The isShowing check avoids dismissing a dialog that is already closed.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());

            }
        };

    }

    /**
     * Reads the price_list array and appends each entry's pl_id and pl_name to the two parallel
     * lists.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerCategory() {

        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();

                // Both getString calls come before either add. A missing key therefore stops the
                // loop without leaving the id and name lists at different lengths, and rows parsed
                // earlier are kept.
                try {


                    JSONArray data = response.getJSONArray("price_list");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jobj = data.getJSONObject(i);
                        String pl_id = jobj.getString("pl_id");
                        String pl_name = jobj.getString("pl_name");
                        price_idlist.add(pl_id);
                        price_namelist.add(pl_name);


                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                Log.i("##", "##" + response.toString());
            }
        };

    }

    /**
     * Assigning new list objects leaves any adapter already set holding the old lists. The
     * previous products stay visible until this request's response rebinds the ListView.
     */
    private void makeJsonGETCustomer() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        product_id_list = new ArrayList<String>();
        product_name_list = new ArrayList<String>();
        product_packing_list = new ArrayList<String>();
        product_unit_list = new ArrayList<String>();
        product_ndp_list = new ArrayList<String>();
        product_mrp_list = new ArrayList<String>();
        product_caseprice_list = new ArrayList<String>();
        product_id_list.clear();
        product_name_list.clear();
        product_packing_list.clear();
        product_unit_list.clear();
        product_ndp_list.clear();
        product_mrp_list.clear();
        product_caseprice_list.clear();

        // initialize the request parameters
        Map<String, String> params = new HashMap<String, String>();
        // Price_Id comes from the dialog selection, so this method is only reached after a price
        // list has been chosen.
        params.put("price_list_id", Price_Id);


        // The app's shared RequestQueue.
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        String url_prize_list = ProjectConfig.prize_list;

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                url_prize_list, params,
                createRequestSuccessListenerCustomer(),
                createRequestErrorListenerCustomer());

        requestQueue.add(jsObjRequest);

    }

    private Response.ErrorListener createRequestErrorListenerCustomer() {

        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());

            }
        };

    }

    /**
     * Reads the product_details array. ndp_per_ltr_kg goes to the ndp list, mrp_per_ltr_kg to the
     * mrp list, mrp_per_unit to the case-price list, and no_of_units_in_a_case to the unit list.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer() {

        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();

                // All seven fields of a row are read before any list grows. A row with a missing
                // key ends parsing, but the seven lists keep equal lengths.
                try {


                    JSONArray data = response.getJSONArray("product_details");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jobj = data.getJSONObject(i);
                        product_d_id = jobj.getString("product_d_id");
                        product_name = jobj.getString("product_name");
                        String ndp_per_ltr_kg = jobj.getString("ndp_per_ltr_kg");
                        String packing = jobj.getString("packing");
                        String no_of_units_in_a_case = jobj.getString("no_of_units_in_a_case");
                        String mrp_per_ltr_kg = jobj.getString("mrp_per_ltr_kg");
                        String mrp_per_unit = jobj.getString("mrp_per_unit");
                        product_id_list.add(product_d_id);
                        product_name_list.add(product_name);
                        product_packing_list.add(packing);
                        product_unit_list.add(no_of_units_in_a_case);
                        product_ndp_list.add(ndp_per_ltr_kg);
                        product_mrp_list.add(mrp_per_ltr_kg);
                        product_caseprice_list.add(mrp_per_unit);


                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                Log.i("##", "##" + response.toString());
                // Rebinds after the try block, so even a partly failed parse shows the rows read
                // so far. Any text in the search field is not applied to the new list, which
                // appears unfiltered.
                adapter = new ShowPricelist_Adaptor(Activity_ShowPrice.this, product_id_list, product_name_list, product_packing_list,product_unit_list,product_ndp_list,product_mrp_list,product_caseprice_list);
                listview_mix.setAdapter(adapter);

            }
        };

    }

}
