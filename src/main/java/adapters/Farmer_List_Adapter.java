/*
 * Lists farmers with a serial number, name and address per row, read by index from parallel lists.
 * getCount and getItem use the farmer id list, which is never shown in the row. A new row is
 * inflated on every call.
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

public class Farmer_List_Adapter extends BaseAdapter {
	private Activity							activity;
	private ArrayList<String>		Farmer_Id_List, Farmer_Name_List, Farmer_Address_List,sr_id_list;

	

	private static LayoutInflater		inflater	= null;

	

	TextView	farmer_Name, farmer_number, farmer_address,farmer_no;

	/**
	 * Arguments come in the order serial ids, farmer ids, names, addresses; since all are string
	 * lists, swapping two compiles and shows the wrong column.
	 */
	public Farmer_List_Adapter(Activity a, ArrayList<String> sr_id_list, ArrayList<String> Farmer_Id_List, ArrayList<String> Farmer_Name_List, ArrayList<String> Farmer_Address_List) {
		activity = a;
		this.sr_id_list = sr_id_list;
		this.Farmer_Id_List = Farmer_Id_List;
		this.Farmer_Name_List = Farmer_Name_List;
		this.Farmer_Address_List = Farmer_Address_List;
	
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return Farmer_Id_List.size();
	}

	public Object getItem(int position) {
		// The item is the farmer id at that position, and the item id is the position.
		return Farmer_Id_List.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = inflater.inflate(R.layout.farmer, null);

		farmer_no = (TextView) vi.findViewById(R.id.Text_srno);
		// The serial number goes to setText as stored, without the "" + conversion used for the
		// name and address.
		farmer_no.setText(sr_id_list.get(position));

		farmer_Name = (TextView) vi.findViewById(R.id.Text_name);
		farmer_Name.setText("" + Farmer_Name_List.get(position));

		
		farmer_address = (TextView) vi.findViewById(R.id.Text_address);
		farmer_address.setText("" + Farmer_Address_List.get(position));

		return vi;
	}
}
