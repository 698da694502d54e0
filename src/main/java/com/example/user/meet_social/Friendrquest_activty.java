/*
 * Shows the signed-in member's pending friend requests. On creation it posts the stored member id
 * to the friend request endpoint on a background task. Each entry of the friend_request array
 * becomes a View_friendreq_gs row, and the rows go with the member id to Adapter_friendrequest. A
 * progress dialog that cannot be cancelled covers the screen from the start of the request until
 * the reply is handled.
 */
package com.example.user.meet_social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Friendrquest_activty extends AppCompatActivity {
    ListView listView;
    /**
     * Replaced by a fresh list on every reply, so an adapter built earlier keeps the old list.
     */
    List<View_friendreq_gs> rowItems;
    ProgressDialog dialog;
    private static final String FRIEND_REQUEST_LIST = "http://app.example/meet_social_api/Friends/friend_request_list";
    public static final String MyPREFERENCES = "my_prefs_userlogin" ;
    public static final String MEMBERID = "memberid";
    SharedPreferences sharedpreferences;
    String member_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friendrquest_activty);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Friend Request");
        dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading. Please wait...");

        listView = (ListView)findViewById(R.id.lv_friend_request);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Empty when no member id is stored; the request is still sent with that value.
        member_id = sharedpreferences.getString(MEMBERID, "");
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

    private void call_to_api(String member_id) {
        class Jsonparsing extends AsyncTask<String,Void,String> {
            Registeruserclass ruc = new Registeruserclass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.show();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                dialog.dismiss();
                // A new list for each reply. If the reply is empty or not JSON, the parse throws
                // and the exception is swallowed. Rows parsed before the failing entry are kept,
                // and an adapter is still set.
                rowItems = new ArrayList<View_friendreq_gs>();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("friend_request");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String id = jsonObject1.getString("id");
                        String mem_id = jsonObject1.getString("member_id");
                        String first_name = jsonObject1.getString("first_name");
                        String last_name = jsonObject1.getString("last_name");
                        String profile_image = jsonObject1.getString("profile_image");
                        // The two name parts are joined with one space for display, while the
                        // entry's id and its member_id are kept as separate fields.
                        rowItems.add(new View_friendreq_gs(first_name+" "+last_name, profile_image, id, mem_id));
                    }
                } catch (JSONException ignored) {}

                // member_id here is the call_to_api parameter, which holds the same value as the
                // field.
                Adapter_friendrequest ad = new Adapter_friendrequest(Friendrquest_activty.this, rowItems, member_id);
                listView.setAdapter(ad);
            }

            @Override
            protected String doInBackground(String... params) {
                HashMap<String,String> data = new HashMap<>();
                data.put("member_id",params[0]);
                Log.d("searchss_todsd: ", String.valueOf(data));
                String result =  ruc.sendPostRequest(FRIEND_REQUEST_LIST,data);
                return  result;
            }
        }
        // A new task object is made for every call, since an AsyncTask instance can run only once.
        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute(member_id);
    }
}
