/*
 * Lists the signed-in member's friends, fetched by posting the stored member id to the friend list
 * endpoint on a background task. The reply fills six parallel string lists, where index i in each
 * describes the same friend. These lists become rows for Adapter_chat_activity and are also passed
 * whole to Create_group_activty. Typing in the search box filters the adapter, and tapping a
 * friend stores their member id in UserDetails.chatWith before opening Chat_message_activity,
 * which reads it when it starts.
 */
package com.example.user.meet_social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Chat_activity extends AppCompatActivity implements View.OnClickListener {
    ListView listView;
    EditText search_et;
    Button create_group_btn;
    /**
     * Rebuilt from the parallel lists on every reply; the same list object is cleared and reused,
     * not replaced.
     */
    List<View_chat_activity_gs> rowItems = new ArrayList<>();
    Adapter_chat_activity adapter;
    ProgressDialog dialog;
    private static final String FRIEND_LIST = "http://app.example/meet_social_api/Friends/friend_list";
    public static final String MyPREFERENCES = "my_prefs_userlogin" ;
    public static final String MEMBERID = "memberid";
    SharedPreferences sharedpreferences;
    String member_id;

    /**
     * One entry per friend at the same index in each of the six lists. They are sent as intent
     * extras when a group is created, so their order must match.
     */
    ArrayList<String> member_id_arraylist = new ArrayList<>();
    ArrayList<String> first_name_arraylist = new ArrayList<>();
    ArrayList<String> last_name_arraylist = new ArrayList<>();
    ArrayList<String> profile_image_arraylist = new ArrayList<>();
    ArrayList<String> online_user_arraylist = new ArrayList<>();
    ArrayList<String> id_image_arraylist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_activity);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Chats");
        dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading. Please wait...");

        listView = (ListView)findViewById(R.id.lv_chat);
        search_et = (EditText)findViewById(R.id.et_chat_search);
        create_group_btn = (Button)findViewById(R.id.btn_create_group);
        create_group_btn.setOnClickListener(this);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Empty string when no member id is stored; the request is still sent with that value.
        member_id = sharedpreferences.getString(MEMBERID, "");

        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // adapter stays null until the first reply arrives, so typing before then only
                // changes the text. That text is applied once the list loads.
                if (adapter != null) {
                    adapter.filter(s.toString());
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is taken from the adapter rather than rowItems, so the id comes from
                // what the adapter returns for the tapped position.
                View_chat_activity_gs friend = (View_chat_activity_gs) adapter.getItem(position);
                // Chat_message_activity takes its partner from this static field in onCreate, so
                // it must be set before startActivity.
                UserDetails.chatWith = friend.getMember_id();
                Intent intent = new Intent(Chat_activity.this, Chat_message_activity.class);
                startActivity(intent);
            }
        });

        call_to_api(member_id);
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
            case R.id.btn_create_group:
                Intent intent = new Intent(Chat_activity.this, Create_group_activty.class);
                // Each list goes under its own key, and the receiving screen has to read the same
                // six keys.
                intent.putStringArrayListExtra("member_id_arraylist", member_id_arraylist);
                intent.putStringArrayListExtra("first_name_arraylist", first_name_arraylist);
                intent.putStringArrayListExtra("last_name_arraylist", last_name_arraylist);
                intent.putStringArrayListExtra("profile_image_arraylist", profile_image_arraylist);
                intent.putStringArrayListExtra("online_user_arraylist", online_user_arraylist);
                intent.putStringArrayListExtra("id_image_arraylist", id_image_arraylist);
                // url_pass points at this member's node under groups, and url_passtwo points at
                // the groups root.
                intent.putExtra("url_pass", "https://your-project-id.firebaseio.com/groups/" + member_id);
                intent.putExtra("url_passtwo", "https://your-project-id.firebaseio.com/groups/");
                startActivity(intent);
                break;
        }
    }

    private void call_to_api(String member_id) {
        class Jsonparsing extends AsyncTask<String,Void,String> {
            Registeruserclass ruc = new Registeruserclass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
                // dismisses it.
                dialog.show();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                dialog.dismiss();
                // Clearing every list first keeps a second load from appending duplicates.
                member_id_arraylist.clear();
                first_name_arraylist.clear();
                last_name_arraylist.clear();
                profile_image_arraylist.clear();
                online_user_arraylist.clear();
                id_image_arraylist.clear();
                rowItems.clear();
                // A failed request returns an empty string, and the JSONObject constructor throws
                // on it. The exception is swallowed, the lists keep whatever was parsed before the
                // throw, and an adapter is still installed.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("friends");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        member_id_arraylist.add(jsonObject1.getString("member_id"));
                        first_name_arraylist.add(jsonObject1.getString("first_name"));
                        last_name_arraylist.add(jsonObject1.getString("last_name"));
                        profile_image_arraylist.add(jsonObject1.getString("profile_image"));
                        online_user_arraylist.add(jsonObject1.getString("online_user"));
                        id_image_arraylist.add(jsonObject1.getString("id"));
                    }
                } catch (JSONException ignored) {}

                // Builds one row per member id, reading the other five lists at the same index.
                for (int i = 0; i < member_id_arraylist.size(); i++) {
                    rowItems.add(new View_chat_activity_gs(member_id_arraylist.get(i), first_name_arraylist.get(i),
                            last_name_arraylist.get(i), profile_image_arraylist.get(i),
                            online_user_arraylist.get(i), id_image_arraylist.get(i)));
                }
                // A new adapter is made for each load. Filtering it with the current search text
                // keeps a query that was typed while loading.
                adapter = new Adapter_chat_activity(Chat_activity.this, rowItems);
                listView.setAdapter(adapter);
                adapter.filter(search_et.getText().toString());
            }

            @Override
            protected String doInBackground(String... params) {
                HashMap<String,String> data = new HashMap<>();
                data.put("member_id",params[0]);
                Log.d("searchss_todsd: ", String.valueOf(data));
                String result =  ruc.sendPostRequest(FRIEND_LIST,data);
                return  result;
            }
        }
        Jsonparsing jsonnparse = new Jsonparsing();
        // This member_id arrives in doInBackground as params[0].
        jsonnparse.execute(member_id);
    }
}
