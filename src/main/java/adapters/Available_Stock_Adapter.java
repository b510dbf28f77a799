package adapters;

import android.content.Context;

/** The product rows of AllProduct_Adaptor; a tap on a row is handled by the screen. */
public class Available_Stock_Adapter extends AllProduct_Adaptor {

	public Available_Stock_Adapter(Context context, int iResourceId) {
		super(context, iResourceId);
	}
}
