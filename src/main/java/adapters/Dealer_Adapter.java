/*
 * Shows dealer rows from three parallel string lists. The name list sets the row count and is what
 * getItem returns. The number and collection lists, read at the same position, fill the other two
 * text views. Every getView call inflates a new dealer_report_items row and ignores convertView.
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

	public class Dealer_Adapter extends BaseAdapter {

		private Activity activity;

		private ArrayList<String> dealer_name_list;
		private ArrayList<String> dealer_number_list;
		private ArrayList<String> dealer_Collection_list;

		
		// Views written into the row layout

		TextView dealer_Name, dealer_number, dealer_collection;

		private static LayoutInflater inflater = null;

		public Dealer_Adapter(Activity report,
				ArrayList<String> name_List,
				ArrayList<String> dealer_count_list,
				ArrayList<String> collection_List

		) {
			activity = report;

			dealer_name_list = name_List;

			// The constructor's dealer_count_list argument is stored here and shown in tv_cnt_no.
			dealer_number_list = dealer_count_list;

			dealer_Collection_list = collection_List;

			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {

			// The number and collection lists must be at least this long, or getView throws
			// IndexOutOfBoundsException.
			return dealer_name_list.size();
		}

		@Override
		public Object getItem(int position) {

			return dealer_name_list.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
	    {
			 View vi = inflater.inflate(R.layout.dealer_report_items, null);
		  	  
			  
		  		  dealer_Name = (TextView) vi.findViewById(R.id.tv_name);
		  	   // The "" prefix turns a null entry into the text null.
		  	   dealer_Name.setText(""+dealer_name_list.get(position));
		  	   
		  	    
			   dealer_number = (TextView) vi.findViewById(R.id.tv_cnt_no);
			   dealer_number.setText(""+dealer_number_list.get(position));
			   
			   dealer_collection = (TextView) vi.findViewById(R.id.tv_collection);
			   dealer_collection.setText(""+dealer_Collection_list.get(position));
			   
				return vi;
		}

	}
