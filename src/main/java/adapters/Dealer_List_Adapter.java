/*
 * Shows dealer rows from five parallel string lists. Dealer_Id_List sets the row count and is what
 * getItem returns, but it is not displayed. The serial number, name, mobile number and address
 * lists fill the four text views. Each getView call inflates a new dealer row without reusing
 * convertView.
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

	public class Dealer_List_Adapter extends BaseAdapter {

		private Activity activity;

		private ArrayList<String> sr_id_list;

		private ArrayList<String> Dealer_Id_List;
		private ArrayList<String> Dealer_Name_List;
		private ArrayList<String> Dealer_Address_List;
		private ArrayList<String> Dealer_Mobileno_List;

		TextView dealer_Name,dealer_number,dealer_address,dealer_no;

		/**
		 * Static, so every instance shares one inflater, and each new adapter replaces it.
		 */
		private static LayoutInflater inflater = null;

		public Dealer_List_Adapter(Activity report,ArrayList<String> srno_List,
				ArrayList<String> dealer_id_List,
				ArrayList<String> name_List,
				ArrayList<String> address_List,
				ArrayList<String> mobileno_List) 
		{
			activity = report;

			
			sr_id_list = srno_List;

			Dealer_Id_List = dealer_id_List;

			Dealer_Name_List = name_List;

			Dealer_Address_List = address_List;

			Dealer_Mobileno_List = mobileno_List;

			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {

			// sr_id_list and the name, address and mobile lists are read at the same position, so
			// each must be at least this long.
			return Dealer_Id_List.size();
		}

		@Override
		public Object getItem(int position) {

			return Dealer_Id_List.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
	    {
	          View vi = inflater.inflate(R.layout.dealer, null);

				dealer_no = (TextView) vi.findViewById(R.id.Text_srno);
				// Unlike the other fields, this has no "" prefix, so the entry is passed as is
				// instead of a null becoming the text null.
				dealer_no.setText(sr_id_list.get(position));

		  
		  	   dealer_Name = (TextView) vi.findViewById(R.id.Text_name);
			   dealer_Name.setText(""+Dealer_Name_List.get(position));
		  	   
			   
			   dealer_number = (TextView) vi.findViewById(R.id.Text_mobileno);
			   dealer_number.setText(""+Dealer_Mobileno_List.get(position));
			   
			   dealer_address = (TextView) vi.findViewById(R.id.Text_address);
			   dealer_address.setText(""+Dealer_Address_List.get(position));

				return vi;
		}

	}
