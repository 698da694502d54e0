/*
 * Signs a member in by phone number and password, keeps the returned profile in shared preferences
 * and opens Home_activity. On start it jumps to the home screen when a member ID is already
 * stored, then wires the create-account and sign-in buttons. Signing in posts both fields from a
 * background AsyncTask; onPostExecute first tries to read a status, message and data array for
 * toasts, then treats the literal reply "false" as a rejected login and otherwise parses the
 * member fields. All fields are read before any is saved, and the password passes through
 * hash_password before it is stored.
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
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends AppCompatActivity implements View.OnClickListener {

    Button create_acc_btn,sign_in_btn;
    EditText et_num,et_paswd;

    /**
     * Same preference file name and member ID key as the other screens, so they all read the
     * session this screen writes.
     */
    public static final String MyPREFERENCES = "my_prefs_userlogin" ;
    public static final String MEMBERID = "memberid";
    /**
     * FIRST_NAME through ONLINEUSER are the preference keys for the profile fields copied from the
     * login reply.
     */
    public static final String FIRST_NAME = "firstname";
    public static final String LAST_NAME = "lastname";
    public static final String EMAIL = "email";
    public static final String PHONE = "phone";
    public static final String DOB = "dob";
    public static final String PASWD = "pswd";
    public static final String GENDER = "gender";
    public static final String PROFILE_IMAGE = "profile_image";
    public static final String COVER_IMAGE = "cover_image";
    public static final String ZIPCODE = "zipcode";
    public static final String ADDRESS = "address";
    public static final String CITY = "city";
    public static final String STATE = "state";
    public static final String COUNTRY = "country";
    public static final String ABOUTUS = "about_us";
    public static final String TOKEN_NUM = "token_num";
    public static final String CREATED_AT = "createdat";
    public static final String MODIFIED = "modified";
    public static final String ONLINEUSER = "onlineuser";

    SharedPreferences sharedpreferences;
    TextView forget_tv;
    ProgressDialog dialog;

    SharedPreferences.Editor editor_member;

    private static final String LOGIN_API = "https://app-server.example/meet_social_api/site/login";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        ActionBar ab = getSupportActionBar();
        ab.hide();

        dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading. Please wait...");

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

          editor_member = sharedpreferences.edit();

        // Already logged in: go straight to home
        if (!sharedpreferences.getString(MEMBERID,"").equals("")){

            // Home_activity is started but this activity is not finished, so it stays beneath it
            // and onCreate goes on to set up its views.
            Intent intent=new Intent(Dashboard.this,Home_activity.class);
            startActivity(intent);

        }

        create_acc_btn=(Button)findViewById(R.id.btn_create_acc);
        sign_in_btn=(Button)findViewById(R.id.login_btn);
        et_num=(EditText)findViewById(R.id.login_et_number);
        et_paswd=(EditText)findViewById(R.id.login_et_password);


        create_acc_btn.setOnClickListener(this);
        sign_in_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.btn_create_acc:
                Intent intent=new Intent(Dashboard.this,Signup_activity.class);
                startActivity(intent);
                break;

            case R.id.login_btn:
                submit_info();
                break;

        }
    }

    private void submit_info() {

        String number=et_num.getText().toString();
        String password=et_paswd.getText().toString();

        // Both fields must be non-empty; otherwise only a toast appears and nothing is sent.
        if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(password)){

            call_to_api(number,password);
        }
        else{

            Toast.makeText(getApplicationContext(),"Empty Field",Toast.LENGTH_SHORT).show();

        }

    }

    private void call_to_api(final String number, final String password) {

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

                // This block only shows toasts; a reply without status, message or a data array
                // throws at the first missing key and is ignored.
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    JSONArray msg = jsonObject.getJSONArray("data");
                    // Each element of data gives one toast of its name followed by message; an
                    // element missing any listed key ends the loop.
                    for (int i = 0; i < msg.length(); i++) {
                        JSONObject job = msg.getJSONObject(i);

                        String id = job.getString("id");
                        String name = job.getString("name");
                        String email = job.getString("email");
                        String phone = job.getString("mobile");
                        String dob = job.getString("dateofbirth");
                        String department = job.getString("department");
                        String company = job.getString("company");
                        String anniversary = job.getString("anivarsary");
                        String created_at = job.getString("created_at");
                        String updated_at = job.getString("updated_at");


                    Toast.makeText(getApplicationContext(),name+" "+message,Toast.LENGTH_SHORT).show();

                    }


                } catch (JSONException ignored) {

                }

                // A plain "false" reply means the number or password was rejected.
                if (s.equals("false")){
                    Toast.makeText(getApplicationContext(),"wrong number or Password",Toast.LENGTH_SHORT).show();

                }
                else{

                    try{

                        JSONObject jsonObject = new JSONObject(s);

                        // Every field is read before the first putString, so a reply missing any
                        // key throws into the catch and nothing from it is saved.
                        String member_id = jsonObject.getString("member_id");
                        String username = jsonObject.getString("username");
                        String first_name = jsonObject.getString("first_name");
                        String last_name = jsonObject.getString("last_name");
                        String email = jsonObject.getString("email");
                        String phone = jsonObject.getString("phone");
                        // This password comes from the reply and shadows the parameter; it is the
                        // value hashed below.
                        String password = jsonObject.getString("password");
                        String dob = jsonObject.getString("dob");
                        String gender = jsonObject.getString("gender");
                        String profile_image = jsonObject.getString("profile_image");
                        String cover_image = jsonObject.getString("cover_image");
                        String zipcod = jsonObject.getString("zipcod");
                        String address = jsonObject.getString("address");
                        String city = jsonObject.getString("city");
                        String state = jsonObject.getString("state");
                        String country = jsonObject.getString("country");
                        String about_us = jsonObject.getString("about_us");
                        String token_number = jsonObject.getString("token_number");
                        String created = jsonObject.getString("created");
                        String modified = jsonObject.getString("modified");
                        String online_user = jsonObject.getString("online_user");

                             editor_member.putString(MEMBERID, String.valueOf(member_id));
                             editor_member.putString(FIRST_NAME, String.valueOf(first_name));
                             editor_member.putString(LAST_NAME, String.valueOf(last_name));
                             editor_member.putString(EMAIL, String.valueOf(email));
                             editor_member.putString(PHONE, String.valueOf(phone));
                             editor_member.putString(DOB,String.valueOf(dob));
                             // Salted with the member ID; if hashing fails, "" is stored under
                             // PASWD.
                             editor_member.putString(PASWD,hash_password(member_id,password));
                             editor_member.putString(GENDER,String.valueOf(gender));
                             editor_member.putString(PROFILE_IMAGE,String.valueOf(profile_image));
                             editor_member.putString(COVER_IMAGE,String.valueOf(cover_image));
                             editor_member.putString(ZIPCODE,String.valueOf(zipcod));
                             editor_member.putString(ADDRESS,String.valueOf(address));
                             editor_member.putString(CITY,String.valueOf(city));
                             editor_member.putString(STATE,String.valueOf(state));
                             editor_member.putString(COUNTRY,String.valueOf(country));
                             editor_member.putString(ABOUTUS,String.valueOf(about_us));
                             editor_member.putString(TOKEN_NUM,String.valueOf(token_number));
                             editor_member.putString(CREATED_AT,String.valueOf(created));
                             editor_member.putString(MODIFIED,String.valueOf(modified));
                             editor_member.putString(ONLINEUSER,String.valueOf(online_user));
                             // commit writes synchronously, so the values are on disk before
                             // Home_activity is started.
                             editor_member.commit();


                         Intent intent=new Intent(Dashboard.this,Home_activity.class);
                         startActivity(intent);

                    }catch (JSONException e){
                        Toast.makeText(getApplicationContext(),"Sign in failed, please try again",Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            protected String doInBackground(String... params) {

                HashMap<String, String> data = new HashMap<>();
                // The phone number is sent in the username field.
                data.put("username", params[0]);
                data.put("password", params[1]);
                // Only the username is logged, never the password.
                Log.d("search_todsd: ", String.valueOf(data.get("username")));
                String result = ruc.sendPostRequest(LOGIN_API, data);

                return result;
            }
        }
        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute(number,password);
    }

    // Keeps no password on the device, only a salted hash of it
    private static String hash_password(String member_id, String password) {
        // PBKDF2 with HMAC-SHA1, 10000 iterations and a 256-bit key gives 32 bytes, which Base64
        // without line breaks turns into a 44-character string; the same member ID and password
        // always give the same result.
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), member_id.getBytes("UTF-8"), 10000, 256);
            return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onBackPressed() {

        finish();

    }

}
