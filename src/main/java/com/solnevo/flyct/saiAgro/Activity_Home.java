/*
 * Home dashboard screen: it sets up the toolbar and navigation drawer, reads the stored customer
 * rows from the local SQLite database, and wires each dashboard tile to open another screen. A
 * language spinner keeps lang_ID current, and the product-list tiles pass it along when they are
 * tapped. At startup it fetches the follow-up count for the stored customer ID and, in parallel,
 * registers with Google Cloud Messaging to fill regid. Several AsyncTask inner classes share the
 * pDialog progress dialog and the mixList, FruitsList and JuiceList item lists. They also depend
 * on networkUtils, which onCreate creates before it starts any task.
 */
package com.solnevo.flyct.saiAgro;

import adapters.AllProduct_Adaptor;
import adapters.SelectMix_Adaptor;
import adapters.TakeOrder;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.maps.SupportMapFragment;

import config.JSONParser;
import config.ProjectConfig;

import database.Fruits;
import database.Juices;
import database.Packages;
import database.SQLiteAdapter;
import database.User;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the view references, the user data copied from SQLite, and the state that the inner
 * AsyncTasks read and write. All of these tasks run their onPreExecute and onPostExecute on the UI
 * thread.
 */
public class Activity_Home extends ActionBarActivity {
    Toolbar toolbar;
    /**
     * Each task's onPreExecute creates a new dialog and stores it here, so onPostExecute dismisses
     * whichever dialog this field holds at that moment.
     */
    private ProgressDialog pDialog;
    private Activity activity;
    Spinner spin_langauge;
    /**
     * Screen size in pixels, read from the default display's metrics in onCreate.
     */
    int width, height;
    ScrollView sv_Dashboard;
    AllProduct_Adaptor allProduct_adaptor;
    EditText editTextproduct, editTextpackage, editTextqty;
    ListView listview_mix;
    SelectMix_Adaptor selectMix_Adaptor;
    TakeOrder takeorder_adapter;
    SupportMapFragment fragment;
    ImageView img_Order, cartimage, img_Leave, img_Bankdetail,
            img_take_order, img_Report, img_comp_bank_detail,
            img_Stock, img_Product_Price, img_addpayment,
            img_Products, img_dealerpaymentreport, img_paymentreport,
            img_complent, img_dealer_order_report, img_dealercompalert, img_dealercomplents,
            img_Dealer_Report, img_dealer_order, img_dealeroffer, img_companyprofile,
            imd_dealeraddpayment, img_my_order, img_dealerproduct, img_dealerproductprice, img_productoffer, img_Imformation, img_companyalert, img_compprofile;
    RelativeLayout rl_dealer, rl_farmer, rl_employee, rl_area_manager, imagecart;
    SQLiteAdapter dbhandle;
    TextView tv_Followup;
    /**
     * emp_ID ends up as the cust_id of the last stored user row and is appended to the follow-up
     * count URL. fcount keeps the server's "total_follup" string, or stays null if that request
     * fails.
     */
    String Str_Total_Order, emp_ID, fcount;
    String IMEI_Number;
    /**
     * USerTYPE is read from the database once in onCreate, after the tiles are looked up.
     */
    String TabFlag = "2", USerTYPE;
    Handler mHandler = new Handler();
    String userid, userid12;
    /**
     * Filled in the background by allProduct from the server's product_master array. SubmitOrder
     * reads each entry's quantity and price from this list, and the list-item click handler reads
     * it by position.
     */
    ArrayList<Packages> mixList = new ArrayList<Packages>();
    ArrayList<Juices> JuiceList = new ArrayList<Juices>();
    ArrayList<Fruits> FruitsList = new ArrayList<Fruits>();
    ArrayList<String> followup_count_list = new ArrayList<String>();
    JSONObject JObj1 = null;
    LinearLayout layoutorder;
    /**
     * lang_Name and lang_ID start as English and "1", and keep those values until the spinner
     * reports a selection.
     */
    String lang_Name = "English";
    String lang_ID = "1";
    public static final String GCM_PROJECT_NO = "YOUR_GCM_SENDER_ID";
    GoogleCloudMessaging gcm;
    /**
     * regid starts as "No Reg" and is replaced only when the GCM registration in getRegId
     * succeeds. allProduct sends whatever value it holds at the moment it runs.
     */
    String flag = "", regid = "No Reg";
    /**
     * Stays empty when the user table has no rows. The cart click uses this to send the user to
     * the login screen instead of the cart.
     */
    String custid = "";
    String address = "", mobilenumber = "", name = "";
    String strname = "";
    /**
     * Created at the end of onCreate, before the first task is started, so every task that calls
     * it sees a non-null instance.
     */
    NetworkUtils networkUtils;
    TextView txtTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        // Shows the toolbar's up affordance. The drawer set up below ties its toggle to this
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dbhandle = new SQLiteAdapter(getApplicationContext());
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        // The drawer fragment must be declared in activity_home. setUp needs the drawer layout and
        // the toolbar that has already been installed as the action bar.
        AppNavigationDrawer navigationDrawer = (AppNavigationDrawer) getSupportFragmentManager().findFragmentById(R.id.drawer_fragment);
        navigationDrawer.setUp(R.id.drawer_fragment, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        sv_Dashboard = (ScrollView) findViewById(R.id.sv_dashboard);
        listview_mix = (ListView) findViewById(R.id.mixlistview);

        spin_langauge = (Spinner) findViewById(R.id.spin_language);
        spin_langauge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the shown label to an ID: "English" gives "1", the Devanagari label gives
                // "2", and any other entry gives "3". For example, picking the third spinner entry
                // sets lang_ID to "3".
                lang_Name = parent.getItemAtPosition(position).toString();
                if (lang_Name.equals("English")) {

                    lang_ID = "1";
                } else if (lang_Name.equals("हिंदी")) {

                    lang_ID = "2";
                } else {

                    lang_ID = "3";
                }
                System.out.print("##" + "Lang ID: " + lang_ID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to the English ID when the spinner has no selection.
                lang_ID = "1";
            }
        });
        // Each row overwrites the previous values, so only the last row's cust_id, contact and
        // address survive. With an empty table, emp_ID stays null while custid, mobilenumber and
        // address stay "".
        dbhandle.openToRead();
        ArrayList<User> userrdata = dbhandle.retrieveAllUser();
        for (int i = 0; i < userrdata.size(); i++) {
            emp_ID = userrdata.get(i).getCust_id();

            custid = userrdata.get(i).getCust_id();
            mobilenumber = userrdata.get(i).getCust_contact();
            address = userrdata.get(i).getCust_addr();

        }
        dbhandle.close();

        // Reads the same user rows a second time. userid12 likewise ends up as the last row's
        // cust_id.
        dbhandle.openToRead();
        ArrayList<User> userlist = dbhandle.retrieveAllUser();
        for (int i = 0; i<userlist.size(); i++){
            userid12 = userlist.get(i).getCust_id();

        }
        dbhandle.close();
        img_dealerproduct = (ImageView) findViewById(R.id.img_dealer_products);
        img_dealerproductprice = (ImageView) findViewById(R.id.img_dealer_product_price);
        img_dealeroffer = (ImageView) findViewById(R.id.img_dealer_product_offer);
        img_compprofile = (ImageView) findViewById(R.id.img_dealer_comp_profile);
        img_dealercompalert = (ImageView) findViewById(R.id.img_dealer_compani_alert);
        img_Imformation = (ImageView) findViewById(R.id.img_Imformation);
        tv_Followup = (TextView) findViewById(R.id.img_followup);
        img_Stock = (ImageView) findViewById(R.id.img_stock);
        img_Bankdetail = (ImageView) findViewById(R.id.img_bank_detail);

        img_productoffer = (ImageView) findViewById(R.id.img_product_offer);
        img_companyprofile = (ImageView) findViewById(R.id.img_comp_profile);
        img_companyalert = (ImageView) findViewById(R.id.img_compani_alert);
        img_complent = (ImageView) findViewById(R.id.img_complents);
        img_Order = (ImageView) findViewById(R.id.img_order);
        img_take_order = (ImageView) findViewById(R.id.img_take_order);
        img_Product_Price = (ImageView) findViewById(R.id.img_product_price);
        img_Products = (ImageView) findViewById(R.id.img_products);
        img_Dealer_Report = (ImageView) findViewById(R.id.img_dealer_report);
        img_Report = (ImageView) findViewById(R.id.img_report);
        img_Leave = (ImageView) findViewById(R.id.img_leave);
        img_my_order = (ImageView) findViewById(R.id.img_my_order);
        img_addpayment = (ImageView) findViewById(R.id.img_addpayment);

        rl_employee = (RelativeLayout) findViewById(R.id.rl_employee);
        rl_dealer = (RelativeLayout) findViewById(R.id.rl_dealer);
        rl_farmer = (RelativeLayout) findViewById(R.id.rl_farmer);

        // Replaces the adapter built from the application context with one bound to this activity.
        // The cart click handler later opens and closes this instance.
        dbhandle = new SQLiteAdapter(this);
        dbhandle.openToRead();

        USerTYPE = dbhandle.getUSerTYPE();
        dbhandle.close();

        img_Imformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Activity_Home.this, Information_Details.class);
                startActivity(i);
            }
        });
        // lang_ID is read at click time, so the language chosen in the spinner just before the tap
        // is the one passed to the product list.
        img_dealerproduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Activity_Home.this, Product_List.class);
                i.putExtra("lang_id", lang_ID);
                startActivity(i);

            }
        });
        // Opens the same price screen as img_Product_Price below.
        img_dealerproductprice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Activity_Home.this, Activity_ShowPrice.class);
                startActivity(i);

            }
        });
        img_dealeroffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Activity_Home.this, Offer_Activity.class);
                startActivity(i);

            }
        });
        // Opens the same About screen as img_companyprofile, just as img_dealercompalert and
        // img_companyalert both open the notification screen.
        img_compprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Activity_Home.this, Activity_About.class);
                startActivity(i);

            }
        });
        img_dealercompalert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Activity_Home.this, Notification_Activity.class);
                startActivity(i);

            }
        });
        img_Report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Activity_Home.this, Activity_PTR.class);
                startActivity(i);

            }
        });
        img_Order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Activity_Home.this, Activity_New_order.class);
                startActivity(i);
            }
        });
        img_my_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Activity_Home.this, Activity_myallOrder.class);
                startActivity(i);
            }
        });
        img_addpayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Activity_Home.this, Activity_payment_part.class);
                startActivity(i);
            }
        });
        // Reuses the customer list screen and selects its mode through the "type" extra, here
        // "payment".
        img_Dealer_Report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Activity_Home.this, CustomerList.class);
                i.putExtra("type", "payment");
                startActivity(i);
            }
        });
        img_Leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Activity_Home.this, Activity_Leave.class);
                startActivity(i);
            }
        });
        img_Stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Activity_Home.this, Activity_Available_Stock.class);
                startActivity(i);
            }
        });
        img_take_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Activity_Home.this, Activity_Take_Order.class);
                startActivity(i);
            }
        });
        tv_Followup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Activity_Home.this, Activity_Followup.class);
                startActivity(i);
            }
        });
        rl_farmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Activity_Home.this, Farmer_Details_List.class);
                startActivity(i);
            }
        });
        img_Product_Price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Activity_Home.this, Activity_ShowPrice.class);
                startActivity(i);

            }
        });
        img_Bankdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Activity_Home.this, Activity_Company_details.class);
                startActivity(i);

            }
        });
        img_companyprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Activity_Home.this, Activity_About.class);
                startActivity(i);

            }
        });
        img_productoffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Activity_Home.this, Product_Offer.class);
                startActivity(i);

            }
        });

        img_complent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Activity_Home.this, Activity_complaint_part.class);
                startActivity(i);

            }
        });
        img_companyalert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Activity_Home.this, Notification_Activity.class);
                startActivity(i);

            }
        });
        img_Products.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Activity_Home.this, Product_List.class);
                i.putExtra("lang_id", lang_ID);
                startActivity(i);

            }
        });


        cartimage = (ImageView) findViewById(R.id.imageView_search);
        cartimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty custid means no user row was stored, so this branch opens the cart only
                // for a known customer.
                if(!custid.equals("")) {
                    dbhandle.openToRead();
                    // The cart count is read fresh from the database on every tap, so items added
                    // on other screens are counted.
                    int cartCount = dbhandle.Get_Total_Cart();
                    dbhandle.close();
                    if (cartCount > 0) {
                        Intent i = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                        startActivity(i);
                    } else {
                        alertMessage("Please Select Product.");
                    }
                }else {
                    // Finishes the dashboard before opening login, so pressing back from login
                    // does not return here.
                    finish();
                    Intent intent = new Intent(getApplicationContext(), Activity_Login.class);
                    startActivity(intent);
                }
            }
        });

        // networkUtils must exist before either task below can reach doInBackground. The follow-up
        // count and GCM registration then run concurrently.
        networkUtils = new NetworkUtils();
        new Get_Followup_Count().execute();
        getRegId();
    }
    /**
     * Shows a non-cancelable dialog with the given text under a fixed "Welcome" title. Only the
     * close button dismisses it, because back presses and outside taps are ignored.
     */
    void alertMessage(String msg){
        final Dialog dialog = new Dialog(Activity_Home.this);
        dialog.setTitle("Welcome");
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }



    /**
     * Starts the product download and then, synchronously, creates and attaches
     * allProduct_adaptor. The task's onPostExecute runs on the UI thread only after this method
     * returns, so the adapter already exists when items are added to it.
     */
    void mix1_allproduct() {
        mixList = new ArrayList<Packages>();
        new allProduct().execute();
        takeorder_adapter = new TakeOrder(Activity_Home.this, R.layout.notification_row);
        allProduct_adaptor = new AllProduct_Adaptor(Activity_Home.this, R.layout.notification_row);
        listview_mix.setAdapter(allProduct_adaptor);
        allProduct_adaptor.setNotifyOnChange(true);
        allProduct_adaptor.notifyDataSetChanged();
        takeorder_adapter.setNotifyOnChange(true);
        takeorder_adapter.notifyDataSetChanged();
        listview_mix.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Indexes mixList by list position. This matches the adapter because onPostExecute
                // adds the products in mixList order.
                System.out.println("## product_id :" + mixList.get(arg2).getPk_id());

            }
        });
    }

    /**
     * Appends one product to the list adapter. The adapter must already have been created by
     * mix1_allproduct.
     */
    private void addToallproduct(Packages packages) {
        allProduct_adaptor.add(packages);
    }

    /**
     * selectMix_Adaptor must be assigned before this is called.
     */
    private void addToSelectMix(Packages packages) {
        selectMix_Adaptor.add(packages);
    }

    // Reads the whole response body of strUrl; returns "" if the request fails.
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            // The request is a plain GET. getInputStream throws for an error status, which lands
            // in the catch and leaves data as "".
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            br.close();
        } catch (Exception e) {
            // fall through and return what has been read so far
        } finally {
            // Both the stream and the connection are released whether or not reading succeeded. A
            // failing close propagates as the declared IOException.
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }

    /**
     * Runs two requests in one background pass: it loads the product list into mixList, then posts
     * the device ID and regid to the GCM registration endpoint. Each request has its own try
     * block, so a failed product fetch does not stop the registration post.
     */
    public class allProduct extends AsyncTask<String, Void, Void> {
        JSONObject data;
        String success;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mixList.clear();
            pDialog = new ProgressDialog(Activity_Home.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Builds a fresh list off the UI thread. onPostExecute reads the field afterwards and
            // adds its entries to the adapter.
            mixList = new ArrayList<Packages>();

            try {


                String strResponse = networkUtils.getResponce(ProjectConfig.PRODUCTLIST);

                Log.i("##", "##" + strResponse);
                data = new JSONObject(strResponse);
                // The response must be a JSON object with a "product_master" array. A missing key,
                // malformed JSON or a missing per-item field throws, and the products parsed
                // before the failure stay in mixList.
                JSONArray jsArr = data.getJSONArray("product_master");
                for (int i = 0; i < jsArr.length(); i++) {
                    JSONObject obj = jsArr.getJSONObject(i);
                    int product_id = obj.getInt("product_id");
                    String product_name = obj.getString("product_name");
                    String product_desc = obj.getString("product_desc");
                    String product_img = obj.getString("product_img");
                    String product_insert_date = obj.getString("product_insert_date");
                    String product_path = "";
                    // Each product is stored with an empty path and "0" as the last constructor
                    // argument. product_insert_date is read from the item, but its value is not
                    // kept.
                    mixList.add(new Packages(product_id, product_name, product_desc, product_path, product_img,"0"));

                }

            }

            catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());
            }

            // getDeviceId needs the phone-state permission. The resulting value is sent as the
            // "imei" form field.
            TelephonyManager mngr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            IMEI_Number = mngr.getDeviceId();

            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            try {
                nameValuePair.add(new BasicNameValuePair("imei", IMEI_Number));
                nameValuePair.add(new BasicNameValuePair("gcmid", regid));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Log.i("", "##" + nameValuePair.toString());
                String strResponse = networkUtils.getNormalResponce(ProjectConfig.REGISTER_GCM, nameValuePair);
                Log.i("##", "##" + strResponse);

                data = new JSONObject(strResponse);
                // getString throws a JSONException when the "Sucess" key is absent, and the catch
                // below only logs it.
                data.getString("Sucess");
            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismisses the progress dialog only while it is still showing.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // Adds the products in list order, so that adapter positions line up with mixList
            // indices.
            for (int j = 0; j < mixList.size(); j++) {
                addToallproduct(mixList.get(j));
            }
        }

    }


    /**
     * Walks mixList, FruitsList and JuiceList and builds one JSON array per list, keeping only
     * items with a quantity above zero. Each entry holds the ID, qty and prize strings. It then
     * opens the order confirmation screen.
     */
    public class SubmitOrder extends AsyncTask<String, Void, Void> {
        JSONObject data, sendData;
        String success = "", status = "";
        String studId = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Activity_Home.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {

            JSONArray jsonArrayMix = new JSONArray();
            try {
                System.out.println("mix list size:" + mixList.size());
                for (int j = 0; j < mixList.size(); j++) {

                    int id = mixList.get(j).getPk_id();


                    String qty = mixList.get(j).getQty();
                    String prize = mixList.get(j).getPk_price();
                    // The quantity is parsed from a string: "2" is included and "0" is skipped. A
                    // non-numeric quantity throws NumberFormatException, which is caught outside
                    // the loop, so the items after it in that list are not added.
                    if (Integer.parseInt(qty) > 0) {
                        JSONObject jsonObjectMix = new JSONObject();
                        jsonObjectMix.put("packageid", "" + id);
                        jsonObjectMix.put("qty", qty);
                        jsonObjectMix.put("prize", prize);
                        System.out.println("## mix list id :" + id);
                        System.out.println("## mix list Qty:" + qty);
                        jsonArrayMix.put(jsonObjectMix);
                    }
                }
            } catch (Exception e) {
                System.out.println("## e:" + e);
            }

            // Uses the same filtering as the package loop, with "fruitid" as the ID key.
            JSONArray jsonArrayfruits = new JSONArray();
            try {
                System.out.println("## FruitsList size:" + FruitsList.size());
                for (int j = 0; j < FruitsList.size(); j++) {
                    int id = FruitsList.get(j).getFruit_id();


                    String qty = FruitsList.get(j).getQty();
                    String prize = FruitsList.get(j).getFruit_prize();
                    if (Integer.parseInt(qty) > 0) {
                        JSONObject jsonObjectFruitsList = new JSONObject();
                        jsonObjectFruitsList.put("fruitid", "" + id);
                        jsonObjectFruitsList.put("qty", qty);
                        jsonObjectFruitsList.put("prize", prize);
                        System.out.println("## FruitsList list id :" + id);
                        System.out.println("## FruitsList list Qty:" + qty);
                        jsonArrayfruits.put(jsonObjectFruitsList);
                    }
                }
            } catch (Exception e) {
                System.out.println("##  friuts e:" + e);
            }

            // Uses the same filtering again for juices, with "juiceid" as the ID key.
            JSONArray jsonArrayjuice = new JSONArray();
            try {
                System.out.println("## jsonArrayjuice size:" + JuiceList.size());
                for (int j = 0; j < JuiceList.size(); j++) {

                    int id = JuiceList.get(j).getJ_id();


                    String qty = JuiceList.get(j).getQty();
                    String prize = JuiceList.get(j).getJ_prize();
                    if (Integer.parseInt(qty) > 0) {
                        JSONObject jsonObjectjuiceList = new JSONObject();
                        jsonObjectjuiceList.put("juiceid", "" + id);
                        jsonObjectjuiceList.put("qty", qty);
                        jsonObjectjuiceList.put("prize", prize);
                        System.out.println("## jsonArrayjuice list id :" + id);
                        System.out.println("## jsonArrayjuice list Qty:" + qty);
                        jsonArrayjuice.put(jsonObjectjuiceList);
                    }
                }
            } catch (Exception e) {
                System.out.println("## juice e:" + e);
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // The confirmation screen is opened after the background work, whatever the outcome of
            // building the arrays.
            Intent i = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
            startActivity(i);
        }
    }

    /**
     * Clears JuiceList, sends a GET to MAIN_URL plus "temp.php" and logs the reply. It then
     * finishes this dashboard and starts a new instance of it.
     */
    public class Confirmdemo extends AsyncTask<String, Void, Void> {
        JSONObject data;
        String success;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            JuiceList.clear();
            pDialog = new ProgressDialog(Activity_Home.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                String strResponse = networkUtils.getResponce(ProjectConfig.MAIN_URL + "temp.php");
                Log.i("##", "##" + strResponse);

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
            // Finishing before starting the new Activity_Home leaves only one dashboard on the
            // back stack.
            finish();
            Intent intent = new Intent(getApplicationContext(), Activity_Home.class);
            startActivity(intent);

        }
    }

    ///Get Follow up Count
    private class Get_Followup_Count extends AsyncTask<Void, Void, Void> {
        /**
         * Shows a blocking progress dialog while the follow-up count is fetched.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Activity_Home.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {

            JSONParser jsonparser = new JSONParser();
            try {
                // emp_ID is appended directly to the URL. If no user row was stored it is null,
                // and string concatenation appends the text "null".
                JSONObject JObj = jsonparser.getJSONFromUrl(ProjectConfig.FOLLOWCOUNT + emp_ID);
                // Any failure, including a missing "total_follup" key, is swallowed and leaves
                // fcount unchanged.
                fcount = JObj.getString("total_follup");
                System.out.println("## hello");
            } catch (Exception e) {
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            // The dialog is dismissed without a showing check. The label then reads "(" + fcount +
            // ")", for example "(5)", or "(null)" when the fetch failed.
            pDialog.dismiss();
            tv_Followup.setText("(" + fcount + ")");

        }
    }

    /**
     * The activity must have a focused view, because getCurrentFocus returns null otherwise.
     */
    public static void hidekeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Registers with GCM in the background and keeps the registration ID in regid.
    public void getRegId() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    // The GoogleCloudMessaging instance is created lazily and kept in gcm for
                    // later calls.
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
                    }
                    // register blocks on the network, which is why it runs in doInBackground. On
                    // IOException, regid keeps its previous value, which is initially "No Reg".
                    regid = gcm.register(GCM_PROJECT_NO);
                    msg = "## Device registered, registration ID=" + regid;
                    Log.i("GCM", msg);
                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();

                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {

                // Logs regid on the UI thread after registration finishes, whether it succeeded or
                // not.
                Log.i("Register Id", "" + regid);
            }
        }.execute(null, null, null);
    }
}
