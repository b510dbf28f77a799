/*
 * Shows demonstration rows from four parallel String lists (id, from, to, date) in the
 * report_item_row layout. The id list sets the row count and backs getItem. getView inflates a
 * fresh row for each call and fills four TextViews from the lists at the same position.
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

public class View_Demonstration_Adapter extends BaseAdapter {
	private Activity							activity;
	/**
	 * Held by reference, so the from, to and date lists must have at least as many entries as the
	 * id list.
	 */
	private ArrayList<String>		demo_id_list, demo_from_list, demo_to_list, demo_date_list;

	/**
	 * Static, so it is shared across instances and overwritten by each constructor.
	 */
	private static LayoutInflater		inflater	= null;

	TextView	demo_ID, demo_From, demo_To, demo_Date;

	public View_Demonstration_Adapter(Activity a, ArrayList<String> demo_id_list, ArrayList<String> demo_from_list, ArrayList<String> demo_to_list, ArrayList<String> demo_date_list) {
		activity = a;
		this.demo_id_list = demo_id_list;
		this.demo_from_list = demo_from_list;
		this.demo_to_list = demo_to_list;
		this.demo_date_list = demo_date_list;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return demo_id_list.size();
	}

	public Object getItem(int position) {
		return demo_id_list.get(position);
	}

	/**
	 * The position is returned as the id.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call inflates a new row; a null parent drops the root
		// layout parameters.
		View vi = inflater.inflate(R.layout.report_item_row, null);

		demo_ID = (TextView) vi.findViewById(R.id.tv_id);
		demo_ID.setText("" + demo_id_list.get(position));

		demo_From = (TextView) vi.findViewById(R.id.tv_name);
		demo_From.setText("" + demo_from_list.get(position));

		demo_To = (TextView) vi.findViewById(R.id.tv_cnt_no);
		// tv_cnt_no shows the to value in this layout.
		demo_To.setText("" + demo_to_list.get(position));

		demo_Date = (TextView) vi.findViewById(R.id.tv_collection);
		demo_Date.setText("" + demo_date_list.get(position));

		return vi;
	}
}
