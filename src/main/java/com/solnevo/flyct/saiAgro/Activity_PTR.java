/*
 * A menu screen of eight image buttons. Each button opens one report or tour activity. No data is
 * passed to the opened screens, and the buttons share no state. Back navigation comes from the
 * toolbar's up arrow.
 */
package com.solnevo.flyct.saiAgro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

public class Activity_PTR extends AppCompatActivity
{
        /**
         * Buttons that open entry forms: daily report, field promotion and field demonstration.
         */
        ImageView img_Daily_report,img_Field_promotion,img_Field_demo;
        /**
         * Buttons that open the saved lists matching the three entry forms above.
         */
        ImageView img_View_Daily,img_View_promotion,img_View_demo;
   
    /**
     * Tour buttons: one creates a projected tour, the other lists tours.
     */
    ImageView img_Project_tour,img_View_tour;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__ptr);
        
        // The layout's toolbar becomes the action bar, so the up arrow enabled below has a bar to
        // show in.
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    
        // Each lookup must match an id in activity__ptr; a wrong id gives null and a crash when
        // its listener is set below.
        img_Daily_report = (ImageView)findViewById(R.id.img_daily_report);
        img_Field_promotion = (ImageView)findViewById(R.id.img_field_promotion);
        img_Field_demo = (ImageView)findViewById(R.id.img_field_demostration);
    
        img_View_Daily = (ImageView)findViewById(R.id.img_view_daily_report);
        img_View_promotion = (ImageView)findViewById(R.id.img_view_field_promotion);
        img_View_demo = (ImageView)findViewById(R.id.img_view_field_demostration);
       
        
        img_Project_tour = (ImageView)findViewById(R.id.img_project_tour);
        img_View_tour = (ImageView)findViewById(R.id.img_view_tour);
    
        // Every listener below follows one pattern: build an explicit Intent to a single activity
        // with no extras and start it, leaving this menu on the back stack.
        img_Daily_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Activity_PTR.this, Activity_Report.class);
                startActivity(intent);
            }
        });
    
        img_Field_promotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
    
                Intent intent = new Intent(Activity_PTR.this, Activity_Field_Promotion.class);
                startActivity(intent);
               
            }
        });
    
        img_Field_demo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
    
                Intent intent = new Intent(Activity_PTR.this, Activity_Demonstration.class);
                startActivity(intent);
               
            }
        });
    
        // The view buttons open read-only list screens, while the buttons above open entry forms.
        img_View_Daily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
    
                Intent intent = new Intent(Activity_PTR.this, Activity_View_Daily_Report.class);
                startActivity(intent);
               
            }
        });
    
        img_View_promotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
    
                Intent intent = new Intent(Activity_PTR.this, Activity_View_Promotion.class);
                startActivity(intent);
               
            }
        });
    
        img_View_demo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
    
                Intent intent = new Intent(Activity_PTR.this, Activity_View_Demonstration.class);
                startActivity(intent);
               
            }
        });
    
    
        // Opens the form for planning a tour; the next button opens the list of tours.
        img_Project_tour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
    
                Intent intent = new Intent(Activity_PTR.this, Activity_Projected_Tour.class);
                startActivity(intent);
               
            }
        });
    
        // Last of the eight buttons; adding another button needs a view id in the layout, a field
        // and a listener like these.
        img_View_tour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
    
                Intent intent = new Intent(Activity_PTR.this, Activity_View_Tour.class);
                startActivity(intent);
               
            }
        });
    }
    
    
}
