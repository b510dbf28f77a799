/*
 * Binds a list of DrawerListItem entries to recyle_row rows in a RecyclerView, setting each row's
 * name text and icon resource by position. Each holder makes its whole row view its click listener
 * and passes clicks to an optional ClickListener registered with setClickListener. The adapter
 * keeps the caller's list object, so getItemCount reports that list's current size.
 */
package com.solnevo.flyct.saiAgro;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapter  extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {



    List<DrawerListItem> dataList = new ArrayList<>();
    private LayoutInflater inflater;
    Context context;

    public RecyclerViewAdapter(Context context, List<DrawerListItem> dataList) {
        inflater = LayoutInflater.from(context);
        // The empty list from the field initialiser is replaced here by the caller's list object.
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row's layout params are resolved.
        View view = inflater.inflate(R.layout.recyle_row, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // position runs from 0 to getItemCount() - 1, so it stays inside dataList while the list
        // is unchanged.
        DrawerListItem currentItem = dataList.get(position);

        holder.txtName.setText(currentItem.name);
        holder.imgIcon.setImageResource(currentItem.iconId);

    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txt_add_catlog, txtName,txt_add_local_bussiness;
        RelativeLayout r_add_local_bussines, r_add_catlog;
        ImageView imgIcon;



        public MyViewHolder(View itemView) {
            super(itemView);

            // Registering on itemView makes a tap anywhere on the row count as a click.
            itemView.setOnClickListener(this);

            txtName = (TextView) itemView.findViewById(R.id.txtDrawerName);
            imgIcon = (ImageView) itemView.findViewById(R.id.drawerIcon);
        }
        @Override
        public void onClick(View v) {

            Log.i("##", "## Click event ");

            // Clicks are dropped until a listener is set. The field is read at click time, so a
            // listener set after rows were created still receives their clicks.
            if (clickListener != null) {
                clickListener.itemClicked(v, getPosition());
            }
            }
    }

    private ClickListener clickListener;
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the clicked row view and its position in the adapter.
     */
    public interface ClickListener {
        public void itemClicked(View view, int position);

    }

}
