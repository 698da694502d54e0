/*
 * Builds a checklist of members passed in by the caller, then saves the ticked ones as a named
 * group in Firebase and opens Chat_activity. onCreate takes six parallel string lists from the
 * Intent, inflates one row per member ID and keeps each row's CheckBox in arraycheckbox at the
 * same index, so index n links a checkbox to member_id_arraylist.get(n). It also empties the
 * children of the urlchange node once. The select button swaps the list for the group-name panel;
 * the create button checks the name against url_pass, writes one entry per ticked member under
 * urlpasstwo, the member ID and the name, and clears the task while starting the chat screen.
 */
package com.example.user.meet_social;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Create_group_activty extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled from the Intent in onCreate; the other five lists must hold at least as many entries,
     * because the row loop indexes them by the same position.
     */
    ArrayList<String> member_id_arraylist = new ArrayList<>();
    ArrayList<String> first_name_arraylist = new ArrayList<>();
    ArrayList<String> last_name_arraylist = new ArrayList<>();
    ArrayList<String> profile_image_arraylist = new ArrayList<>();
    ArrayList<String> online_user_arraylist = new ArrayList<>();
    ArrayList<String> id_image_arraylist = new ArrayList<>();

    LinearLayout linearLayout_add,linear_grp;
    Button select,createbtn;
    EditText et_group;

    public static final String MyPREFERENCES = "my_prefs_userlogin";
    public static final String MEMBERID = "memberid";

    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor_member;

    String member_id;

    /**
     * One CheckBox per inflated row, in the same order as member_id_arraylist.
     */
    ArrayList<CheckBox> arraycheckbox=new ArrayList<>();

    Firebase reference1,reference2,reference3;
    /**
     * url_pass and urlpasstwo arrive as Intent extras; urlpasstwo is the base path under which a
     * new group is written.
     */
    String url_pass,urlpasstwo,group_name;
    String urlchange="https://your-project-id.firebaseio.com/xyzurl/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_activty);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Select Group Member");

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
         editor_member = sharedpreferences.edit();

        // "" when no member ID is stored, which puts the group path at urlpasstwo followed by "/"
        // and the group name.
        member_id = sharedpreferences.getString(MEMBERID, "");

        member_id_arraylist.clear();
        first_name_arraylist.clear();
        last_name_arraylist.clear();
        profile_image_arraylist.clear();
        online_user_arraylist.clear();
        id_image_arraylist.clear();
        arraycheckbox.clear();

        urlpasstwo=getIntent().getStringExtra("url_passtwo");
        url_pass=getIntent().getStringExtra("url_pass");

        linearLayout_add=(LinearLayout)findViewById(R.id.create_lv);

        // The caller must supply all six list extras; a missing one comes back null and the row
        // loop depends on every one of them.
        member_id_arraylist= getIntent().getStringArrayListExtra("member_id_arraylist");
        first_name_arraylist= getIntent().getStringArrayListExtra("first_name_arraylist");
        last_name_arraylist= getIntent().getStringArrayListExtra("last_name_arraylist");
        profile_image_arraylist= getIntent().getStringArrayListExtra("profile_image_arraylist");
        online_user_arraylist= getIntent().getStringArrayListExtra("online_user_arraylist");
        id_image_arraylist= getIntent().getStringArrayListExtra("id_image_arraylist");

        createbtn=(Button)findViewById(R.id.createbtn);
        select=(Button)findViewById(R.id.sbmt_selct);
        et_group=(EditText)findViewById(R.id.et_g_name);


        select.setOnClickListener(this);
        createbtn.setOnClickListener(this);

        // Must run before any Firebase reference is built, here reference3 and later reference2
        // and reference1.
        Firebase.setAndroidContext(this);

        for(int m=0;m<member_id_arraylist.size();m++){

            LayoutInflater inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent and then added, so the row sits in linearLayout_add before
            // its child views are looked up.
            final View rowView =inflater.inflate(R.layout.adapter_creatgrp, null);

           //setting View into layout
            linearLayout_add.addView(rowView);

            ImageView imageView = (ImageView) rowView.findViewById(R.id.image_chet_cr_grp);
            TextView name = (TextView) rowView.findViewById(R.id.showname_creategroup);
            CheckBox checkBox=(CheckBox)rowView.findViewById(R.id.select_usero);
            // Added at index m, which keeps the checkbox list aligned with the member lists.
            arraycheckbox.add(checkBox);

            String Image_URL = String.valueOf(profile_image_arraylist.get(m));
            String URL = "http://app-server.example/" + Image_URL;

            Picasso.with(Create_group_activty.this).load(URL).into(imageView);

            name.setText(first_name_arraylist.get(m)+" "+last_name_arraylist.get(m));

            // The listener does nothing; checked state is read straight from arraycheckbox when
            // the group is created.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                }
            });

        }

        reference3=new Firebase(urlchange);

        // Clear the temporary node before use
        reference3.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Removes every child seen in this one-time read; entries added after the read are
                // left alone.
                for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                    childSnapshot.getRef().removeValue();
                }

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.sbmt_selct:

                linearLayout_add.setVisibility(View.GONE);
                // The group-name panel is looked up only here, when it is first shown.
                linear_grp=(LinearLayout)findViewById(R.id.linear_grpname);
                linear_grp.setVisibility(View.VISIBLE);
                select.setVisibility(View.GONE);
                break;

            case R.id.createbtn:

                group_name=et_group.getText().toString();

                // An empty name stops here, and nothing is read from or written to Firebase.
                if (TextUtils.isEmpty(group_name)){

                    et_group.setError("required");
                }
                else{

                    reference2=new Firebase(url_pass);
                    // A single read of url_pass, so the name is checked once per click rather than
                    // tracked as it changes.
                    reference2.addListenerForSingleValueEvent(new ValueEventListener() {

                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            // Group names are compared as child keys of url_pass, so a name
                            // already present there is refused.
                            if (dataSnapshot.hasChild(group_name)){
                                et_group.setError("Change group name");
                            }
                            else {

                                // The path joins base, member and name, e.g. base ".../groups/",
                                // member "42" and name "Team" give ".../groups/42/Team".
                                reference1 =new Firebase(urlpasstwo+member_id+"/"+group_name);

                                for (int n=0;n<member_id_arraylist.size();n++) {

                                    // Unticked rows are skipped; if none is ticked nothing is
                                    // written, but the chat screen still opens.
                                    if (arraycheckbox.get(n).isChecked()){

                                        Map<String, String> map = new HashMap<>();
                                        map.put("user", member_id_arraylist.get(n));
                                        map.put("groupname", group_name);

                                        // push() stores each member under its own generated key,
                                        // so entries with identical values don't overwrite one
                                        // another.
                                        reference1.push().setValue(map);
                                        map.clear();

                                        Log.d("vakjjddjodjodp", String.valueOf(n));
                                    }

                                }
                                // Points any later write from this instance at the urlchange node
                                // instead of the caller's path.
                                urlpasstwo=urlchange;

                                Intent intent=new Intent(Create_group_activty.this, Chat_activity.class);
                                // NEW_TASK with CLEAR_TASK drops every activity in the current
                                // task, so Back from the chat screen does not return here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }

                        }

                        @Override
                        public void onCancelled(FirebaseError firebaseError) {


                        }
                    });
                }

                break;
        }

    }

}
