/*
 * Shows the signed-in member's profile feed. The title is built from the first and last names
 * stored in shared preferences. On creation the stored member id is posted to the profile endpoint
 * on a background task. Each element of the reply's list array becomes a View_profile_activity_gs
 * holding ten string fields, and the rows are shown through Adapter_profile_activity.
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

public class Profile_activity extends AppCompatActivity {
    ListView listView;
    List<View_profile_activity_gs> rowItems;
    ProgressDialog dialog;
    private static final String PROFILE_API = "http://backend.example/api/home/profile";
    public static final String MyPREFERENCES = "my_prefs_userlogin" ;
    public static final String MEMBERID = "memberid";
    /**
     * Preference keys read only for the title; they must match the keys the names were saved
     * under.
     */
    public static final String FIRST_NAME = "firstname";
    public static final String LAST_NAME = "lastname";
    SharedPreferences sharedpreferences;
    String member_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_activity);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        member_id = sharedpreferences.getString(MEMBERID, "");

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        // With neither name stored, the title is a single space.
        ab.setTitle(sharedpreferences.getString(FIRST_NAME, "")+" "+sharedpreferences.getString(LAST_NAME, ""));
        dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading. Please wait...");

        listView = (ListView)findViewById(R.id.lv_profile);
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
                // Shown before the request starts and dismissed first in onPostExecute, whatever
                // the reply.
                dialog.show();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                dialog.dismiss();
                // Each reply gets a new list. An empty or malformed reply leaves it holding only
                // the posts parsed before the JSONException.
                rowItems = new ArrayList<View_profile_activity_gs>();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // Fields are read in the order the constructor takes them. getString
                        // throws on a missing key, which ends the loop and drops that post and
                        // every later one.
                        rowItems.add(new View_profile_activity_gs(jsonObject1.getString("image"),
                                jsonObject1.getString("comment"), jsonObject1.getString("first_name"),
                                jsonObject1.getString("last_name"), jsonObject1.getString("profile_image"),
                                jsonObject1.getString("member_id"), jsonObject1.getString("post_type"),
                                jsonObject1.getString("id"), jsonObject1.getString("post_like_count"),
                                jsonObject1.getString("post_share_count")));
                    }
                } catch (JSONException ignored) {}

                Adapter_profile_activity ad = new Adapter_profile_activity(Profile_activity.this, rowItems);
                listView.setAdapter(ad);
            }

            @Override
            protected String doInBackground(String... params) {
                HashMap<String,String> data = new HashMap<>();
                data.put("member_id",params[0]);
                Log.d("searchss_todsd: ", String.valueOf(data));
                // Blocks this background thread until the server replies. If the request fails, an
                // empty string comes back instead.
                String result =  ruc.sendPostRequest(PROFILE_API,data);
                return  result;
            }
        }
        Jsonparsing jsonnparse = new Jsonparsing();
        // The member id is the only parameter and arrives as params[0].
        jsonnparse.execute(member_id);
    }
}
