/*
 * Shows a list of Old_payment_customer records, one row of four text fields each, with a header
 * block visible only above the first row. Records are kept twice, in noticeList and in the
 * ArrayAdapter's own storage, and add and remove update both. getCount and getItem read only
 * noticeList, so items added through other ArrayAdapter methods change neither the row count nor
 * what the rows show. Row views are looked up once on inflate and cached in a MessageViewHolder
 * tag.
 */
package adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import classes.Old_payment_customer;

import com.solnevo.flyct.saiAgro.R;

import java.util.ArrayList;
import java.util.List;

public class Customerall_old_Payment_report_Adaptor extends ArrayAdapter 
{
	    private Context activity;
	    ProgressDialog progressDialog;
	    private List noticeList = new ArrayList();
	    
	    public Customerall_old_Payment_report_Adaptor(Context context, int textViewResourceId) 
	    {
	          super(context, textViewResourceId);
	          
	      }

	    public void add(Old_payment_customer message) 
	    {
	          noticeList.add(message);
	          super.add(message);
	    }
	 
	    
	    public void remove(Old_payment_customer message)
	    {
	          // ArrayList.remove drops only the first equal entry, so if a record was added twice,
	          // one copy stays.
	          noticeList.remove(message);
	          super.remove(message);
	    }
	    

	    public int getCount() 
	    {
	          return this.noticeList.size();
	    }

	    public Old_payment_customer getItem(int index) 
	    {
	          
	 	       
	    	    // The cast is needed because noticeList is a raw List; an index at or past
	    	    // getCount throws IndexOutOfBoundsException.
	    	    return (Old_payment_customer)this.noticeList.get(index);
	       
	          
	    }
	    
	    public View getView(final int position, View convertView, ViewGroup parent) 
	    {

	          View row = convertView;
	          MessageViewHolder viewHolder;
	          
	          if (row == null)
	          {
	               LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	               row = inflater.inflate(R.layout.customer_all_old_payment_list_item, parent, false);
	               viewHolder = new MessageViewHolder();
	               viewHolder.txtsrno=(TextView)row.findViewById(R.id.TextView01);
				   viewHolder.txtproductname=(TextView)row.findViewById(R.id.TextView02);
				   viewHolder.txtqty=(TextView)row.findViewById(R.id.TextView03);
				   viewHolder.txtstatus=(TextView)row.findViewById(R.id.TextView04);
				  
				   viewHolder.l7=(LinearLayout)row.findViewById(R.id.r7);
				   viewHolder.l5=(LinearLayout)row.findViewById(R.id.r5);
				  
					// The tag lets a recycled row skip the findViewById lookups on later calls.
					row.setTag(viewHolder);
	         	} 
	          else
	          {
	                viewHolder = (MessageViewHolder) row.getTag();
	          }
	          
	          // Only the first row shows the header block
	          if (position == 0) 
				{
					viewHolder.l5.setVisibility(View.VISIBLE);
				
				} 
				else 
				{
					// This branch is needed because a recycled row may come from position 0 with
					// l5 still visible.
					viewHolder.l5.setVisibility(View.GONE);
					
				}
	          
	          
	          Old_payment_customer payment = getItem(position);
	          
	          // The "" prefix turns each getter's result into a String, so setText never receives
	          // an int that it would take as a resource id, and a null shows as the text null.
	          viewHolder.txtsrno.setText("" + payment.getOld_payment_customer());
	          viewHolder.txtproductname.setText("" + payment.getAmt());
        	  viewHolder.txtqty.setText("" + payment.getPay_date());
        	  viewHolder.txtstatus.setText(""+payment.getPay_Status());
        	 
	          
	          return row;
	    }
	    
	    
	    static class MessageViewHolder
	    {
	         
	          TextView txtqty,txtsrno,txtproductname,txt_total,txtstatus;
	          LinearLayout l7,l5;
	          
	          RelativeLayout myLayout;

	         
	    }
}
