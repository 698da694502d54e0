/*
 * Takes payment for the entry identified by the reff_id intent extra, by either an e-pin or a
 * wallet login. Two buttons switch which input panel is visible, and each panel's submit button
 * validates its own fields before starting a background POST. Both flows use the same endpoint and
 * the shared progress dialog, but they send different fields and read different reply keys. The
 * e-pin flow closes the screen after any reply. The wallet flow closes only when the reply carries
 * a non-empty member_id.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Paymenttype extends AppCompatActivity implements View.OnClickListener {
    Button pay_e_btn, wallet_btn,submit_pay_e_btn,submit_wallet_btn;
    ProgressDialog dialog;
    EditText et_insert_pin,et_confirm_pin,et_member_id,et_password,et_transaction_password;
    LinearLayout pay_linear,wallet_linear;
    /**
     * One URL serves both payment flows; the server side tells them apart by the fields sent.
     */
    private static final String E_PIN = "https://backend.example/meet_social_api/member/paymenttype";
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor_member;
    public static final String MyPREFERENCES = "my_prefs_userlogin" ;
    public static final String EMAIL = "email";
    /**
     * member_id and email come from preferences and default to "". reff_id comes from the
     * launching intent and is null if that extra is absent.
     */
    String member_id,email,reff_id;
    public static final String MEMBERID = "memberid";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymenttype);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Payment");
        dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading. Please wait...");

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor_member = sharedpreferences.edit();
        member_id =  sharedpreferences.getString(MEMBERID, "");
        email      =  sharedpreferences.getString(EMAIL, "");
        reff_id     = getIntent().getStringExtra("reff_id");

        pay_e_btn = (Button)findViewById(R.id.pay_e_pinbtn);
        wallet_btn=(Button)findViewById(R.id.pay_e_walletbtn);
        submit_pay_e_btn=(Button)findViewById(R.id.submit_poin);
        submit_wallet_btn=(Button)findViewById(R.id.sbm_wallt);
        et_insert_pin=(EditText)findViewById(R.id.insert_et);
        et_confirm_pin=(EditText)findViewById(R.id.confirm_et);
        et_member_id=(EditText)findViewById(R.id.et_mem_id);
        et_password=(EditText)findViewById(R.id.et_passd);
        et_transaction_password=(EditText)findViewById(R.id.et_confrmpd);
        pay_linear=(LinearLayout)findViewById(R.id.payepinlinear);
        wallet_linear=(LinearLayout)findViewById(R.id.paywalletpinlinear);
        pay_e_btn.setOnClickListener(this);
        wallet_btn.setOnClickListener(this);
        submit_pay_e_btn.setOnClickListener(this);
        submit_wallet_btn.setOnClickListener(this);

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
        // The two panel buttons only swap visibility. Each submit button reads the fields of its
        // own panel, whether or not that panel is visible.
        switch (v.getId()){
            case R.id.pay_e_pinbtn:
                pay_linear.setVisibility(View.VISIBLE);
                wallet_linear.setVisibility(View.GONE);
                break;
            case R.id.pay_e_walletbtn:
                pay_linear.setVisibility(View.GONE);
                wallet_linear.setVisibility(View.VISIBLE);
                break;
            case R.id.sbm_wallt:
                submit_wallet();
                break;
            case R.id.submit_poin:
                submit_e_pay();
                break;

        }
    }

    private void submit_e_pay() {

        String e_pin_insertpin = et_insert_pin.getText().toString();
        String confirmpin = et_confirm_pin.getText().toString();
        // Both fields must be non-empty and equal before any request is sent. For example, "1234"
        // and "1243" produce "pin mismatch", and a blank field produces "Empty Field".
        if (!TextUtils.isEmpty(e_pin_insertpin) && !TextUtils.isEmpty(confirmpin)) {
            if (e_pin_insertpin.equals(confirmpin)) {
                call_ePin_api(e_pin_insertpin,reff_id,member_id,email);
            }else {
                Toast.makeText(getApplicationContext(),"pin mismatch",Toast.LENGTH_SHORT).show();
            }

        }else {
            Toast.makeText(getApplicationContext(),"Empty Field",Toast.LENGTH_SHORT).show();
        }

        }

    private void call_ePin_api(String e_pin_insertpin, String reff_id, String member_id, String email) {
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


                try {
                    JSONObject jsonObject= new JSONObject(s);
                    // A reply of {"error_message":""} falls past this check to the success toast.
                    // A non-empty message is shown and the screen closes.
                    String mess = jsonObject.getString("error_message");

                    if (!mess.equals("")) {
                        Toast.makeText(getApplicationContext(), mess, Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    }catch (JSONException ignored){}

                Toast.makeText(getApplicationContext(), "Your registration has been successfully", Toast.LENGTH_SHORT).show();
                finish();
            }


            @Override
            protected String doInBackground(String... params) {
                HashMap<String,String> data = new HashMap<>();
                data.put("pin_no",params[0]);
                data.put("reff_id",params[1]);
                data.put("member_id",params[2]);
                data.put("email",params[3]);
                // username repeats the member id (params[2]), so the member id is sent under two
                // keys.
                data.put("username",params[2]);

                String result =  ruc.sendPostRequest(E_PIN,data);

                return  result;
            }
        }
        Jsonparsing jsonnparse = new Jsonparsing();
        // The argument order must match the params indexes read in doInBackground.
        jsonnparse.execute(e_pin_insertpin,reff_id,member_id,email);
    }

    private void submit_wallet() {

        String mem_id    =  et_member_id.getText().toString();
        String password      =  et_password.getText().toString();
        String tr_password=  et_transaction_password.getText().toString();
        // All three wallet fields are required; a blank one stops the request and shows "Empty
        // Field".
        if (!TextUtils.isEmpty(mem_id) && !TextUtils.isEmpty(password)&& !TextUtils.isEmpty(tr_password)) {
            call_to_api(mem_id, password,tr_password,reff_id);
        }else {
            Toast.makeText(getApplicationContext(),"Empty Field",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The member_id parameter here is the id typed into the wallet panel and hides the field read
     * from preferences.
     */
    private void call_to_api(String member_id,String password,String tr_password,String reff_id) {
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


                try {
                    JSONObject jsonObject= new JSONObject(s);
                    // Success is decided only by the reply carrying a non-empty "member_id". A
                    // missing key, an empty value or a reply that is not JSON leads to the
                    // mismatch toast.
                    String mess = jsonObject.getString("member_id");

                    if (!(mess.equals(""))) {
                        Toast.makeText(getApplicationContext(), "successfully pay", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                }catch (JSONException ignored){}

                // Unlike the success path, this path does not call finish, so the screen stays
                // open and the member can correct the fields and retry.
                Toast.makeText(getApplicationContext(), "Username or Password not match", Toast.LENGTH_SHORT).show();

            }


            @Override
            protected String doInBackground(String... params) {
                HashMap<String,String> data = new HashMap<>();
                // This body carries the typed member id, the password, the transaction password
                // and the reff_id, in that order of the params array.
                data.put("member_id",params[0]);
                data.put("password",params[1]);
                data.put("tr_password",params[2]);
                data.put("reff_id",params[3]);

                String result =  ruc.sendPostRequest(E_PIN,data);

                return  result;
            }
        }
        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute(member_id,password,tr_password,reff_id);
    }
}
