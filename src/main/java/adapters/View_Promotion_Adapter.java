/*
 * Shows promotion rows from four parallel String lists (id, from, to, date) in the report_item_row
 * layout. The id list sets the count and backs getItem. Each getView call inflates a new row and
 * fills four TextViews from the lists at the same position.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnevo.flyct.saiAgro.R;

import java.util.ArrayList;

public class View_Promotion_Adapter extends BaseAdapter {
	private Activity							activity;
	/**
	 * Held by reference; the from, to and date lists need at least as many entries as the id list.
	 */
	private ArrayList<String>		promo_id_list, promo_from_list, promo_to_list, promo_date_list;

	/**
	 * Static, so it is shared across instances and replaced by each constructor.
	 */
	private static LayoutInflater		inflater	= null;

	TextView	promo_ID, promo_From, promo_To, promo_Date;

	public View_Promotion_Adapter(Activity a, ArrayList<String> promo_id_list, ArrayList<String> promo_from_list, ArrayList<String> promo_to_list, ArrayList<String> promo_date_list) {
		activity = a;
		this.promo_id_list = promo_id_list;
		this.promo_from_list = promo_from_list;
		this.promo_to_list = promo_to_list;
		this.promo_date_list = promo_date_list;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return promo_id_list.size();
	}

	public Object getItem(int position) {
		return promo_id_list.get(position);
	}

	/**
	 * The position doubles as the item id.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new row is inflated per call; the null parent drops the
		// root layout parameters.
		View vi = inflater.inflate(R.layout.report_item_row, null);

		promo_ID = (TextView) vi.findViewById(R.id.tv_id);
		promo_ID.setText("" + promo_id_list.get(position));

		promo_From = (TextView) vi.findViewById(R.id.tv_name);
		promo_From.setText("" + promo_from_list.get(position));

		promo_To = (TextView) vi.findViewById(R.id.tv_cnt_no);
		promo_To.setText("" + promo_to_list.get(position));

		promo_Date = (TextView) vi.findViewById(R.id.tv_collection);
		// Throws IndexOutOfBoundsException if the date list is shorter than the id list.
		promo_Date.setText("" + promo_date_list.get(position));

		return vi;
	}
}
