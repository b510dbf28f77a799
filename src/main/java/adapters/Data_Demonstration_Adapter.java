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

	/**
	 * detail_id_list sets the row count. The name, number, place and remark lists are read at the
	 * same position and must be at least as long.
	 */
	public class Data_Demonstration_Adapter extends BaseAdapter {

		private Activity activity;

		private ArrayList<String> detail_id_list;

		private ArrayList<String> detail_name_list;
		private ArrayList<String> detail_number_list;
		private ArrayList<String> detail_nplace_list;
		private ArrayList<String> detail_remark_list;
	
	
		// Views written into the row layout

		TextView data_ID, data_Name, data_Number, data_Place, data_Remark;

		/**
		 * The static inflater is shared by every instance and replaced by each constructor.
		 */
		private static LayoutInflater inflater = null;

		public Data_Demonstration_Adapter(Activity demo,
				ArrayList<String> detail_ID_List,
				ArrayList<String> name_List,
				ArrayList<String> number_List,
				ArrayList<String> place_List,
				ArrayList<String> remark_List) {
			activity = demo;

			detail_id_list = detail_ID_List;
			
			detail_name_list = name_List;
			
			detail_number_list = number_List;
			
			detail_nplace_list = place_List;	
			
			detail_remark_list = remark_List;	
			

			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {

			return detail_id_list.size();
		}

		@Override
		public Object getItem(int position) {

			return detail_id_list.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
	    {
	          // Inflates a fresh row on every call and ignores convertView, so nothing carries
	          // over between rows.
	          View vi = inflater.inflate(R.layout.report_item_row, null);


			  // detail_id_list is not shown. Name goes to tv_id, number to tv_name, place to
			  // tv_cnt_no and remark to tv_collection.
			  data_Name = (TextView) vi.findViewById(R.id.tv_id);
			  data_Name.setText(""+detail_name_list.get(position));
			  
			  data_Number = (TextView) vi.findViewById(R.id.tv_name);
			  data_Number.setText(""+detail_number_list.get(position));
			  
			  data_Place = (TextView) vi.findViewById(R.id.tv_cnt_no);
			  data_Place.setText(""+detail_nplace_list.get(position));
			  
			  data_Remark = (TextView) vi.findViewById(R.id.tv_collection);
			  data_Remark.setText(""+detail_remark_list.get(position));
			 
			  return vi;
		}

	}
