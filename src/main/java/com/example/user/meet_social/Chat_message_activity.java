/*
 * Runs a one-to-one chat between the signed-in member and the member whose id is in
 * UserDetails.chatWith. Both sides listen to the same Firebase messages node, whose key is built
 * from the two ids. Each child appended there becomes a row in Adapter_chat_message through two
 * parallel lists. Sending pushes the message map to that node and to the partner's notification
 * node, and the sender's own row then appears through the listener rather than being added
 * directly.
 */
package com.example.user.meet_social;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Chat_message_activity extends AppCompatActivity implements View.OnClickListener {
    ListView listView;
    EditText message_et;
    Button send_btn;
    Adapter_chat_message adapter;
    ArrayList<String> message_arraylist = new ArrayList<>();
    ArrayList<String> name_arraylist = new ArrayList<>();
    Firebase reference_messages,reference_notification;
    public static final String MyPREFERENCES = "my_prefs_userlogin" ;
    public static final String MEMBERID = "memberid";
    SharedPreferences sharedpreferences;
    String member_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_message_activity);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        // The title shows the partner's member id as stored, not a name.
        ab.setTitle(UserDetails.chatWith);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        member_id = sharedpreferences.getString(MEMBERID, "");

        listView = (ListView)findViewById(R.id.lv_messages);
        message_et = (EditText)findViewById(R.id.et_message);
        send_btn = (Button)findViewById(R.id.btn_send_message);
        send_btn.setOnClickListener(this);

        // member_id is passed as the adapter's own-sender id, so rows whose user matches it get
        // the own-message layout.
        adapter = new Adapter_chat_message(this, message_arraylist, member_id, name_arraylist);
        listView.setAdapter(adapter);

        // one messages node for the pair, whoever opens it
        String pair = member_id.compareTo(UserDetails.chatWith) < 0
                ? member_id + "_" + UserDetails.chatWith : UserDetails.chatWith + "_" + member_id;
        // The Android context is set before either Firebase reference is created.
        Firebase.setAndroidContext(this);
        // The ids are compared as strings. For ids "12" and "7", "12".compareTo("7") is negative,
        // so both sides build the key "12_7".
        reference_messages = new Firebase("https://your-project-id.firebaseio.com/messages/" + pair);
        reference_notification = new Firebase("https://your-project-id.firebaseio.com/notification/" + UserDetails.chatWith);

        reference_messages.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // onChildAdded fires once for each message already stored when the listener
                // attaches, then once for each new one, so stored history loads before new
                // messages.
                Map map = dataSnapshot.getValue(Map.class);
                // Both lists get one entry per message, so index i holds the text and sender of
                // the same message.
                message_arraylist.add(map.get("message").toString());
                name_arraylist.add(map.get("user").toString());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_send_message:
                String message = message_et.getText().toString();
                // Empty input sends nothing and leaves the field as it is.
                if (!TextUtils.isEmpty(message)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("message", message);
                    map.put("user", member_id);
                    // push() adds a child under a newly generated key, so messages are appended
                    // and never overwrite each other.
                    reference_messages.push().setValue(map);
                    // The same map is also pushed under the partner's notification node, keyed by
                    // their member id.
                    reference_notification.push().setValue(map);
                    message_et.setText("");
                }
                break;
        }
    }
}
