/*
 * Fills list rows with a farmer's name, number and place, all taken from the same index of three
 * parallel lists. getCount and getItem follow the name list. Every getView call inflates a new
 * dealer_report_items row instead of reusing convertView.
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

public class Farmer_Adapter extends BaseAdapter {
	private Activity							activity;
	private ArrayList<String>		farmer_name_list, farmer_number_list, farmer_place_list;

	private static LayoutInflater		inflater	= null;

	

	/**
	 * These fields point to the views of the most recently built row, since each getView call
	 * overwrites them.
	 */
	TextView	farmer_Name, farmer_number, farmer_place;

	public Farmer_Adapter(Activity a, ArrayList<String> farmer_name_list, ArrayList<String> farmer_number_list, ArrayList<String> farmer_place_list) {
		activity = a;
		this.farmer_name_list = farmer_name_list;
		this.farmer_number_list = farmer_number_list;
		this.farmer_place_list = farmer_place_list;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return farmer_name_list.size();
	}

	public Object getItem(int position) {
		// Returns the farmer's name at the position; the other two lists must be at least as long
		// as this one.
		return farmer_name_list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = inflater.inflate(R.layout.dealer_report_items, null);

		
		farmer_Name = (TextView) vi.findViewById(R.id.tv_name);
		// "" + turns a null entry into the text "null" before setText.
		farmer_Name.setText("" + farmer_name_list.get(position));

		farmer_number = (TextView) vi.findViewById(R.id.tv_cnt_no);
		farmer_number.setText("" + farmer_number_list.get(position));
		

		farmer_place = (TextView) vi.findViewById(R.id.tv_collection);
		farmer_place.setText("" + farmer_place_list.get(position));
		
		return vi;
	}
}
