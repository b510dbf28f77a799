/*
 * Shows leave rows from five parallel String lists in the report_item_row layout. The id list sets
 * the row count and is what getItem returns. getView inflates a new row on each call and fills the
 * four visible columns (from, to, days, status) at the same position.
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

public class View_Leave_Adapter extends BaseAdapter {
	private Activity							activity;
	/**
	 * Held by reference; the from, to, days and status lists need at least as many entries as the
	 * id list.
	 */
	private ArrayList<String>		leave_id_list, leave_from_list, leave_to_list, leave_days_list, leave_status_list;

	/**
	 * Static and shared by every instance, and reassigned by each constructor.
	 */
	private static LayoutInflater		inflater	= null;

	TextView	leave_From, leave_To, leave_Days, leave_Status;

	public View_Leave_Adapter(Activity a, ArrayList<String> leave_id_list, ArrayList<String> leave_from_list, ArrayList<String> leave_to_list, ArrayList<String> leave_days_list, ArrayList<String> leave_status_list) {
		activity = a;
		this.leave_id_list = leave_id_list;
		this.leave_from_list = leave_from_list;
		this.leave_to_list = leave_to_list;
		this.leave_days_list = leave_days_list;
		this.leave_status_list = leave_status_list;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return leave_id_list.size();
	}

	public Object getItem(int position) {
		// Returns the id even though rows show other fields, so a caller reading the selected item
		// receives the leave id.
		return leave_id_list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row per call, since convertView is not reused.
		View vi = inflater.inflate(R.layout.report_item_row, null);

		// The id is not shown
		leave_From = (TextView) vi.findViewById(R.id.tv_id);
		// tv_id holds the from value here, which shifts every column one slot from the layout's id
		// names.
		leave_From.setText("" + leave_from_list.get(position));

		leave_To = (TextView) vi.findViewById(R.id.tv_name);
		leave_To.setText("" + leave_to_list.get(position));

		leave_Days = (TextView) vi.findViewById(R.id.tv_cnt_no);
		leave_Days.setText("" + leave_days_list.get(position));

		leave_Status = (TextView) vi.findViewById(R.id.tv_collection);
		// A status list shorter than the id list throws IndexOutOfBoundsException here.
		leave_Status.setText("" + leave_status_list.get(position));

		return vi;
	}
}
