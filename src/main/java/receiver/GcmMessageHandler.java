/*
 * Receives push payloads delivered as intents, stores each alert or offer in local SQLite tables,
 * and shows it either in an open list screen or as a system notification. onHandleIntent runs on
 * the IntentService worker thread and parses the "jsData" extra as JSON. It picks a path from the
 * exact tickerText string. showMessageNotification and showMessageOffer then post the database
 * write and UI work to the main-thread Handler created in onCreate. A ProjectConfig tab flag
 * decides whether the activity's static adapter gets the item alone or a system notice is also
 * raised.
 */
package receiver;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import classes.MyMessage;
import classes.MyNotification;
import classes.MyOffer;

import com.solnevo.flyct.saiAgro.Notification_Activity;
import com.solnevo.flyct.saiAgro.Offer_Activity;
import com.solnevo.flyct.saiAgro.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import config.ProjectConfig;

import database.SQLiteAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class GcmMessageHandler extends IntentService {
	
	/**
	 * Created in onCreate, so it is bound to the main looper; both show methods post through it
	 * rather than touching the UI from the worker thread.
	 */
	private Handler handler;
	MyMessage myMsg;	
	MyNotification myNotification;
	MyOffer myoffer;
	String message,date,mes,tickerText,title,jsData,iUserId,MessageType,senderId;
	/**
	 * Built at field initialisation with the service as context; each use here opens it, makes one
	 * call and closes it again.
	 */
	SQLiteAdapter dbHelper= new SQLiteAdapter(this);
	public static final int NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
    JSONObject jsObjData=null;
    
	
	/**
	 * IntentService needs a no-argument constructor; the string passed up names its worker thread.
	 */
	public GcmMessageHandler() {
		super("GcmMessageHandler");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler();
		dbHelper.openToRead();
		 iUserId=dbHelper.getUSerID();
		 dbHelper.close();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// The whole payload arrives as one JSON string under the "jsData" extra.
		jsData= intent.getExtras().getString("jsData");
        Log.i("##","## in intent msg handler");
		Log.i("##", "##  jsData:"+jsData);
		
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		gcm.getMessageType(intent);
		
		try
		{
			// A payload that is not valid JSON or has no "tickerText" throws here and falls to the
			// catch, so nothing is stored or shown.
			jsObjData=new JSONObject(jsData);
			tickerText= jsObjData.getString("tickerText");	
			System.out.println("## Notifications type"+tickerText);
			// open databse to read
			dbHelper.openToRead();
			 iUserId=dbHelper.getUSerID();
			 dbHelper.close();
			// Only these two exact ticker strings are handled; any other value passes through
			// without storing or notifying.
			if(tickerText.equals( "New alert Notification in the Agrisearch"))
			{
			showMessageNotification();
			
			GcmBroadcastReceiver.completeWakefulIntent(intent);
			}
			if(tickerText.equals("New Offer Notification in the Agrisearch"))
			{
				showMessageOffer();
				GcmBroadcastReceiver.completeWakefulIntent(intent);
			}
		}catch(Exception e)
		{System.out.println("------Exp"+e);
		e.printStackTrace();
			}
		
		// Runs on every path, including after an exception, so the receiver's wakeful intent is
		// always completed.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
		
	}
	
    /**
     * Tapping the notice opens Offer_Activity when the ticker is the offer text and
     * Notification_Activity otherwise; CLEAR_TOP with SINGLE_TOP reuses an instance already on
     * top.
     */
    private void sendMsgNotificationNotice(String tickertext,String msg,Context context) {
    	mNotificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

    	int i_value=0;
	        
	        // Concatenating with "" turns a null ticker into the text "null" instead of throwing.
	        title=""+tickertext;
	        builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.logo1).setTicker(title);
	        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	        builder.setSound(soundUri);
	        builder.setContentTitle(title);
	        builder.setContentText(msg);
	      
				
			Intent notificationIntent = new Intent(context, tickertext.equals("New Offer Notification in the Agrisearch")
					? Offer_Activity.class : Notification_Activity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Request code and notification id are both 0, so each new notice replaces the
			// previous one and FLAG_CANCEL_CURRENT swaps in a fresh pending intent.
			PendingIntent intent = PendingIntent.getActivity(context, i_value, notificationIntent,PendingIntent.FLAG_CANCEL_CURRENT);
			builder.setContentIntent(intent);
	
			builder.setAutoCancel(true);
			
	        mNotificationManager.notify(i_value, builder.build());
	}
    
    
    public void showMessageNotification() {
		// Copied here, on the service's thread, so a later push cannot change them before the
		// runnable below runs on the main thread.
		final JSONObject jsObjData = this.jsObjData;
		final String tickerText = this.tickerText;
		handler.post(new Runnable() {

			@Override
			public void run() {
				try {
					// add msg in database
					message = jsObjData.getString("desc");
					
					DateFormat dateFormat = new SimpleDateFormat(
							"yyyy/MM/dd HH:mm:ss");

					// Timestamp is year/month/day then 24-hour time, all zero-padded, so stored
					// strings sort in time order.
					date = dateFormat.format(new Date());
					
					dbHelper.openToWrite();
					// The row id returned by the insert becomes the id of the in-memory item, and
					// "0" is the initial flag value.
					long row = dbHelper.insertNotificationTable(message, date, "0");
					dbHelper.close();
					final MyNotification myNotification =new MyNotification(row,message,date);
					// check the flag of the show tab is true or not
					// true then update list on that
					System.out
							.println("## run ProjectConfig.ActivNotificationTab:"
									+ ProjectConfig.ActivNotificationTab);

					// Errors inside this runnable, such as an adapter that is not set up, are
					// caught and only logged there, so the flag check below still runs.
					Notification_Activity
							.runOnUI(new Runnable() {
								public void run() {
									try {
										System.out
												.println("## run ProjectConfig.ActivNotificationTab 1:"
														+ ProjectConfig.ActivNotificationTab);
										System.out
												.println("## myNotification:"
														+ myNotification);
										Notification_Activity.NotificationAdapter
												.add(myNotification);
										System.out
												.println("## run ProjectConfig.ActivNotificationTab 2:"
														+ ProjectConfig.ActivNotificationTab);
										
										Notification_Activity.NotificationAdapter
												.notifyDataSetChanged();
										System.out
												.println("## run ProjectConfig.ActivNotificationTab 4:"
														+ ProjectConfig.ActivNotificationTab);
									} catch (Exception e) {
										e.printStackTrace();
										System.out.println("### e" + e);
									}
								}
							});

					// Any value other than "NO" takes the else branch and writes "1" through
					// update_notificationflag instead of posting a system notice; a null flag
					// throws into the catch below.
					if (ProjectConfig.ActivNotificationTab.equals("NO")) {
						sendMsgNotificationNotice(tickerText, message,
								getBaseContext());

					} else {
						dbHelper.openToWrite();
						dbHelper.update_notificationflag("1");
						dbHelper.close();
					}
					}catch (Exception e) {
					Log.i("Message Handler", "## " + e);
					System.out.println("### e 1" + e);
				}
			}
		});
	}
	
    /**
     * Same flow as showMessageNotification, but it uses the offer table, OfferAdapter,
     * ActivOfferTab and update_offerflag.
     */
    public void showMessageOffer() {
		// Snapshot taken on the worker thread for the same reason as in showMessageNotification.
		final JSONObject jsObjData = this.jsObjData;
		final String tickerText = this.tickerText;
		handler.post(new Runnable() {

			@Override
			public void run() {
				try {
					// add msg in database
					message = jsObjData.getString("desc");
					DateFormat dateFormat = new SimpleDateFormat(
							"yyyy/MM/dd HH:mm:ss");

					date = dateFormat.format(new Date());
					
					dbHelper.openToWrite();
					long row = dbHelper.insertOfferTable(message, date, "0");
					dbHelper.close();
					final MyOffer myoffer=new MyOffer(row,message,date);
					// check the flag of the show tab is true or not
					// true then update list on that
					System.out
							.println("## run ProjectConfig.ActivOfferTab:"
									+ ProjectConfig.ActivOfferTab);

					Offer_Activity
							.runOnUI(new Runnable() {
								public void run() {
									try {
										System.out
												.println("## run ProjectConfig.ActivOfferTab 1:"
														+ ProjectConfig.ActivOfferTab);
										System.out
												.println("## myNotification:"
														+ myoffer);
										Offer_Activity.OfferAdapter
												.add(myoffer);
										System.out
												.println("## run ProjectConfig.ActivNotificationTab 2:"
														+ ProjectConfig.ActivOfferTab);
										
										Offer_Activity.OfferAdapter
												.notifyDataSetChanged();
										System.out
												.println("## run ProjectConfig.ActivNotificationTab 4:"
														+ ProjectConfig.ActivOfferTab);
									} catch (Exception e) {
										e.printStackTrace();
										System.out.println("### e" + e);
									}
								}
							});

					if (ProjectConfig.ActivOfferTab.equals("NO")) {
						sendMsgNotificationNotice(tickerText, message,
								getBaseContext());

					} else {
						dbHelper.openToWrite();
						dbHelper.update_offerflag("1");
						dbHelper.close();
					}
					}catch (Exception e) {
					Log.i("Message Handler", "## " + e);
					System.out.println("### e 1" + e);
				}
			}
		});
	}


	}
