/*
 * Builds customer rows from three parallel string lists, each showing a serial number and a name,
 * with two image views that open payment screens for the tapped customer. A recycled row is reused
 * when one is given. The text and both listeners are bound again on every call, so each listener's
 * captured position matches the row now shown. Both screens receive the customer id under cust_id
 * and the name under cust_name, read from the lists at tap time.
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

import com.solnevo.flyct.saiAgro.Activity_CustomerPayment_report;
import com.solnevo.flyct.saiAgro.Activity_Customerall_old_Payment;
import com.solnevo.flyct.saiAgro.R;

import java.util.ArrayList;

/**
 * Uses the same parallel-list rule. Cust_Name_List sets the row count, and srno and Cust_Id_List are
 * read at the same position, so they must be at least as long.
 */
public class Customer_List_PaymentAdaptor extends BaseAdapter {

	private Activity activity;    
	private ArrayList<String> srno;
	
	private ArrayList<String> Cust_Name_List;
	private ArrayList<String> Cust_Id_List;

	/**
	 * Static, so every instance shares one inflater, and each constructor call replaces it with
	 * one from its own activity.
	 */
	private static LayoutInflater inflater=null;
	public Customer_List_PaymentAdaptor(Activity a,ArrayList<String> sno,ArrayList<String> name_List,ArrayList<String> id_List) 
	{
		activity = a;		
		srno = sno;	
		Cust_Name_List = name_List;
		Cust_Id_List = id_List;
		
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return Cust_Name_List.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not a list entry.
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
		// Listeners are set again below even on a recycled row, because the old ones captured the
		// position that row showed before.
		if(convertView==null)
			vi = inflater.inflate(R.layout.customer_payment_report_list_item, null);	
		
		
		LinearLayout l5 = (LinearLayout)vi.findViewById(R.id.r5);
        LinearLayout l7 = (LinearLayout)vi.findViewById(R.id.r7);
		TextView text_srno = (TextView)vi.findViewById(R.id.TextView01);
		TextView text_custname = (TextView)vi.findViewById(R.id.TextView02);
		
	
		
     	
		
		ImageView txt_info = (ImageView)vi.findViewById(R.id.TextView03);
		txt_info.setOnClickListener(new OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{	
				Intent i=new Intent(activity, Activity_CustomerPayment_report.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				// The lists are read when the tap happens, so if they changed after binding,
				// whatever entry now sits at this position is sent.
				i.putExtra("cust_id",Cust_Id_List.get(position));
				i.putExtra("cust_name",Cust_Name_List.get(position));
				activity.startActivity(i);	
				
			}
		});
		
		
		
		
		
     	
		
		ImageView txt_order = (ImageView)vi.findViewById(R.id.TextView04);
		txt_order.setOnClickListener(new OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{	
				Intent i=new Intent(activity, Activity_Customerall_old_Payment.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.putExtra("cust_id",Cust_Id_List.get(position));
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
