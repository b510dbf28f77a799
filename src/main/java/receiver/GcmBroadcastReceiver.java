package receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives the push broadcast and hands its extras to GcmMessageHandler, holding a wake lock until
 * the handler calls completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, GcmMessageHandler.class);
		service.putExtras(intent);
		startWakefulService(context, service);
		setResultCode(Activity.RESULT_OK);
	}
}
