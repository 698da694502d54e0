/*
 * First step of a withdrawal: the member enters a transaction password, and the server checks it
 * before the bank-details page opens. A click runs submit_info, which rejects an empty field
 * locally and otherwise passes the stored member id and the password to call_to_api. That
 * background task posts both values. Back on the UI thread, it either marks the field wrong or
 * starts Withdraw_amount_nextpage_activity.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;

public class Withdraw_amount_activty extends AppCompatActivity implements View.OnClickListener {
    ProgressDialog dialog;
    public static final String MyPREFERENCES = "my_prefs_userlogin" ;
    public static final String MEMBERID = "memberid";

    SharedPreferences sharedpreferences;
    String member_id;
    SharedPreferences.Editor editor_member;
    Button button;
    EditText editText;
    private static final String WITHDRAW_REQUEST="https://api.backend.example/meet_social_api/memberfinance/withdraw_request";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_amount_activty);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Withdraw Amount");

        dialog = new ProgressDialog(Withdraw_amount_activty.this);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading. Please wait...");

        editText=(EditText) findViewById(R.id.et_transactionpassw);
        button=(Button) findViewById(R.id.btn_sbmt_);
        button.setOnClickListener(this);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor_member = sharedpreferences.edit();

        // The member id is read once here. It is an empty string if no id was stored, and that
        // value is what the request sends.
        member_id = sharedpreferences.getString(MEMBERID,"");

    }

    /**
     * The up arrow finishes this screen. Other menu items get the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the submit button is handled, and other view ids reach no case.
        switch (v.getId())
        {
            case  R.id.btn_sbmt_:
                submit_info();

        }
    }

    private void  submit_info()
    {
        String passwd=editText.getText().toString();
        // TextUtils.isEmpty is true only for a null or zero-length string, so a password made of
        // spaces is still sent.
        if(TextUtils.isEmpty(passwd))
        {
            editText.setError("required");
        }
        else{
            call_to_api(member_id,passwd);
        }
    }

    private void call_to_api(final String member_id,String passwd) {
        // The server answers "true" only when the transaction password is right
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
                dialog.dismiss();
                // This is an exact, case-sensitive match. Any other reply, such as "false" or
                // "true" with trailing whitespace, counts as a wrong password, and this screen
                // stays open.
                if (!s.equals("true"))
                {
                    Toast.makeText(getApplicationContext(),"wrong Transaction password",Toast.LENGTH_SHORT).show();
                    editText.setError("wrong");

                }

                else{
                    // No extras are passed. The next page reads the member id from the same shared
                    // preferences file on its own.
                    Intent intent=new Intent(Withdraw_amount_activty.this,Withdraw_amount_nextpage_activity.class);
                    startActivity(intent);

                }

            }
            @Override
            protected String doInBackground(String... params) {
                HashMap<String,String> data = new HashMap<>();
                // The indexes follow execute's argument order: params[0] is the member id and
                // params[1] is the password.
                data.put("member_id",params[0]);
                data.put("tr_pass",params[1]);
                Log.d("searchss_todsd: ",String.valueOf(params[0]));

                String result = ruc.sendPostRequest(WITHDRAW_REQUEST,data);
                return  result;
            }
        }
        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute(member_id,passwd);
    }
}
