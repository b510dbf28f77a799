/*
 * Shows dealer follow-up rows from three parallel string lists, with the id list setting the row
 * count. A tap on a row's tv_visit_dealer view opens Activity_FReport for that dealer. Each
 * getView call inflates a new dealer_follow_items row, fills it, and attaches a listener that
 * captures the row's position.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnevo.flyct.saiAgro.Activity_FReport;
import com.solnevo.flyct.saiAgro.R;

import java.util.ArrayList;

	public class Dealer_Followup_Adapter extends BaseAdapter {

		private Activity activity;

		private ArrayList<String> dealer_id_list;
		private ArrayList<String> dealer_name_list;
		private ArrayList<String> dealer_number_list;
	
		

		// Views written into the row layout

		TextView dealer_Name, dealer_number, dealer_ID,Action;

		private static LayoutInflater inflater = null;

		public Dealer_Followup_Adapter(Activity dealer_followup,
				ArrayList<String> id_List,
				ArrayList<String> name_List,
				ArrayList<String> number_List) {
			activity = dealer_followup;

			dealer_id_list = id_List;
			
			dealer_name_list = name_List;

			dealer_number_list = number_List;

		

			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {

			// The name and number lists are read at the same position, so they must be at least
			// this long.
			return dealer_id_list.size();
		}

		@Override
		public Object getItem(int position) {

			return dealer_id_list.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
	    {
			 View vi = inflater.inflate(R.layout.dealer_follow_items, null);
		  	 
			  
			  dealer_ID = (TextView) vi.findViewById(R.id.tv_name);
			  // The id goes to tv_name, the name to tv_cnt_no and the number to tv_collection.
			  dealer_ID.setText(""+dealer_id_list.get(position));

		  	   dealer_Name = (TextView) vi.findViewById(R.id.tv_cnt_no);
		  	   dealer_Name.setText(""+dealer_name_list.get(position));
		  	   
		  	    
			   dealer_number = (TextView) vi.findViewById(R.id.tv_collection);
			   dealer_number.setText(""+dealer_number_list.get(position));

			   // Opens the report form filled from the selected dealer's last report
			    Action = (TextView)vi.findViewById(R.id.tv_visit_dealer);
				Action.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						Intent intent = new Intent(activity, Activity_FReport.class);
						// The dealer id is read at tap time and sent under the extra key did;
						// tapping row 2 sends dealer_id_list.get(2).
						intent.putExtra("did", dealer_id_list.get(position));
						activity.startActivity(intent);
					}
				});
			   
				return vi;
		}

	}
