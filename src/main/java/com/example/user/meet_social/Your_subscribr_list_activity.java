/*
 * Shows the layout activity_your_subscribr_list_activity. onCreate only sets the content view,
 * with no data loading or listeners.
 */
package com.example.user.meet_social;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Your_subscribr_list_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_subscribr_list_activity);
    }
}
