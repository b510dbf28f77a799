package adapters;

import android.content.Context;

/** The product rows of AllProduct_Adaptor; a tap on a row is handled by the screen. */
public class TakeOrder extends AllProduct_Adaptor {

	public TakeOrder(Context context, int iResourceId) {
		super(context, iResourceId);
	}
}
