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
 * Uses the same parallel-list rule. Patient_name sets the row count, and srno and Patientid are
 * read at the same position, so they must be at least as long.
 */
public class Customer_List_PaymentAdaptor extends BaseAdapter {

	private Activity activity;    
	private ArrayList<String> srno;
	
	private ArrayList<String> Patient_name;
	private ArrayList<String> Patientid;

	/**
	 * The static inflater is shared by every instance and replaced by each constructor.
	 */
	private static LayoutInflater inflater=null;
	public Customer_List_PaymentAdaptor(Activity a,ArrayList<String> sno,ArrayList<String> P_name,ArrayList<String> P_id) 
	{
		activity = a;		
		srno = sno;	
		Patient_name = P_name;
		Patientid = P_id;
		
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return Patient_name.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not a list element.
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
		// A recycled row skips inflation. Both listeners and both texts are rebound below, so taps
		// always carry the current position.
		if(convertView==null)
			vi = inflater.inflate(R.layout.customer_payment_report_list_item, null);	
		
		
		LinearLayout l5 = (LinearLayout)vi.findViewById(R.id.r5);
        LinearLayout l7 = (LinearLayout)vi.findViewById(R.id.r7);
		TextView text_aptno = (TextView)vi.findViewById(R.id.TextView01);
		TextView text_patientname = (TextView)vi.findViewById(R.id.TextView02);
		
	
		
     	
		
		ImageView txt_info = (ImageView)vi.findViewById(R.id.TextView03);
		txt_info.setOnClickListener(new OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{	
				// Both target screens receive the customer as "cust_id" and "cust_name".
				Intent i=new Intent(activity, Activity_CustomerPayment_report.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.putExtra("cust_id",Patientid.get(position));
				i.putExtra("cust_name",Patient_name.get(position));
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
				i.putExtra("cust_id",Patientid.get(position));
				i.putExtra("cust_name",Patient_name.get(position));
				activity.startActivity(i);	
				
			}
		});
		
		
		
		// A null entry shows as the text "null".
		text_aptno.setText(""+srno.get(position));
		text_patientname.setText(""+Patient_name.get(position));
		
		
		  
		
		return vi;
	}
	
}
