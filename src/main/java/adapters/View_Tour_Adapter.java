/*
 * Shows tour rows from two parallel String lists, an id and a date, in the expenses_report_items
 * layout. The id list sets the count and backs getItem; each getView inflates a new row and reads
 * both lists at the same position.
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

public class View_Tour_Adapter extends BaseAdapter {
	private Activity							activity;
	/**
	 * Held by reference; the date list must have an entry for every id.
	 */
	private ArrayList<String>		tour_id_list, tour_date_list;

	/**
	 * Static, so it is shared across instances and overwritten by each constructor.
	 */
	private static LayoutInflater		inflater	= null;

	TextView	tour_ID, tour_Date;

	public View_Tour_Adapter(Activity a, ArrayList<String> tour_id_list, ArrayList<String> tour_date_list) {
		activity = a;
		this.tour_id_list = tour_id_list;
		this.tour_date_list = tour_date_list;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return tour_id_list.size();
	}

	public Object getItem(int position) {
		return tour_id_list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new row is inflated per call.
		View vi = inflater.inflate(R.layout.expenses_report_items, null);

		// The id is shown in the tv_name view of this layout.
		tour_ID = (TextView) vi.findViewById(R.id.tv_name);
		tour_ID.setText("" + tour_id_list.get(position));

		tour_Date = (TextView) vi.findViewById(R.id.tv_cnt_no);
		tour_Date.setText("" + tour_date_list.get(position));

		return vi;
	}
}
