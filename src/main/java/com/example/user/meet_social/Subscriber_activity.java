/*
 * Shows the logged-in member's subscribers as a list. onCreate reads the stored member id, and
 * call_to_api posts it to the server on a background task. The reply's "member" array is split
 * into three parallel lists holding created date, user_id and reff_id. Those lists are zipped into
 * View_subscriber_gs rows and handed to Adapter_subscriberlist. One progress dialog, built in
 * onCreate, is shown before the request and dismissed when the reply arrives, whether or not it
 * parses.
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
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Subscriber_activity extends AppCompatActivity {
    ListView listView;
    List<View_subscriber_gs> rowItems;
    private static final String Subscriber_api="http://api.backend.example/meet_social_api/member/subscribe_list";
    public static final String MyPREFERENCES = "my_prefs_userlogin" ;
    public static final String MEMBERID = "memberid";
    SharedPreferences sharedpreferences;
    /**
     * sponsar_id_array, date_array and subscribe_array are parallel lists. They are only appended
     * to in the same loop, so index i in each comes from the same element of the reply's "member"
     * array.
     */
    ArrayList<String> sponsar_id_array = new ArrayList<>();
    ArrayList<String> date_array = new ArrayList<>();
    ArrayList<String> idarray = new ArrayList<>();
    ArrayList<String> subscribe_array = new ArrayList<>();
    SharedPreferences.Editor editor_member;
    ProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscriber_activity);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Subscriber List");
        // The dialog must exist before call_to_api runs, because the task's onPreExecute shows it.
        // It is not cancelable, so the user cannot dismiss it while the request is pending.
        dialog = new ProgressDialog(Subscriber_activity.this);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading. Please wait...");

        listView=(ListView) findViewById(R.id.lv_subscriver);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor_member = sharedpreferences.edit();

        // If no member id has been stored this falls back to an empty string, and the request is
        // still sent with that value.
        String member_id=sharedpreferences.getString(MEMBERID,"");
        call_to_api(member_id);

    }

    private void call_to_api(String member_id) {

        class Jsonparsing extends AsyncTask<String, Void, String>
        {
            Registeruserclass ruc = new Registeruserclass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.show();

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Log.d("resultlogin", String.valueOf(s));
                dialog.dismiss();

                try {
                    // Expects a root object like
                    // {"member":[{"user_id":..,"created":..,"reff_id":..}]}. A missing key or a
                    // non-JSON reply throws JSONException and lands in the catch below, so no
                    // adapter is set and only the toast appears.
                    JSONObject jsonrootobject1 = new JSONObject(s);
                    JSONArray jarry1 = jsonrootobject1.getJSONArray("member");


                    for (int i = 0; i < jarry1.length(); i++) {
                        JSONObject jsonRootObject = jarry1.getJSONObject(i);
                        String userid = jsonRootObject.getString("user_id");
                        String date=jsonRootObject.getString("created");
                        String reff_id=jsonRootObject.getString("reff_id");

                        date_array.add(date);
                        subscribe_array.add(userid);
                        sponsar_id_array.add(reff_id);

                    }

                    rowItems = new ArrayList<>();
                    // Rows are counted from date_array's size. Arguments go in the order created,
                    // user_id, reff_id, which matches View_subscriber_gs's register date,
                    // subscribe id and sponsar id. Example: a "member" array with two elements
                    // gives three lists of size two and two rows.
                    for (int i = 0; i < date_array.size(); i++) {
                        View_subscriber_gs item = new View_subscriber_gs(date_array.get(i),subscribe_array.get(i),sponsar_id_array.get(i));
                        rowItems.add(item);
                    }
                    Adapter_subscriberlist ad= new Adapter_subscriberlist(getBaseContext(),rowItems);
                    listView.setAdapter(ad);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"Could not load the subscribers",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            protected String doInBackground(String... params) {
                HashMap<String,String> data = new HashMap<>();
                // params[0] is the member id that is passed to execute below.
                data.put("member_id",params[0]);


                String result = ruc.sendPostRequest(Subscriber_api,data);
                Log.d("result: ",result);
                return  result;
            }
        }
        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute(member_id);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow (android.R.id.home) closes this screen and returns to the
        // previous one. Any other item goes to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:

                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
