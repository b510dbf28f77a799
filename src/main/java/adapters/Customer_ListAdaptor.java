/*
 * Turns three parallel string lists into customer rows, each showing a serial number and a name,
 * with three tappable views that open other screens for that customer. getView reuses a recycled
 * row when one is given, rebinds the text and sets every click listener again on each call, so
 * each listener captures the position the row now shows. Each listener reads the id and name lists
 * at tap time and passes them as intent extras, and the extra keys differ between target screens.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnevo.flyct.saiAgro.Activity_CustomerOrder_report;
import com.solnevo.flyct.saiAgro.Activity_Customer_Profile;
import com.solnevo.flyct.saiAgro.Activity_Customerwise_myallOrder;
import com.solnevo.flyct.saiAgro.R;

import java.util.ArrayList;

/**
 * Backs a customer list with parallel lists. Cust_Name_List sets the row count. srno and Cust_Id_List
 * are read at the same position, so each must hold at least as many entries as Cust_Name_List.
 */
public class Customer_ListAdaptor extends BaseAdapter {

	private Activity activity;    
	private ArrayList<String> srno;
	
	private ArrayList<String> Cust_Name_List;
	private ArrayList<String> Cust_Id_List;

	/**
	 * Static, so every instance shares one inflater, and each constructor call replaces it with
	 * one from its own activity.
	 */
	private static LayoutInflater inflater=null;
	public Customer_ListAdaptor(Activity a,ArrayList<String> sno,ArrayList<String> name_List,ArrayList<String> id_List) 
	{
		activity = a;		
		srno = sno;	
		Cust_Name_List = name_List;
		Cust_Id_List = id_List;
		
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Only the name list sets the row count; if srno had 3 entries and the name list 5,
		// getView at position 3 would throw IndexOutOfBoundsException.
		return Cust_Name_List.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, rather than a customer entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{		
		View vi = convertView;
		// The listeners below are set on every call, not only after a fresh inflate, because a
		// recycled row still carries listeners bound to its old position.
		if(convertView==null)
			vi = inflater.inflate(R.layout.customer_list_item, null);	
		
		ImageView im_details = (ImageView)vi.findViewById(R.id.TextView03);
		im_details.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});
		
	
		
		LinearLayout l5 = (LinearLayout)vi.findViewById(R.id.r5);
        LinearLayout l7 = (LinearLayout)vi.findViewById(R.id.r7);
		TextView text_srno = (TextView)vi.findViewById(R.id.TextView01);
		TextView text_custname = (TextView)vi.findViewById(R.id.TextView02);
		TextView TextView05=(TextView)vi.findViewById(R.id.TextView05);
		TextView05.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent i=new Intent(activity, Activity_CustomerOrder_report.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.putExtra("cust_id",Cust_Id_List.get(position));
				i.putExtra("cust_name",Cust_Name_List.get(position));
				activity.startActivity(i);
			}
		});
		
	
		// Details...
     	
		
		ImageView txt_info = (ImageView)vi.findViewById(R.id.TextView03);
		// This finds the same TextView03 view as im_details, and setOnClickListener keeps only the
		// latest listener, so this profile launch is what a tap runs.
		txt_info.setOnClickListener(new OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{	
				Intent i=new Intent(activity, Activity_Customer_Profile.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.putExtra("cust_id",Cust_Id_List.get(position));
				i.putExtra("cust_name",Cust_Name_List.get(position));
				// The same id goes in under both cust_id and id.
				i.putExtra("id",Cust_Id_List.get(position));
				
				activity.startActivity(i);	
			}
		});
     	
		
		ImageView txt_order = (ImageView)vi.findViewById(R.id.TextView04);
		txt_order.setOnClickListener(new OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{	
				Intent i=new Intent(activity, Activity_Customerwise_myallOrder.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				// This screen gets the id only under the key id, while the order report and
				// profile screens get it under cust_id.
				i.putExtra("id",Cust_Id_List.get(position));
				i.putExtra("cust_name",Cust_Name_List.get(position));
				activity.startActivity(i);	
				
			}
		});
		
		
		
		// The "" prefix makes the argument a String, so a null entry shows as the text null.
		text_srno.setText(""+srno.get(position));
		text_custname.setText(""+Cust_Name_List.get(position));
		
		
		  
		
		return vi;
	}
	
}
