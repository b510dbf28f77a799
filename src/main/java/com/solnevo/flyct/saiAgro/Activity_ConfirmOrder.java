/*
 * Shows the shopping cart for review and sends it to the server as one order. onCreate reads the
 * user type and id from the local SQLite store, turns each cart row into a Packages entry in
 * mixList and the list adapter, shows the user's details, and starts two Volley POSTs that fill
 * the dealer and godown pick lists. Employees choose a dealer and a godown from dialogs that store
 * the matching ids in fields. Tapping the bottom layout checks the inputs and runs SubmitOrder.
 * SubmitOrder builds JSON from mixList, posts it to one of two endpoints chosen by user type, and
 * clears the cart only when the server returns its exact success string.
 */
package com.solnevo.flyct.saiAgro;

import adapters.SelectMix_Adaptor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.SupportMapFragment;

import config.CustomRequest;
import config.ProjectConfig;

import database.Cart;
import database.Fruits;
import database.Juices;
import database.Packages;
import database.SQLiteAdapter;
import database.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_ConfirmOrder extends ActionBarActivity {
    Toolbar toolbar;
    SupportMapFragment fragment;
    int width, height;
    SelectMix_Adaptor selectMix_Adaptor;
    ListView listview_mix;
    SQLiteAdapter dbhandle;
    NetworkUtils networkUtils;
    private ProgressDialog pDialog;
    String Userid;
    /**
     * SubmitOrder recreates these three arrays on every run, so a second attempt does not append
     * to the items of the first; only jsonArrayMix is filled and sent.
     */
    JSONArray jsonArrayMix = new JSONArray();
    JSONArray jsonArrayfruits = new JSONArray();
    JSONArray jsonArrayjuice = new JSONArray();
    JSONObject jsonObjectMix = new JSONObject();
    JSONObject jsonObjectFruitsList = new JSONObject();
    JSONObject jsonObjectjuiceList = new JSONObject();
    /**
     * Holds the cart rows in the same order as the adapter rows, so a row position from the list
     * indexes both.
     */
    ArrayList<Packages> mixList = new ArrayList<Packages>();
    /**
     * Position of the last tapped list row, set by the item click listener in mix() and read by
     * alert().
     */
    int selectid;
    TextView texttotalcount, texttype, text2_name, text3address, text5;
    LinearLayout layoutorder, linearlayoutbottom_reset;
    TextView txtTotal;
    EditText ed_deliverto, ed_Godown;
    String strdeliverto, strgodown;
    /**
     * cust_idlist and cust_namelist are parallel: index i in one matches index i in the other.
     * Both start empty and are filled by the dealer response, so a dialog opened before that
     * response lists nothing.
     */
    ArrayList<String> cust_idlist = new ArrayList<String>();
    ArrayList<String> cust_namelist = new ArrayList<String>();
    /**
     * Parallel godown id and name lists, filled by the godown response in the same way as the
     * dealer lists.
     */
    ArrayList<String> godwn_idlist = new ArrayList<String>();
    ArrayList<String> godwn_namelist = new ArrayList<String>();
    /**
     * Empty until the user picks from a dialog; SubmitOrder sends these as dg_id and cust_id for
     * employees.
     */
    String streditTextgodownid = "";
    String streditTextoutletid = "";

    EditText editTextoutlet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_order);

        dbhandle = new SQLiteAdapter(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Each lookup opens the database for reading and closes it again before the next one.
        dbhandle.openToRead();
        final String USerTYPE = dbhandle.getUSerTYPE();
        dbhandle.close();

        dbhandle.openToRead();
        Userid = dbhandle.getUSerID();
        dbhandle.close();


        text5 = (TextView) findViewById(R.id.text5);
        ed_deliverto = (EditText) findViewById(R.id.ed_deliverto);
        ed_Godown = (EditText) findViewById(R.id.editTextgodown);
        editTextoutlet = (EditText) findViewById(R.id.editTextoutlet);


        // Only employees see the dealer picker and its label; other users order as themselves.
        if (USerTYPE.equals("employee")) {
            editTextoutlet.setVisibility(View.VISIBLE);
            text5.setVisibility(View.VISIBLE);

        } else {
            editTextoutlet.setVisibility(View.GONE);
            text5.setVisibility(View.GONE);
        }

        // With no input type and no focusability, a tap opens the dealer dialog instead of the
        // soft keyboard, so the field works as a picker.
        editTextoutlet.setInputType(InputType.TYPE_NULL);
        editTextoutlet.setFocusable(false);
        editTextoutlet.requestFocus();

        editTextoutlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editTextoutlet.getWindowToken(), 0);

                // The adapter wraps cust_namelist directly, so names added by a response that
                // arrives later appear the next time the dialog opens.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.dorpdowntext, cust_namelist);

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_ConfirmOrder.this);
                builder.setTitle("Select Dealer")
                        .setAdapter(adapter, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Using the same index in both lists keeps the visible name and
                                // the id that is sent paired.
                                editTextoutlet.setText(cust_namelist.get(which));
                                streditTextoutletid = cust_idlist.get(which);
                                dialog.dismiss();
                            }
                        }).create().show();

            }
        });
        // Opens the same dealer dialog when the field gains focus, with the same selection
        // handling.
        editTextoutlet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editTextoutlet.getWindowToken(), 0);

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.dorpdowntext, cust_namelist);

                    AlertDialog.Builder builder = new AlertDialog.Builder(Activity_ConfirmOrder.this);
                    builder.setTitle("Select Dealer")
                            .setAdapter(adapter, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    editTextoutlet.setText(cust_namelist.get(which));
                                    streditTextoutletid = cust_idlist.get(which);
                                    dialog.dismiss();
                                }
                            }).create().show();

                }
            }
        });

        // The godown picker has no visibility check, so every user type can open it.
        ed_Godown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editTextoutlet.getWindowToken(), 0);

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.dorpdowntext, godwn_namelist);

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_ConfirmOrder.this);
                builder.setTitle("Select Godown")
                        .setAdapter(adapter, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ed_Godown.setText(godwn_namelist.get(which));
                                // The id at the chosen index is what SubmitOrder sends as dg_id;
                                // the name only fills the field.
                                streditTextgodownid = godwn_idlist.get(which);
                                System.out.print("GodID: " + streditTextgodownid);
                                dialog.dismiss();
                            }
                        }).create().show();

            }
        });

        ed_Godown.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editTextoutlet.getWindowToken(), 0);

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.dorpdowntext, godwn_namelist);

                    AlertDialog.Builder builder = new AlertDialog.Builder(Activity_ConfirmOrder.this);
                    builder.setTitle("Select Godown")
                            .setAdapter(adapter, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    ed_Godown.setText(godwn_namelist.get(which));
                                    streditTextgodownid = godwn_idlist.get(which);
                                    System.out.print("GodID: " + streditTextgodownid);
                                    dialog.dismiss();
                                }
                            }).create().show();

                }
            }
        });


        // These are read once at creation. The order button reads the fields again at tap time
        // into deliverTo and godown, and those are what SubmitOrder sends.
        strdeliverto = ed_deliverto.getText().toString();
        strgodown = ed_Godown.getText().toString();


        // load cart items as "Mix" packages
        mixList = new ArrayList<Packages>();
        dbhandle = new SQLiteAdapter(getApplication());

        dbhandle.openToRead();
        ArrayList<Cart> cartlist = dbhandle.retrieveAllCart();
        // Each cart row becomes a Packages with desc "Mix". SubmitOrder only sends rows whose desc
        // equals "Mix", so every cart row is sent. Integer.parseInt throws on a non-numeric id and
        // stops onCreate. The discount goes in the fifth argument, which SubmitOrder reads back
        // with getPk_image and sends as p_diss.
        for (int i = 0; i < cartlist.size(); i++) {
            int pk_id = Integer.parseInt(cartlist.get(i).getP_id());
            String pk_name = cartlist.get(i).getPname();
            String pk_price = cartlist.get(i).getPprize();
            String pk_qty = cartlist.get(i).getPqty();
            String pk_disc = cartlist.get(i).getPdisc();
            // The getPtotal value is read only for the log line below.
            String type = cartlist.get(i).getPtotal();
            System.out.println("### type :" + type);
            mixList.add(new Packages(pk_id, pk_name, "Mix", pk_price, pk_disc, pk_qty));
        }
        dbhandle.close();

        layoutorder = (LinearLayout) findViewById(R.id.linearlayoutbottom);
        // Employees need a dealer name and a godown name; deliver-to may be blank. Other users
        // need custid from the user table. For example, an employee who picked a dealer but no
        // godown gets "Please Select Godown" and nothing is sent.
        layoutorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (USerTYPE.equals("employee")) {
                    String cust = editTextoutlet.getText().toString();
                    // Stored in fields because the background task reads them later.
                    deliverTo = ed_deliverto.getText().toString();
                    godown = ed_Godown.getText().toString();

                    if (cust.equals("")) {
                        Toast.makeText(getApplicationContext(), "Login First", Toast.LENGTH_SHORT).show();

                    } else if (godown.equals("")) {
                        Toast.makeText(getApplicationContext(), "Please Select Godown", Toast.LENGTH_SHORT).show();
                    } else {
                        new SubmitOrder().execute();
                    }

                } else {


                    if (custid.equals("")) {
                        Toast.makeText(getApplicationContext(), "Login First", Toast.LENGTH_SHORT).show();

                    } else {

                        new SubmitOrder().execute();
                    }

                }
            }
        });

        linearlayoutbottom_reset = (LinearLayout) findViewById(R.id.linearlayoutbottom_reset);
        // Deletes every cart row, then opens the home screen.
        linearlayoutbottom_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhandle.openToWrite();
                dbhandle.deleteCart();
                dbhandle.close();

                Intent i = new Intent(getApplicationContext(), Activity_Home.class);
                startActivity(i);

            }
        });
        //get user data
        dbhandle = new SQLiteAdapter(getApplicationContext());
        dbhandle.openToRead();
        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        System.out.println("## userdata size:" + userdata.size());
        // If the user table has several rows, the values of the last row win. An empty table
        // leaves all four fields as "".
        for (int i = 0; i < userdata.size(); i++) {
            custid = userdata.get(i).getCust_id();
            mobilenumber = userdata.get(i).getCust_contact();
            address = userdata.get(i).getCust_addr();
            name = userdata.get(i).getCust_name();
            System.out.println("## custid:" + custid);
        }
        dbhandle.close();

        networkUtils = new NetworkUtils();

        //set user data

        text2_name = (TextView) findViewById(R.id.text2);
        // Built from the user values loaded just above, so it must stay after that loop.
        text2_name.setText("Welcome: " + name);
        text3address = (TextView) findViewById(R.id.text3);
        text3address.setText("" + address);
        texttype = (TextView) findViewById(R.id.text4);
        texttype.setText(" " + flag);
        txtTotal = (TextView) findViewById(R.id.text13);

        // Fills the list from mixList and sets flag for a non-empty cart.
        mix();

        // Both requests run asynchronously. The dealer request sends custid as et_id, so it must
        // run after the user loop has set custid.
        makeJsonGETCustomer();
        makeJsonGETGodown();
    }

    /**
     * Set from the text fields when the order button is tapped and read by
     * SubmitOrder.doInBackground.
     */
    String deliverTo, godown;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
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
     * Non-cancelable popup used after a successful order; its close button opens the home screen
     * and then dismisses the popup.
     */
    void submitOrder(String msg) {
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
                Intent i = new Intent(getApplicationContext(), Activity_Home.class);
                startActivity(i);
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Same popup layout as submitOrder, but close only dismisses it, which leaves the user on this
     * screen with the cart unchanged so they can try again.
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

    String flag = "";
    /**
     * For customers this is their own customer id. For employees it is sent as et_id and used as
     * the filter for the dealer list.
     */
    String custid = "";
    String address = "";
    String mobilenumber = "";
    String name = "";

    /**
     * Attaches a fresh adapter to the list, then adds each mixList entry in order, so adapter
     * positions match mixList indices.
     */
    void mix() {
        listview_mix = (ListView) findViewById(R.id.mixlistview);
        selectMix_Adaptor = new SelectMix_Adaptor(this, R.layout.notification_row);
        listview_mix.setAdapter(selectMix_Adaptor);
        selectMix_Adaptor.setNotifyOnChange(true);
        selectMix_Adaptor.notifyDataSetChanged();


        // The flag is set only when the cart has at least one row.
        if (mixList.size() > 0) {
            flag = "Mix Fruits Juice";
            for (int i = 0; i < mixList.size(); i++) {
                addToMix(mixList.get(i));
            }
        }


        // A row tap only records its position; alert() acts on it.
        listview_mix.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position,
                                    long arg3) {

                selectid = position;
            }
        });
    }

    /**
     * Adapter add and remove keep the visible list in step with mixList. setNotifyOnChange(true)
     * in mix() makes each change refresh the list.
     */
    private void addToMix(Packages item) {

        selectMix_Adaptor.add(item);
    }

    private void removefromMix(Packages item) {

        selectMix_Adaptor.remove(item);
    }

    /**
     * Expects a focused view in the activity. getCurrentFocus() returns null when nothing has
     * focus, and the chained getWindowToken() call would then throw.
     */
    public static void hidekeyboard(Activity activity) {

        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                .getWindowToken(), 0);
    }

    private void addToJuice(Juices item) {

        selectMix_Adaptor.add(item);
    }

    private void addToFruits(Fruits item) {

        selectMix_Adaptor.add(item);
    }

    /**
     * Asks before deleting the row at selectid. On Yes it deletes the matching cart row by id and
     * desc, logs the cart total before and after, and drops the row from the adapter and from
     * mixList. When the adapter becomes empty it finishes and returns home.
     */
    private void alert() {

        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setTitle("Delete");
        myAlertDialog.setMessage("Do you want to Delete Item from Cart?");
        myAlertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                        System.out.println("### selectid:" + selectid);
                        System.out.println("### mixList.get(selectid).getPk_id():" + mixList.get(selectid).getPk_id());
                        System.out.println("### mixList:" + mixList.size());
                        System.out.println("### mixList.get(selectid).getPk_desc():" + mixList.get(selectid).getPk_desc());

                        dbhandle.openToRead();
                        int carttotal = dbhandle.Get_Total_Cart();
                        dbhandle.close();
                        System.out.println("### before carttotal:" + carttotal);
                        dbhandle.openToWrite();
                        // The id and the desc "Mix" together identify the cart row to delete.
                        dbhandle.deleteCart(mixList.get(selectid).getPk_id() + "",mixList.get(selectid).getPk_desc());
                        dbhandle.close();

                        dbhandle.openToRead();
                        int carttotal1 = dbhandle.Get_Total_Cart();
                        dbhandle.close();
                        System.out.println("### after carttotal:" + carttotal1);

                        // The object is taken from mixList before the list entry is removed by
                        // index. Removing it first would shift later rows. For example, with three
                        // rows and selectid 1, the old row 2 would become row 1, and the wrong
                        // item would leave the adapter.
                        removefromMix(mixList.get(selectid));
                        mixList.remove(selectid);

                        System.out.println("### mixList:" + mixList.size());

                        // An empty adapter means the cart is now empty, so there is nothing left
                        // to confirm.
                        if(selectMix_Adaptor.getCount()==0)
                        {
                            finish();
                            Intent i = new Intent(getApplicationContext(), Activity_Home.class);
                            startActivity(i);
                        }

                    }
                });

        myAlertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
            }
        });

        myAlertDialog.show();

    }

    /**
     * Runs the order upload off the UI thread. doInBackground stores the server's outcome in
     * success and statement, and onPostExecute chooses which popup to show from them.
     */
    public class SubmitOrder extends AsyncTask<String, Void, Void> {


        String success = "";
        String studId = "";
        String status = "";
        String statement = "";

        JSONObject data;
        JSONObject sendData;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in an activity field so that onPostExecute can dismiss the same dialog.
            pDialog = new ProgressDialog(Activity_ConfirmOrder.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }


        @Override
        protected Void doInBackground(String... params) {

            jsonArrayMix = new JSONArray();
            jsonArrayfruits = new JSONArray();
            jsonArrayjuice = new JSONArray();

            try {
                // Counts only "Mix" rows so the JSON array indices stay contiguous. For example,
                // rows Mix, other, Mix are written at indices 0 and 1.
                int mixitem=0;
                System.out.println("## mix list size:" + mixList.size());
                for (int i = 0; i < mixList.size(); i++) {
                    String type = mixList.get(i).getPk_desc();
                    System.out.println("## type:" + type);


                    if (type.equals("Mix")) {
                        int id = mixList.get(i).getPk_id();
                        String qty = mixList.get(i).getQty();
                        String prize = mixList.get(i).getPk_price();
                        String disc = mixList.get(i).getPk_image();

                        System.out.println("## id:" + id);
                        System.out.println("## qty:" + qty);
                        System.out.println("## prize:" + prize);
                        // Each item is sent as item_id (the id as a string), qty, rate and p_diss.
                        jsonObjectMix = new JSONObject();
                        try {
                            jsonObjectMix.put("item_id", id + "");
                            jsonObjectMix.put("qty", qty);
                            jsonObjectMix.put("rate", prize);
                            jsonObjectMix.put("p_diss", disc);

                            System.out.println("## mix list id :" + id);
                            System.out.println("## mix list disc:" + disc);

                            jsonArrayMix.put(mixitem, jsonObjectMix);
                        } catch (Exception e) {
                            System.out.println("## ee:" + e);
                        }
                        mixitem++;

                    }


                }

            } catch (Exception e) {
                System.out.println("## e:" + e);
            }


            // The user type is read again here because the local variable from onCreate is not
            // visible to this class.
            dbhandle.openToRead();
            String USerTYPE = dbhandle.getUSerTYPE();
            dbhandle.close();


            sendData = new JSONObject();
            try {

                // Employees send the chosen dealer id as cust_id, deliver_to, the chosen godown id
                // as dg_id, and their own id as et_id. Other users send their own customer id and
                // the et_id stored in the user table.
                sendData.put("result", "success");

                if (USerTYPE.equals("employee")) {

                    sendData.put("cust_id", streditTextoutletid);
                    sendData.put("deliver_to", deliverTo);
                    sendData.put("dg_id", streditTextgodownid);
                    sendData.put("et_id", custid);

                } else {
                    dbhandle.openToRead();
                    String USer_et_id = dbhandle.getUSer_et_id();
                    dbhandle.close();
                    sendData.put("cust_id", custid);
                    sendData.put("et_id", USer_et_id);
                }


                sendData.put("orderdata", jsonArrayMix);

            } catch (Exception e) {

            }


            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            try {
                // The whole payload travels as one form field named jsondata.
                nameValuePair.add(new BasicNameValuePair("jsondata", sendData.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                String strResponse = "";
                Log.i("", "##" + nameValuePair.toString());


                // The same payload goes to the employee or the customer order endpoint, chosen by
                // the user type read above.
                if (USerTYPE.equals("employee")) {
                    System.out.println("## employee jsondata:" + sendData.toString());
                    strResponse = networkUtils.getNormalResponce(ProjectConfig.ORDERPLACE_EMP, nameValuePair);

                } else {
                    System.out.println("## cust jsondata:" + sendData.toString());
                    strResponse = networkUtils.getNormalResponce(ProjectConfig.ORDERPLACE_CUST, nameValuePair);

                }

                Log.i("##", "##" + strResponse);

                // Any network or parse failure lands in the catch below and leaves success as "",
                // which onPostExecute reports as "Order Place Failed.".
                data = new JSONObject(strResponse);


                // The key is read exactly as spelled, and onPostExecute compares the value with
                // the server's exact messages.
                success = data.getString("Sucess");
                Log.i("##", "The value of success is" + success);

                // The server's explanation is read only for the not-inserted case, and
                // alertMessage then shows it.
                if (success.equals("Record Not insereted.")) {
                    statement = data.getString("statement");
                }


            } catch (Exception e) {

                System.out.println("Error in http connection " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Only this exact string clears the cart, so any other outcome keeps the items for
            // another attempt.
            if (success.equals("One Record sucessfully insereted.")) {

                dbhandle.openToWrite();
                dbhandle.deleteCart();
                dbhandle.close();

                submitOrder("Order Place sucessfully.");

            } else if (success.equals("Record Not insereted.")) {
                alertMessage("" + statement);

            } else {
                alertMessage("Order Place Failed.");
            }
        }
    }

    /**
     * Requests the dealer list, filtered by the logged-in user's id. Each call creates its own
     * request queue.
     */
    private void makeJsonGETCustomer() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("et_id", custid);

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        CustomRequest jsObjRequest =
                new CustomRequest(Request.Method.POST,
                        ProjectConfig.ALL_CUST, params,
                        createRequestSuccessListenerCustomer(), createRequestErrorListenerCustomer());

        requestQueue.add(jsObjRequest);

    }

    /**
     * Errors are only logged, so the dealer lists stay empty and the dialog shows no entries.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());

            }
        };
    }

    // Create the request Sucess Listener
    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Expects a cust_details array. The address, mobile and email values are read
                    // and discarded, but getString throws if one of them is missing. That ends the
                    // loop at that entry, and dealers already added stay in the lists.
                    JSONArray data1 = response.getJSONArray("cust_details");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        String cust_id = jobj.getString("cust_id");
                        String cust_name = jobj.getString("cust_name");
                        jobj.getString("cust_addr");
                        jobj.getString("cust_mob_no");
                        jobj.getString("cust_email");


                        // Ids and names are appended together so the two lists stay parallel.
                        cust_idlist.add(cust_id);
                        cust_namelist.add(cust_name);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }


                Log.i("##", "##" + response.toString());
            }
        };
    }

    /**
     * Requests the godown list with no parameters.
     */
    private void makeJsonGETGodown() {
        Map<String, String> params = new HashMap<String, String>();

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        CustomRequest jsObjRequest =
                new CustomRequest(Request.Method.POST,
                        ProjectConfig.godown_list, params,
                        createRequestSuccessListenerGodown(), createRequestErrorListenerGodown());

        requestQueue.add(jsObjRequest);

    }

    /**
     * Failures are only logged; the godown lists stay empty.
     */
    private Response.ErrorListener createRequestErrorListenerGodown() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());

            }
        };
    }

    // Create the request Sucess Listener
    private Response.Listener<JSONObject> createRequestSuccessListenerGodown() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Expects a dispatch_godown array. A missing dg_id or dg_name stops the loop,
                    // and entries already added are kept.
                    JSONArray data1 = response.getJSONArray("dispatch_godown");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        String dg_id = jobj.getString("dg_id");
                        String dg_name = jobj.getString("dg_name");


                        // Appended in pairs so that the index chosen in the godown dialog selects
                        // the matching id.
                        godwn_idlist.add(dg_id);
                        godwn_namelist.add(dg_name);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }


                Log.i("##", "##" + response.toString());
            }
        };
    }
}
