/*
 * Creates an account from six form fields. submit_info stops while any field is empty; otherwise a
 * background task posts all six values to the signup endpoint. The server's literal reply false is
 * shown as a taken username. A JSON reply carrying member_id shows the new id in a toast and
 * closes the screen so the member can sign in.
 */
package com.example.user.meet_social;

import android.app.ProgressDialog;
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

import org.json.JSONException;
import org.json.JSONObject;

public class Signup_activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Six inputs, read in this order in submit_info and sent under matching keys.
     */
    EditText et_first_name,et_last_name,et_username,et_email,et_password,et_tr_password;
    Button signup_btn;
    ProgressDialog dialog;

    private static final String SIGNUP_API = "https://app-server.example/meet_social_api/site/signup";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_activity);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Create Account");

        dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading. Please wait...");

        et_first_name=(EditText)findViewById(R.id.et_signup_firstname);
        et_last_name=(EditText)findViewById(R.id.et_signup_lastname);
        et_username=(EditText)findViewById(R.id.et_signup_username);
        et_email=(EditText)findViewById(R.id.et_signup_email);
        et_password=(EditText)findViewById(R.id.et_signup_password);
        et_tr_password=(EditText)findViewById(R.id.et_signup_trpassword);
        signup_btn=(Button)findViewById(R.id.btn_signup);

        signup_btn.setOnClickListener(this);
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
            case R.id.btn_signup:
                submit_info();
                break;
        }
    }

    private void submit_info() {
        String first_name=et_first_name.getText().toString();
        String last_name=et_last_name.getText().toString();
        String username=et_username.getText().toString();
        String email=et_email.getText().toString();
        String password=et_password.getText().toString();
        String tr_password=et_tr_password.getText().toString();

        // Any one empty field stops the submission with a single toast and no request.
        if (TextUtils.isEmpty(first_name)||TextUtils.isEmpty(last_name)||TextUtils.isEmpty(username)||TextUtils.isEmpty(email)||TextUtils.isEmpty(password)||TextUtils.isEmpty(tr_password)){
            Toast.makeText(getApplicationContext(),"Empty Field",Toast.LENGTH_SHORT).show();
        }
        else {
            call_to_api(first_name,last_name,username,email,password,tr_password);
        }
    }

    private void call_to_api(String first_name,String last_name,String username,String email,String password,String tr_password) {

        class Jsonparsing extends AsyncTask<String, Void, String> {
            Registeruserclass ruc = new Registeruserclass();
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog cannot be cancelled, so the form stays blocked until the reply is
                // handled.
                dialog.show();
            }
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                dialog.dismiss();

                // Only the exact reply false takes this branch. An empty reply from a failed
                // request goes to the JSON parse instead.
                if (s.equals("false")){
                    Toast.makeText(getApplicationContext(),"Username already exists",Toast.LENGTH_SHORT).show();
                }
                else {
                    // If the reply is not JSON or lacks member_id, the exception is swallowed. No
                    // toast is shown, and the screen stays open with the dialog already dismissed.
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String member_id = jsonObject.getString("member_id");
                        Toast.makeText(getApplicationContext(),"Account created, member id "+member_id+". Please sign in",Toast.LENGTH_SHORT).show();
                        // Closing returns to the screen that opened this one.
                        finish();
                    } catch (JSONException ignored) {
                    }
                }
            }

            @Override
            protected String doInBackground(String... params) {
                // params indexes follow the argument order of execute below, from 0 for first_name
                // through 5 for tr_password.
                HashMap<String, String> data = new HashMap<>();
                data.put("first_name", params[0]);
                data.put("last_name", params[1]);
                data.put("username", params[2]);
                data.put("email", params[3]);
                data.put("password", params[4]);
                data.put("tr_password", params[5]);
                // Only the username is logged, not the whole map.
                Log.d("search_todsd: ", String.valueOf(data.get("username")));
                String result = ruc.sendPostRequest(SIGNUP_API, data);

                return result;
            }
        }
        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute(first_name,last_name,username,email,password,tr_password);
    }
}
