/*
 * Second step of a withdrawal: shows the member's available balance and collects bank details and
 * an amount. onCreate binds the views and then starts a background request for the account info,
 * whose reply fills the balance label. A click runs submitdata, which checks the required fields
 * and hands all ten values to call_api. That task posts them with the member id and shows the
 * server's reply as a toast. Both tasks share one non-cancelable progress dialog, shown before
 * each request and dismissed when its reply arrives.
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
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Withdraw_amount_nextpage_activity extends AppCompatActivity implements View.OnClickListener {
    ProgressDialog dialog;
    public static final String MyPREFERENCES = "my_prefs_userlogin" ;
    public static final String MEMBERID = "memberid";

    SharedPreferences sharedpreferences;
    String member_id;
    SharedPreferences.Editor editor_member;

    /**
     * WITHDRAW_AMOUNT receives the filled-in form, and SHOW_ACCOUNT_INFO returns the balance shown
     * at the top of the screen.
     */
    private static final String WITHDRAW_AMOUNT="https://api.backend.example/meet_social_api/memberfinance/withdraw_amt";
    private static final String SHOW_ACCOUNT_INFO="https://api.backend.example/meet_social_api/memberfinance/show_account_info";

/**
 * These are the form inputs, in the order submitdata reads them. et_descrp is the only one that
 * may be left empty.
 */
EditText et_fst_name,et_lst_name,et_acc_name,et_acc_number,et_bank_name,et_branch_name,et_swift_code,et_ammount,et_descrp;
Button withdraw_btn;
    TextView show_balance_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_amount_nextpage_activity);


        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Withdraw Amount");

        dialog = new ProgressDialog(Withdraw_amount_nextpage_activity.this);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading. Please wait...");

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor_member = sharedpreferences.edit();

        // This is an empty string if no member id has been stored, and both requests still send
        // it.
        member_id = sharedpreferences.getString(MEMBERID,"");

        et_fst_name=(EditText) findViewById(R.id.et_withdraw_firstname);
        et_lst_name=(EditText) findViewById(R.id.et_withdraw_lastname);
        et_acc_name=(EditText) findViewById(R.id.et_withdraw_Accountname);
        et_acc_number=(EditText) findViewById(R.id.et_withdraw_acc_num);
        et_bank_name=(EditText) findViewById(R.id.et_withdraw_bankname);
        et_branch_name=(EditText) findViewById(R.id.et_withdraw_branmchname);
        et_swift_code=(EditText) findViewById(R.id.et_withdraw_switcode);
        et_ammount=(EditText) findViewById(R.id.et_withdraw_amount);
        et_descrp=(EditText) findViewById(R.id.et_withdraw_descriptn);
        show_balance_tv=(TextView) findViewById(R.id.tv_am);
        withdraw_btn=(Button) findViewById(R.id.with_btn);
        withdraw_btn.setOnClickListener(this);

        // This runs last in onCreate because the task's callbacks use show_balance_tv and the
        // dialog, both of which are set up above.
        call_to_show_balance_api(member_id);
    }
    /**
     * Fetches the account info for member_id. On success, the only effect is the text of the
     * balance label.
     */
    private void call_to_show_balance_api(String member_id)
    {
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
                try {
                    // Expects a reply like {"get_account_info":{"final_bal":...}}. For a final_bal
                    // of "250" the label reads "Your Available Balance :- 250". getString also
                    // accepts a numeric value and returns its text.
                    JSONObject jsonrootorrwe = new JSONObject(s);
                    JSONObject jsonrw= jsonrootorrwe.getJSONObject("get_account_info");
                    String bal=jsonrw.getString("final_bal");
                   show_balance_tv.setText("Your Available Balance :- "+bal);
                }
                catch (JSONException e)
                {
                    // A missing key or a non-JSON reply ends here, and the balance label is left
                    // unchanged.
                    Toast.makeText(getApplicationContext(),"Could not load the balance",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            protected String doInBackground(String... params) {
                HashMap<String,String> data = new HashMap<>();
                // params[0] is the member id passed to execute below.
                data.put("member_id",params[0]);

                Log.d("searchss_todsd: ",String.valueOf(data));

                String result = ruc.sendPostRequest(SHOW_ACCOUNT_INFO,data);
                return  result;
            }
        }
        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute(member_id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen and returns to the password step. Other items get the
        // default handling.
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
      switch (v.getId())
      {
          // Only the withdraw button is handled, and other view ids reach no case.
          case  R.id.with_btn:
              submitdata();
      }
    }

    private void submitdata()
    {
        String firstname=et_fst_name.getText().toString();
        String lst_name=et_lst_name.getText().toString();
        String acc_name=et_acc_name.getText().toString();
        String acc_number=et_acc_number.getText().toString();
        String bank_name=et_bank_name.getText().toString();
        String branch_name=et_branch_name.getText().toString();
        String swift_code=et_swift_code.getText().toString();
        String ammount=et_ammount.getText().toString();
        String descrp=et_descrp.getText().toString();


        // Every field except the description must be non-empty. isEmpty checks only for null or
        // zero length, so values made of spaces pass. The amount is not parsed or range-checked
        // here; it is sent exactly as typed.
        if(TextUtils.isEmpty(firstname)||TextUtils.isEmpty(lst_name)||TextUtils.isEmpty(acc_name)||TextUtils.isEmpty(acc_number)||TextUtils.isEmpty(bank_name)||TextUtils.isEmpty(branch_name)||TextUtils.isEmpty(swift_code)||TextUtils.isEmpty(ammount))
        {
            Toast.makeText(getApplicationContext(),"Empty Field",Toast.LENGTH_SHORT).show();
        }

        else{
            // The argument order here must match the params indexes read in doInBackground.
            call_api(member_id,firstname,lst_name,acc_name,acc_number,bank_name,branch_name,swift_code,ammount,descrp);

        }
    }

    /**
     * member_id is declared final, but every value reaches the task through execute's varargs
     * rather than by capture.
     */
    private void call_api(final String member_id,String firstname,String lst_name,String acc_name,String acc_number,String bank_name,String branch_name,String swift_code,String ammount,String descrp)
    {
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
                // The reply is shown as-is, with no check for success or failure. The form stays
                // filled and the screen stays open either way.
                Toast.makeText(getApplicationContext(),s,Toast.LENGTH_SHORT).show();
            }
            @Override
            protected String doInBackground(String... params) {
                HashMap<String,String> data = new HashMap<>();
                // Positions 0 to 9 mirror the execute call: member id, first and last name,
                // account name, account number, bank, branch, swift code, amount, and description.
                data.put("member_id",params[0]);
                data.put("first_name",params[1]);
                data.put("last_name",params[2]);
                data.put("account_name",params[3]);
                data.put("account_number",params[4]);
                data.put("bank_name",params[5]);
                data.put("branch_name",params[6]);
                data.put("swift_code",params[7]);
                data.put("amount",params[8]);
                data.put("description",params[9]);
                Log.d("searchss_todsd: ",String.valueOf(data));

                String result = ruc.sendPostRequest(WITHDRAW_AMOUNT,data);
                return  result;
            }
        }
        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute(member_id,firstname,lst_name,acc_name,acc_number,bank_name,branch_name,swift_code,ammount,descrp);
    }
}
