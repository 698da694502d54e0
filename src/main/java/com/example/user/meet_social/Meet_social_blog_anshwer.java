/*
 * Shows an entry's title, received through the "tittle" extra, and posts the member's typed answer
 * to the answer endpoint. Tapping submit reads the answer and starts a background task. That task
 * sends the member id, the title and the answer, then toasts the raw reply and closes the screen.
 */
package com.example.user.meet_social;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

public class Meet_social_blog_anshwer extends AppCompatActivity implements View.OnClickListener {
    TextView tv_question;
    EditText et_answer;
    Button submit_btn;
    ProgressDialog dialog;
    /**
     * Endpoint that receives the answer as the fields member_id, tittle and answer.
     */
    private static final String BLOG_ANSWER = "http://backend.example/meet_social_api/blog/answer";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_social_blog_anshwer);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Blog");
        dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading. Please wait...");

        tv_question =(TextView)findViewById(R.id.shwquestn_tv);
        et_answer   =(EditText) findViewById(R.id.et_anshwr_cmnt);
        submit_btn  =(Button) findViewById(R.id.submt_q_answr);
        // The "tittle" key must match what the launching screen put into the intent.
        String qu   = getIntent().getStringExtra("tittle");
        tv_question.setText(qu);



        submit_btn.setOnClickListener(this);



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
            case R.id.submt_q_answr:
                // No emptiness check is made, so an empty answer is sent as it is.
                String anshw = et_answer.getText().toString();
                call_to_api(anshw);
                break;
        }

    }

    private void call_to_api(String anshw) {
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
                // The raw reply text is shown as the toast message, and the screen closes whatever
                // the reply says.
                Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
                finish();
            }


            @Override
            protected String doInBackground(String... params) {
                HashMap<String,String> data = new HashMap<>();
                // The indexes follow the execute call below: 0 is the member id extra, 1 is the
                // title extra, 2 is the typed answer.
                data.put("member_id",params[0]);
                data.put("tittle",params[1]);
                data.put("answer",params[2]);

                String result =  ruc.sendPostRequest(BLOG_ANSWER,data);

                return  result;
            }
        }
        Jsonparsing jsonnparse = new Jsonparsing();
        // member_id and tittle are read again from the launching intent at send time. If either
        // extra is missing, the map value for that field is null.
        jsonnparse.execute(getIntent().getStringExtra("member_id"),getIntent().getStringExtra("tittle"),anshw);
    }
}
