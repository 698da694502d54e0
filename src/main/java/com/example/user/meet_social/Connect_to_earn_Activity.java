/*
 * Sends a member's referral choice to the subscribe endpoint and, depending on the JSON reply,
 * opens Paymenttype. onCreate reads the stored member ID from the shared login preferences and
 * routes clicks on the submit button and both radio buttons to onClick. Picking a radio records
 * the choice in radio, and "no" also fills the referral box with the member's own ID. submit_info
 * hands the member ID and the box text to call_to_api, which posts them off the UI thread and
 * reacts to the reply in onPostExecute.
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Connect_to_earn_Activity extends AppCompatActivity implements View.OnClickListener{

    EditText editText;
    Button button;
    RadioButton yes_radio,no_radio;
    /**
     * Stays empty until a radio button is clicked; submit_info checks it to decide whether to send
     * anything.
     */
    String radio="";
    /**
     * Read once in onCreate; "" when no member ID has been saved under MEMBERID.
     */
    String member_id;

    ProgressDialog dialog;
    public static final String MyPREFERENCES = "my_prefs_userlogin" ;
    public static final String MEMBERID = "memberid";

    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor_member;

    private static final String SUBSCRIBE = "http://app-server.example/meet_social_api/member/subscribe";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_to_earn_);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Connect to Earn");

        dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        // Not cancelable, so the spinner covers the screen from onPreExecute until onPostExecute
        // dismisses it.
        dialog.setCancelable(false);
        dialog.setMessage("Loading. Please wait...");

        editText=(EditText)findViewById(R.id.et_connect_to_pay);
        button=(Button)findViewById(R.id.btn_sbmt_cnnt);
        yes_radio=(RadioButton)findViewById(R.id.radio_yes);
        no_radio=(RadioButton)findViewById(R.id.radio_no);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        editor_member = sharedpreferences.edit();
        member_id = sharedpreferences.getString(MEMBERID, "");

        button.setOnClickListener(this);
        yes_radio.setOnClickListener(this);
        no_radio.setOnClickListener(this);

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

            case R.id.btn_sbmt_cnnt:
                submit_info();
                break;

            case R.id.radio_no:
                radio="no";
                // With "no", the member's own ID is sent as the referral ID, though the user can
                // still edit the box before submitting.
                editText.setText(member_id);
                no_radio.setChecked(true);
                // Both radios are set by hand so that exactly one shows as checked.
                yes_radio.setChecked(false);
                break;

            case R.id.radio_yes:
                radio="yes";
                yes_radio.setChecked(true);
                no_radio.setChecked(false);
                break;
        }

    }

    private void submit_info() {
        String referral_id=editText.getText().toString();

        // Clicking submit before either radio has been picked does nothing and shows no message.
        if (radio != ""){
            call_to_api(member_id,referral_id);
        }
    }

    /**
     * The parameters are final so the local AsyncTask class can capture referral_id for the Intent
     * extras.
     */
    private void call_to_api(final String member_id, final String referral_id) {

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
                    JSONObject jsonObject = new JSONObject(s);

                    // This member_id comes from the reply and shadows the parameter; a missing key
                    // throws and jumps past the Intent to the second block.
                    String member_id = jsonObject.getString("member_id");

                    if (!member_id.equals("")){

                        Intent intent = new Intent(Connect_to_earn_Activity.this, Paymenttype.class);
                        intent.putExtra("reff_id", referral_id);
                        intent.putExtra("member_id", member_id);

                        startActivity(intent);
                    }

                }catch (JSONException ignored){

                }

                // Reparses the same reply whether or not the block above started an activity, and
                // acts only when the reply has an error_message key.
                try{

                    JSONObject jsonObject = new JSONObject(s);
                    String error_message = jsonObject.getString("error_message");

                    // Only this exact text shows a toast; any other error_message opens
                    // Paymenttype with just the referral ID.
                    if (error_message.equals("Reff Id Not Valid.")){

                        Toast.makeText(getApplicationContext(),error_message,Toast.LENGTH_SHORT).show();
                    }
                    else {

                        Intent intent = new Intent(Connect_to_earn_Activity.this, Paymenttype.class);
                        intent.putExtra("reff_id", referral_id);

                        startActivity(intent);
                    }
                } catch (JSONException ignored)
                {

                }

            }

            @Override
            protected String doInBackground(String... params) {

                HashMap<String, String> data = new HashMap<>();
                // params arrive in execute order, [0] the member ID and [1] the referral ID, and
                // the member ID is also sent as username.
                data.put("member_id", params[0]);
                data.put("reff_id", params[1]);
                data.put("username", params[0]);

                Log.d("searchss_todsd: ", String.valueOf(data));

                // Runs on the background thread; the returned string is handed to onPostExecute
                // unchanged.
                String result = ruc.sendPostRequest(SUBSCRIBE, data);

                return result;
            }
        }
        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute(member_id,referral_id);
    }

}
