/*
 * Navigation drawer fragment. onCreateView reads the user type and the stored customer's name and
 * id from SQLite, shows a welcome line, and fills a RecyclerView with eight fixed entries. The
 * hosting activity calls setUp to bind an ActionBarDrawerToggle to its DrawerLayout and toolbar.
 * Taps reach itemClicked, whose positions map by index to the entries built in getData, so the two
 * must change together. The last entry deletes the stored user and opens the login screen.
 */
package com.solnevo.flyct.saiAgro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import database.SQLiteAdapter;
import database.User;

import java.util.ArrayList;
import java.util.List;

public class AppNavigationDrawer extends Fragment implements RecyclerViewAdapter.ClickListener{
    private RecyclerView drawerListView;
    private View containerView;
    
    private ProgressDialog pDialog;
	String  USerTYPE;
    public AppNavigationDrawer() {}
  SQLiteAdapter dbhandle;
	RecyclerViewAdapter adapter;
	TextView textDrawerView;
	String strname="",userid;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	Log.i("##", "## In App");
       
    	View layout = inflater.inflate(R.layout.fragment_app_navigation_drawer, container, false);
        drawerListView=(RecyclerView) layout.findViewById(R.id.drawerListView);
        textDrawerView=(TextView)layout.findViewById(R.id.textDrawerView);
        dbhandle = new SQLiteAdapter(getActivity());
		// The database is opened and closed twice, once for the user type and once for the user
		// list.
		dbhandle.openToRead();
		USerTYPE = dbhandle.getUSerTYPE();
		dbhandle.close();
		
		dbhandle.openToRead();
		ArrayList<User>userlist=dbhandle.retrieveAllUser();
				// The last stored user wins. With none, strname stays "" and the header reads
				// "Welcome: ".
				for(int i=0;i<userlist.size();i++){
	    		strname=userlist.get(i).getCust_name();
	    		userid=userlist.get(i).getCust_id();
	    		}
				dbhandle.close();
		textDrawerView.setText("Welcome: "+strname);	
    	adapter = new RecyclerViewAdapter(getActivity(), getData());
    	
        // Routes taps on drawer rows to itemClicked in this fragment.
        adapter.setClickListener(this);
        drawerListView.setAdapter(adapter);
        drawerListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        
        return layout;
    }
    
    public List<DrawerListItem> getData() {
        List<DrawerListItem> dataList = new ArrayList<>();
        
        // icon and nameList are parallel: entry i pairs icon[i] with nameList[i]. The loop stops
        // at the shorter array, so an extra element in either one is dropped.
        int[] icon = {R.drawable.profile,R.drawable.customer,
        		R.drawable.offer,R.drawable.newalert,
        		R.drawable.contact64,
        		
        		R.drawable.companyprofile,
        		R.drawable.showprice,
        		R.drawable.logout
        	};
            String[]nameList =  {"My Profile","My Dealer","New Offers","New Alert","Contact Us","Company Profile","Price List","Logout"};

        for(int i = 0; i < icon.length && i < nameList.length; i++){
            DrawerListItem drawerListItem = new DrawerListItem();
            drawerListItem.iconId = icon[i];
            drawerListItem.name = nameList[i];
            dataList.add(drawerListItem);
        }
        return dataList;
    }

    /**
     * Needs the fragment attached to its activity, since it calls getActivity(). containerView is
     * the view found by fragmentId in that activity.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar){ 
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close){
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState is posted to the drawer's message queue, so the toggle icon is synced after
        // the calls already queued there have run.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }
    
    DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;

	@Override
	public void itemClicked(View view, int position) {
		// Positions follow getData's order: 0 My Profile, 1 My Dealer, 2 New Offers, 3 New Alert,
		// 4 Contact Us, 5 Company Profile, 6 Price List, 7 Logout.
		switch (position) {
		case 0:
			startActivity(new Intent(getActivity(),Activity_Profile_EMP.class));
			break;
		case 1:
			
			startActivity(new Intent(getActivity(),CustomerList.class));
			break;
		case 2:
			startActivity(new Intent(getActivity(),Offer_Activity.class));
			break;
		case 3:
			startActivity(new Intent(getActivity(),Notification_Activity.class));
			break;
		case 4:
			startActivity(new Intent(getActivity(),Activity_Contact.class));
			break;
		case 5:
			startActivity(new Intent(getActivity(),Activity_About.class));
			break;
		case 6:
			startActivity(new Intent(getActivity(),Activity_ShowPrice.class));
			break;
		case 7:
			// Logout closes the current activity, removes the stored user through a write handle,
			// then opens the login screen.
			getActivity().finish();
			
			dbhandle.openToWrite();
			dbhandle.deleteUser();
			dbhandle.close();
			
			startActivity(new Intent(getActivity(),Activity_Login.class));
			break;
		

		default:
			break;
		}
		
		
	}
	}
