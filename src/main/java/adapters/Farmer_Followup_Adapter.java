/*
 * Shows farmers as rows of id, name and number from three parallel lists, each row with an action
 * view. Tapping the action starts Activity_FReport with that row's farmer id under the "fid"
 * extra. A new farmer_follow_items row is inflated on every getView call.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnevo.flyct.saiAgro.Activity_FReport;
import com.solnevo.flyct.saiAgro.R;

import java.util.ArrayList;

public class Farmer_Followup_Adapter extends BaseAdapter {
	private Activity							activity;
	private ArrayList<String>		farmer_id_list, farmer_name_list, farmer_number_list;

	private static LayoutInflater		inflater	= null;

	

	/**
	 * These fields are overwritten for each row built; the click listener below relies on
	 * position, not on these fields, so each row's tap still opens its own farmer.
	 */
	TextView	farmer_ID, farmer_Name, farmer_Number, Action;

	public Farmer_Followup_Adapter(Activity a, ArrayList<String> farmer_id_list, ArrayList<String> farmer_name_list, ArrayList<String> farmer_number_list) {
		activity = a;
		this.farmer_id_list = farmer_id_list;
		this.farmer_name_list = farmer_name_list;
		this.farmer_number_list = farmer_number_list;
	
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// Row count follows farmer_id_list, so the name and number lists must be at least this
		// long.
		return farmer_id_list.size();
	}

	public Object getItem(int position) {
		return farmer_id_list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = inflater.inflate(R.layout.farmer_follow_items, null);

		
		farmer_ID = (TextView) vi.findViewById(R.id.tv_name);
		farmer_ID.setText("" + farmer_id_list.get(position));

		farmer_Name = (TextView) vi.findViewById(R.id.tv_cnt_no);
		farmer_Name.setText("" + farmer_name_list.get(position));

		farmer_Number = (TextView) vi.findViewById(R.id.tv_collection);
		farmer_Number.setText("" + farmer_number_list.get(position));

		Action = (TextView) vi.findViewById(R.id.tv_visit_farmer);

		// The listener captures the final position and reads farmer_id_list when tapped, so it
		// sends the id held at that index at tap time, not when the row was drawn.
		Action.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the report form filled from this row's farmer's last report.
				Intent goFarmer = new Intent(activity, Activity_FReport.class);
				goFarmer.putExtra("fid", farmer_id_list.get(position));
				activity.startActivity(goFarmer);

			}
		});

		return vi;
	}
}
