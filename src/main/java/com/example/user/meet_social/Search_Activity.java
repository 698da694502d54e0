/*
 * Searches members by name for the signed-in member. Pressing the search button with a non-empty
 * query posts the stored member id and the query to the search endpoint on a background task. Each
 * entry of the reply's search array becomes a View_search_gs row. The rows are shown through
 * Adapter_search together with the searcher's member id, and each press replaces the list once its
 * reply arrives.
 */
package com.example.user.meet_social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Search_Activity extends AppCompatActivity implements View.OnClickListener {
    EditText search_et;
    Button search_btn;
    ListView listView;
    List<View_search_gs> rowItems;
    ProgressDialog dialog;
    private static final String SEARCH_API = "http://api.example/app_api/friends/search";
    public static final String MyPREFERENCES = "my_prefs_userlogin" ;
    public static final String MEMBERID = "memberid";
    SharedPreferences sharedpreferences;
    String member_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Search");
        dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading. Please wait...");

        search_et = (EditText)findViewById(R.id.et_search_name);
        search_btn = (Button)findViewById(R.id.btn_search_name);
        listView = (ListView)findViewById(R.id.lv_search);
        search_btn.setOnClickListener(this);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Read once here, and every search sends this value as member_id.
        member_id = sharedpreferences.getString(MEMBERID, "");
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
            case R.id.btn_search_name:
                String name = search_et.getText().toString();
                // An empty query only marks the field with an error and sends no request.
                if (TextUtils.isEmpty(name)){
                    search_et.setError("required");
                }
                else {
                    call_to_api(member_id, name);
                }
                break;
        }
    }

    private void call_to_api(String member_id, String name) {
        class Jsonparsing extends AsyncTask<String,Void,String> {
            Registeruserclass ruc = new Registeruserclass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog cannot be cancelled, so the button cannot start a second search until
                // this one's reply is handled.
                dialog.show();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                dialog.dismiss();
                // A new list for each reply. A failed request yields an empty string, the JSON
                // parse throws, and the list shown is empty.
                rowItems = new ArrayList<View_search_gs>();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("search");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String first_name = jsonObject1.getString("first_name");
                        String last_name = jsonObject1.getString("last_name");
                        String profile_image = jsonObject1.getString("profile_image");
                        // This local hides the method parameter only inside the loop, and it holds
                        // the found member's id.
                        String member_id = jsonObject1.getString("member_id");
                        // Every row also carries the query text that produced it.
                        rowItems.add(new View_search_gs(first_name+" "+last_name, profile_image, member_id, name));
                    }
                } catch (JSONException ignored) {}

                // Outside the loop, member_id is the method parameter again, which is the
                // searching member's id.
                Adapter_search ad = new Adapter_search(Search_Activity.this, rowItems, member_id);
                listView.setAdapter(ad);
            }

            @Override
            protected String doInBackground(String... params) {
                HashMap<String,String> data = new HashMap<>();
                data.put("member_id",params[0]);
                // Keys map to the arguments of execute by position: params[0] is the member id and
                // params[1] the query.
                data.put("name",params[1]);
                Log.d("searchss_todsd: ", String.valueOf(data));
                String result =  ruc.sendPostRequest(SEARCH_API,data);
                return  result;
            }
        }
        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute(member_id, name);
    }
}
