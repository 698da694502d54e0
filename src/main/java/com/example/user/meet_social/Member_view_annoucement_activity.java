/*
 * Displays an announcement passed in through intent extras, with the heading taken from
 * "annoucment" and the body from "text". The up arrow closes the screen.
 */
package com.example.user.meet_social;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

public class Member_view_annoucement_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_view_annoucement_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("View Annoucement");

        TextView title_tv = (TextView)findViewById(R.id.tittle_tv);
        TextView text_tv  = (TextView)findViewById(R.id.newtext);
        // The keys "annoucment" and "text" must match the ones the launching screen uses.
        String annoucment= getIntent().getStringExtra("annoucment");
        String text      = getIntent().getStringExtra("text");
        title_tv.setText(annoucment);
        text_tv.setText(text);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
