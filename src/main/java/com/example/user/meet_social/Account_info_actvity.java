/*
 * Shows the logged-in member's id and available balance. onCreate reads the member id from the
 * private preferences store, fills the id label, and starts a background POST with that id. The
 * task shows a non-cancellable progress dialog before the request and dismisses it when the reply
 * reaches the UI thread. It then reads get_account_info.final_bal from the JSON reply into the
 * balance label, or shows a short toast if parsing fails.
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
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class  Account_info_actvity extends AppCompatActivity {
    TextView memid, balance;
    String member_id;
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "my_prefs_userlogin";
    ProgressDialog dialog;
    SharedPreferences.Editor editor_member;
    private static final String ACCOUNT_INFO = "http://app.example/meet_social_api/memberfinance/account_info";
    public static final String MEMBERID = "memberid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info_actvity);
        // The dialog must be built before call_to_api runs at the end of onCreate, because
        // onPreExecute shows it.
        dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading. Please wait...");
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Account Info");
        memid = (TextView) findViewById(R.id.memberid_transactn);
        balance = (TextView) findViewById(R.id.balancetransactn);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor_member = sharedpreferences.edit();
        // Falls back to an empty string when no id is stored, and the request is then still sent
        // with an empty member_id.
        member_id = sharedpreferences.getString(MEMBERID, "");
        memid.setText("Member id :- " + member_id);
        // Runs only after the views are found, since onPostExecute writes into balance.
        call_to_api(member_id);
    }

    private void call_to_api(String member_id) {
        // The local AsyncTask class captures the activity's dialog and balance fields, so it works
        // only while this activity owns them.
        class Jsonparsing extends AsyncTask<String, Void, String> {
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
                try {
                    // A reply that is not JSON, or lacks the get_account_info object or its
                    // final_bal field, throws JSONException and ends in the toast below. The
                    // dialog is dismissed first, so it never stays up on that path.
                    JSONObject jsonRootObject = new JSONObject(s);
                    JSONObject jsonchile = jsonRootObject.getJSONObject("get_account_info");
                    String value = jsonchile.getString("final_bal");
                    balance.setText("Available balance  :- " + value);
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "Could not load the balance", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected String doInBackground(String... params) {
                HashMap<String, String> data = new HashMap<>();
                data.put("member_id", params[0]);
                Log.d("searchss_todsd: ", String.valueOf(data));
                // The reply string returned here is handed to onPostExecute on the UI thread.
                String result = ruc.sendPostRequest(ACCOUNT_INFO, data);
                return result;
            }
        }
        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute(member_id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
