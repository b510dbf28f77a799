/*
 * Collects a complaint (about, heading, description) plus a camera photo and uploads them as a
 * multipart form. The upload button starts the camera with an output file under the public
 * Pictures/AppImages directory, and a successful capture appends that file's URI to fileurllist.
 * Submit requires the three fields to be non-empty and at least one photo, then runs
 * submitproblem, which posts the fields, the customer id read from the local user table and the
 * first captured file, and sets flag from the server's JSON reply. onPostExecute reports the
 * outcome and, on success, opens Activity_Home.
 */
package com.solnevo.flyct.saiAgro;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import config.Base64;
import config.MultipartUtility;
import config.ProjectConfig;

import database.SQLiteAdapter;
import database.User;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Activity_complaint_part extends ActionBarActivity {

    Toolbar toolbar;
    Button btn_uploadfile, btn_submit;
    EditText editText_about,editText_heading,editText_decription;
    /**
     * Folder created under the public Pictures directory; also used as the log tag for folder
     * errors.
     */
    private static final String IMAGE_DIRECTORY_NAME = "AppImages";
    private Uri fileUri;
    /**
     * Matched in onActivityResult to recognise the camera's reply.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int CAMERA_REQUEST = 1888;
    ArrayList<String> fileurllist = new ArrayList<>();
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Written as "true" or "false" by the background upload and read in onPostExecute to choose
     * the message.
     */
    String flag = "false";
    String str_about = "";
    String str_heading = "";
    String str_description = "";
    String str_imageurl = "";

    int width;
    int height;
    int firstpagelength;
    private String image_str = null;
    String emp_id,cb_name;
    SQLiteAdapter dbhelper;
    private ProgressDialog pDialog;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_part);

        //============================================================================
        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        ArrayList<User> userdata = dbhelper.retrieveAllUser();
        // The loop overwrites both values on each pass, so the last user row supplies them.
        for (int i = 0; i < userdata.size(); i++)
        {
            emp_id = userdata.get(i).getCust_id();
            cb_name = userdata.get(i).getCust_name();
        }
        dbhelper.close();

        //------------------------Toolbar------------------------------------
        toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //---------------------------------Buttons-------------------
        btn_uploadfile = (Button)findViewById(R.id.btn_uploadfile);
        btn_uploadfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                captureImage();
            }
        });

        editText_about = (EditText)findViewById(R.id.editText_about);
        editText_heading= (EditText)findViewById(R.id.editText_heading);
        editText_decription= (EditText)findViewById(R.id.editText_decription);

        btn_submit= (Button)findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                str_about = editText_about.getText().toString();
                str_heading = editText_heading.getText().toString();
                str_description = editText_decription.getText().toString();
                // Checks run in order about, heading, description, photo, and only the first
                // missing one is reported; with heading and description both empty the user sees
                // just the heading message. Text is not trimmed, so spaces alone count as filled.
                if (!str_about.equals(""))
                {
                    if (!str_heading.equals(""))
                    {
                        if (!str_description.equals(""))
                        {
                            if (fileurllist.size()>0)
                            {
                                // The task reads the str_ fields set just above, so they must be
                                // assigned before execute.
                                new submitproblem().execute();
                            }
                            else
                            {
                                alertMessage("Please Capture Image.");
                            }
                        }
                        else
                        {
                            alertMessage("Please Enter Complaint Description.");
                        }
                    }
                    else
                    {
                        alertMessage("Please Enter Complaint Heading.");
                    }
                }
                else
                {
                    alertMessage("Please Enter About Complaint.");
                }
            }
        });
    }
    //----------------------------alert---------------------------
    void alertMessage(String msg)
    {
        final Dialog dialog = new Dialog(this);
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
    //----------------------mobile validation------------------------------
    private boolean isValidMobile(String phone)
    {
        boolean check = false;
        // True only when the text is not made purely of letters and its length is 9 to 11:
        // "12345678" gives false (8 chars), "98765 4321" gives true (10 chars), "abcdefghij" gives
        // false. An empty string does not match the pattern but fails the length check.
        if (!Pattern.matches("[a-zA-Z]+", phone))
        {
            if (phone.length() < 9 || phone.length() > 11)
            {
                check = false;
            }
            else
            {
                check = true;
            }
        }
        else
        {
            check = false;
        }
        return check;
    }
    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The file path is chosen before launching so the camera writes the full-size image there;
        // null means the folder could not be made.
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        if (fileUri == null) {
            alertMessage("Sorry! Failed to capture image.");
            return;
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        // start the image capture Intent
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    public Uri getOutputMediaFileUri(int type) {
        File mediaFile = getOutputMediaFile(type);
        // A null file is passed on as a null URI, which captureImage turns into an alert.
        return mediaFile == null ? null : Uri.fromFile(mediaFile);
    }
    /**
     * Returns null when the folder cannot be created or when type is not MEDIA_TYPE_IMAGE.
     */
    private static File getOutputMediaFile(int type) {

        File mediaFile = null;
        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // mkdirs creates missing parent folders too; on failure the caller gets null.
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        // Names follow IMG_yyyyMMdd_HHmmss.jpg, so two captures within the same second get the
        // same path.
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        }

        return mediaFile;
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // fileUri is saved because the activity may be recreated while the camera is open, and
        // onActivityResult needs the path to record the photo.
        super.onSaveInstanceState(outState);
        System.out.println("In on save");
        // save file url in bundle as it will be null on screen orientation
        // changes
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        System.out.println("In restore");
        // get the file url
        fileUri = savedInstanceState.getParcelable("file_uri");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On success the photo is already in the file named by fileUri, so the returned intent's
        // data is not read.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                fileurllist.add(fileUri.toString());

            } else if (resultCode == RESULT_CANCELED) {
                alertMessage("User cancelled image capture.");
            } else {
                alertMessage("Sorry! Failed to capture image.");
            }
        }
    }

    /**
     * Encodes raw image bytes to a Base64 string with the project's own encoder.
     */
    public static String encodeImage(byte[] imageByteArray) {
        return Base64.encodeBytes(imageByteArray);
    }

    //==================================Add a problem=====================
    private class submitproblem extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            // Not cancelable, so the user waits for the server reply.
            pDialog = new ProgressDialog(Activity_complaint_part.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The submit check guarantees at least one entry here.
            str_imageurl = fileurllist.get(0);

            str_imageurl = str_imageurl.replace("file://","");
            String requestURL = "";
            String charset = "UTF-8";
            File uploadFile1_image = new File(str_imageurl);
            try
            {
                requestURL = ProjectConfig.add_complaint;
                MultipartUtility multipart = new MultipartUtility(requestURL, charset);
                // The fields below are sent as form parts and the photo as the c_file part, in
                // that order.
                multipart.addHeaderField("Content-Type", "multipart/form-data");
                multipart.addFormField("cust_id", emp_id);
                multipart.addFormField("com_about", str_about);
                multipart.addFormField("com_heading", str_heading);
                multipart.addFormField("com_desc", str_description);
                multipart.addFilePart("c_file", uploadFile1_image);

                System.out.println("## multipart:"+multipart.toString());
                // finish completes the request and returns the server's reply body.
                String response = multipart.finish();
                System.out.println("## SERVER REPLIED:" + response);
                //=============================================================================
                try
                {
                    JSONObject jsObjData = new JSONObject(response);
                    Log.i("## Responce Json", "##" + jsObjData.toString());

                    // Success only when "Sucess" holds exactly that text; other text leaves flag
                    // as it was, and a missing key or non-JSON reply sets it to "false".
                    String status = jsObjData.getString("Sucess");
                    if(status.equals("One Record sucessfully insereted."))
                    {
                        flag = "true";
                    }

                } catch (Exception ex)
                {
                    flag="false";
                }
            } catch (IOException ex)
            {
                // A network or file error is printed and treated as not submitted.
                System.err.println(ex);
                flag="false";
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed only if still showing, before any popup opens.
            if (pDialog.isShowing())
                pDialog.dismiss();
            if (flag.equals("true"))
            {
                // The popup is shown on this activity and Activity_Home starts right after,
                // without waiting for the popup to close.
                alertMessage("Complaint Submitted Successfully..!!");
                Intent i = new Intent(getApplicationContext(), Activity_Home.class);
                startActivity(i);
            } else
            {
                alertMessage("Complaint Not Submitted! Please Try Again..!!");
            }
        }
    }
}
