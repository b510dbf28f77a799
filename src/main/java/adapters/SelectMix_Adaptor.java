/*
 * Adapts Packages cart lines into confirm-order rows and lets the user change a line's quantity or
 * delete it. A private list, kept in step with the superclass by add and remove, is what getCount
 * and getItem read. getView fills each row with its discounted line amount. On the last row it
 * also sums all lines, adds 5% VAT and shows the grand total. Row clicks open dialogs that write a
 * quantity update or a deletion through the SQLiteAdapter created in the constructor, then start
 * Activity_ConfirmOrder with FLAG_ACTIVITY_CLEAR_TOP.
 */
package adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnevo.flyct.saiAgro.Activity_ConfirmOrder;
import com.solnevo.flyct.saiAgro.R;

import database.Packages;
import database.SQLiteAdapter;

import java.util.ArrayList;
import java.util.List;

import lazyload.ImageLoader;

public class SelectMix_Adaptor extends ArrayAdapter {

	/**
	 * Source for getCount and getItem. add and remove change it and the superclass together, so
	 * packages must go through those overloads to appear or disappear.
	 */
	private List noticeList = new ArrayList();
	ProgressDialog progressDialog;
	/**
	 * Shared by both dialogs and opened and closed around each single read or write rather than
	 * held open.
	 */
	SQLiteAdapter dbhandler;
	private Context activity;
	public ImageLoader imageLoader;
	

	public SelectMix_Adaptor(Context context, int iResourceId) {
		super(context, iResourceId);
		imageLoader = new ImageLoader(context);
		dbhandler=new SQLiteAdapter(context);
	}

	public void add(Packages message) {
		noticeList.add(message);
		super.add(message);
	}

	public void remove(Packages message) {
		// List.remove drops only the first element equal to message, so a duplicate entry stays
		// listed.
		noticeList.remove(message);
		super.remove(message);
	}

	@Override
	public int getCount() {
		return noticeList.size();
	}

	@Override
	public Packages getItem(int index) {
		return (Packages) noticeList.get(index);
	}

	@Override
	public View getView(final int position, View row, ViewGroup parent) {
		MessageViewHolder viewHolder;
		// A new row is inflated and its views looked up only when no recycled view is passed in.
		// Otherwise the holder saved in the tag is reused.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) this.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.confirm_product_list_item, parent,
					false);
			 viewHolder = new MessageViewHolder();
			viewHolder.txtsrno = (TextView) row.findViewById(R.id.TextView01);
			viewHolder.txtproductname = (TextView) row
					.findViewById(R.id.TextView02);
			viewHolder.txtqty = (TextView) row.findViewById(R.id.TextView03);
			viewHolder.txt_total = (TextView) row.findViewById(R.id.TextView04);
			viewHolder.txt_prize = (TextView) row.findViewById(R.id.TextView05);
			viewHolder.TextView06 = (TextView) row.findViewById(R.id.TextView06);
			viewHolder.TextView07 = (TextView) row.findViewById(R.id.TextView07);
			viewHolder.tv_update = (TextView) row.findViewById(R.id.tv_update);
			viewHolder.TextView08 = (TextView) row.findViewById(R.id.TextView08);
			viewHolder.TextViewTotal = (TextView) row.findViewById(R.id.TextViewTotal);
			viewHolder.TextViewVat = (TextView) row.findViewById(R.id.TextViewvat);
			viewHolder.TextViewGrandTotal = (TextView) row.findViewById(R.id.TextViewGTotal);
			viewHolder.headerLayout = (LinearLayout) row.findViewById(R.id.r7);
			viewHolder.priceLayout = (LinearLayout) row.findViewById(R.id.r5);
			viewHolder.totalLayout = (LinearLayout) row.findViewById(R.id.r4);
			viewHolder.vatLayout = (LinearLayout) row.findViewById(R.id.rvat);
			viewHolder.grandTotalLayout = (LinearLayout) row.findViewById(R.id.r10);

			row.setTag(viewHolder);
		} else
			 viewHolder = (MessageViewHolder) row.getTag();
		if(position==0)
			viewHolder.headerLayout.setVisibility(View.VISIBLE);
	else
			viewHolder.headerLayout.setVisibility(View.GONE);
		// Fetched before the summary block so that the click listeners below capture the Packages
		// at this position. They are set again on every bind, replacing the ones a recycled row
		// held for its earlier position.
		final Packages item = getItem(position);
		// The last row shows the discounted total, 5% VAT and the grand total
		if(position==this.getCount()-1){
			viewHolder.totalLayout.setVisibility(View.VISIBLE);
			viewHolder.vatLayout.setVisibility(View.VISIBLE);
			viewHolder.grandTotalLayout.setVisibility(View.VISIBLE);
			double total=0.0;
			for (int k = 0; k < getCount(); k++) {
				Packages lineItem = getItem(k);
				try {
					// Doubles are parsed. Qty "2", price "100" and discount "10" give amount 200,
					// discount 20 and line total 180. A failing parse in any of the three fields
					// drops the whole line from the total, not just its discount. That includes a
					// non-numeric discount.
					double qty = Double.parseDouble(lineItem.getQty().trim());
					double price = Double.parseDouble(lineItem.getPk_price().trim());
					double amount=qty*price;
					double discount=0.0;
					// The discount percentage is kept in the image field
					double discountPercent = Double.parseDouble(lineItem.getPk_image().trim());
					if(discountPercent==0.0)
						 discount=0.0;
					else
						discount=((amount*discountPercent)/100);
					double lineTotal=amount-discount;
					System.out.println("##aa tt:"+lineTotal);
					total=lineTotal+total;
					System.out.println("##aa discount:"+discountPercent);
					System.out.println("##aa total:"+total);
					System.out.println("");
				} catch (Exception e) {
					total=0.0+total;
				}
				
			}
			System.out.println("##aa TextViewTotal:"+total);
			viewHolder.TextViewTotal.setText(""+total+" Rs.");
			// VAT is 5% of the already discounted sum. Lines of 180 and 20 give a total of 200.0,
			// VAT 10.0 and grand total 210.0. The values are shown in Java's default double text,
			// not rounded to two decimals.
			double vat=((total/100))*5.0;
			viewHolder.TextViewVat.setText(""+vat+" Rs.");
			total=total+vat;
			viewHolder.TextViewGrandTotal.setText(""+total+" Rs.");
		}
		else
		{
			// Hidden on every other row so that a recycled view which was last shown as the final
			// row stops showing summary values.
			viewHolder.totalLayout.setVisibility(View.GONE);
			viewHolder.vatLayout.setVisibility(View.GONE);
			viewHolder.grandTotalLayout.setVisibility(View.GONE);
		}
		viewHolder.txtsrno.setText(""+(position+1));
		viewHolder.txtproductname.setText(""+item.getPk_name());

		viewHolder.txtqty.setText(""+item.getQty());
		viewHolder.txt_prize.setText(""+ item.getPk_price());
		try {
			double qty = Double.parseDouble(item.getQty().trim());
			double price = Double.parseDouble(item.getPk_price().trim());
			double amount=qty*price;
			double discount=0.0;
			// Same line rule as the summary loop. On any parse failure this row shows "0", and the
			// line also adds nothing to the total.
			double discountPercent = Double.parseDouble(item.getPk_image().trim());
			if(discountPercent==0.0)
				 discount=0.0;
			else
				discount=((amount*discountPercent)/100);
			double lineTotal=amount-discount;
			viewHolder.txt_total.setText(""+ lineTotal);
			
		} catch (Exception e) {
			viewHolder.txt_total.setText("0");
		}
		// TextView06 leads straight to the delete confirmation, keyed by this item's id and
		// description, and TextView07 straight to the quantity dialog.
		viewHolder.TextView06.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alert(item.getPk_id(),item.getPk_desc());
			}
		});
		viewHolder.TextView07.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alert(item.getPk_id());
			}
		});
		viewHolder.txtqty.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
			}
		
		});
		viewHolder.tv_update.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// tv_update opens a chooser instead: btn111 leads to the quantity dialog and
				// btn112 to the delete confirmation. The chooser is dismissed right after either
				// second dialog has been shown.
				final Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout);
                Button dialogButton1 =  (Button) dialog.findViewById(R.id.btn111);
                Button dialogButton2 =  (Button) dialog.findViewById(R.id.btn112);
               
                dialogButton1.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                           	
                              alert(item.getPk_id());
                      
                              dialog.dismiss();
                     
                           }
                });
                dialogButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
               	
                       alert(item.getPk_id(), item.getPk_desc());
               
                       dialog.dismiss();
              
                    }
         });
                dialog.show();
                
			}
		});
		// The raw discount field is shown with a percent sign even when it does not parse and the
		// line amount has fallen back to "0".
		viewHolder.TextView08.setText(item.getPk_image()+"%");
		return row;

	}
	/**
	 * This is the quantity edit dialog. Only a non-empty whole number greater than zero is written,
	 * stored under "Mix". Empty input, zero or a value that is no int only shows a toast. The dialog
	 * closes in every case.
	 */
	void alert(final int Pk_id) {
        final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.otp_layout);
        final EditText edit_qty = (EditText) dialog.findViewById(R.id.editTextotp);
       
		Button dialogButton =  (Button) dialog.findViewById(R.id.btn11);
		  dialogButton.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	String str_qty=edit_qty.getText().toString();
		    	
		    	// The input is not trimmed, so " 5" fails to parse and only gets the toast. "05"
		    	// parses to 5 and is written as the string "05", since str_qty rather than qty is
		    	// stored. A negative number parses but fails the qty>0 check.
		    	if(!str_qty.equals(""))
		    	{
		    		int qty;
		    		try {
		    			qty = Integer.parseInt(str_qty);
		    		} catch (NumberFormatException e) {
		    			qty = 0;
		    		}
		    		if(qty>0)
		    		{
		    		// Open, write and close all return before the confirm screen is started.
		    		dbhandler.openToWrite();
		    	    dbhandler.update_qty(""+Pk_id, str_qty, "Mix");
		    		dbhandler.close();
		    		// This confirm screen is finished and opened afresh with the new cart, here and after a delete.
		    		Intent i = new Intent(getContext(),Activity_ConfirmOrder.class);
                  	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  	getContext().startActivity(i);
		    		}
		    		else
		    		{
		    			Toast.makeText(getContext(), "Please Enter Qty > 0",Toast.LENGTH_SHORT).show();
		    		}
		    	}
		    	else
		    	{
		    		Toast.makeText(getContext(), "Please Enter Qty",Toast.LENGTH_SHORT).show();
		    	}
		    		
		       
		      dialog.dismiss();
		    }
		  });
            
		  dialog.show();
	}
	/**
	 * Asks before deleting. Only "Yes" touches the database, passing the id as a string together
	 * with desc to deleteCart. "No" does nothing beyond the dialog closing.
	 */
	private void alert(final int Pk_id, final String desc) {
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(getContext());
    	myAlertDialog.setTitle("Delete");
        myAlertDialog.setMessage("Do you want to Delete Item from Cart?");

                myAlertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                	@Override
                	public void onClick(DialogInterface arg0, int arg1) {
                		// Each read and the delete get their own open/close pair. The cart counts
                		// read before and after the delete are only printed.
                		dbhandler.openToRead();
                		int cartCount=dbhandler.Get_Total_Cart();
                		dbhandler.close();
                		System.out.println("### before carttotal:"+cartCount);
						dbhandler.openToWrite();
                		dbhandler.deleteCart(""+Pk_id,desc);
                		dbhandler.close();
                		dbhandler.openToRead();
                		cartCount=dbhandler.Get_Total_Cart();
                		dbhandler.close();
                		System.out.println("### after carttotal:"+cartCount);
                		Intent i = new Intent(getContext(),Activity_ConfirmOrder.class);
                     	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     	getContext().startActivity(i);
                     }});

                myAlertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                        }});

                myAlertDialog.show();

		
	}

	/**
	 * Caches the views of a freshly inflated row. It is stored as the row's tag and read back on
	 * reuse, so each lookup runs once per inflated row.
	 */
	static class MessageViewHolder {

		TextView txtsrno;
		TextView txtproductname;
		TextView txtqty;
		TextView txt_total;
		TextView txt_prize;
		TextView TextViewTotal;
		TextView TextViewVat;
		TextView TextViewGrandTotal;
		TextView TextView06;
		TextView TextView07;
		TextView tv_update;
		TextView TextView08;
		RelativeLayout myLayout;
		LinearLayout headerLayout;
		LinearLayout priceLayout;
		LinearLayout totalLayout;
		LinearLayout vatLayout;
		LinearLayout grandTotalLayout;

	}

}
