/*
 * Shows the signed-in member's home feed and the actions on its posts. onCreate reads the member
 * id, first name and avatar path from shared preferences, then call_to_api posts the member id to
 * the feed endpoint on an AsyncTask. The JSON reply is split into parallel lists indexed by post
 * position, and one inflated row per post is added to a vertical container. Liking, sharing,
 * commenting and new posts each post to their own endpoint, then empty the container and fetch the
 * whole feed again. Firebase is used alongside to register the member as a chat user and to turn
 * new entries under its notification node into system notifications.
 */
package com.example.user.meet_social;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.sinch.android.rtc.SinchError;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets its Sinch service binding from BaseActivity, which calls onServiceConnected and provides
 * getSinchServiceInterface; both StartFailedListener callbacks here are empty. One onClick method
 * handles every view registered with setOnClickListener(this) and picks its action by view id.
 */
public class Home_activity extends BaseActivity implements SinchService.StartFailedListener,View.OnClickListener {
    public static final String TAG = "Home_activity";
    /**
     * Name of the private preferences file that holds the logged-in member's fields. The logout
     * paths and onBackPressed clear the whole file.
     */
    public static final String MyPREFERENCES = "my_prefs_userlogin";
    private DrawerLayout drawer;
    /**
     * Keys into MyPREFERENCES. This activity only reads MEMBERID, PROFILE_IMAGE and FIRST_NAME.
     */
    public static final String MEMBERID = "memberid";
    public static final String COVER_IMAGE = "cover_image";
    public static final String DOB = "dob";
    public static final String EMAIL = "email";
    public static final String FIRST_NAME = "firstname";
    public static final String GENDER = "gender";
    public static final String LAST_NAME = "lastname";
    public static final String ONLINEUSER = "onlineuser";
    public static final String PASWD = "pswd";
    public static final String PHONE = "phone";
    public static final String PROFILE_IMAGE = "profile_image";
    /**
     * Request code for the image picker started from the picture-post sheet, matched again in
     * onActivityResult.
     */
    public static final int SELECT_PICTURE_SELF = 2;
    /**
     * JPEG bytes of the most recently picked image, replaced on every pick before being
     * Base64-encoded.
     */
    byte[] image;
    /**
     * Per-row view fields, reassigned for every row during rendering. After a render they point at
     * the last row's views, so click handlers find their row by captured index instead of through
     * these fields.
     */
    ImageView image_post,profile_image,user_post_image,ivm,profile_iv;
    TextView name_tv,post_comment_tv,tv_like_count,tv_comment_count,tv_share_count,tv_click_like_count,tv_click_share_count,tv_home_click,tv_show_name,like_thumb,share_thumb;
    LinearLayout share_linear,layout_add,like_linear,add_home_data_linear,linearlogout,linear_friend_req,linear_user,linear_connect_toearn,linear_blog,linearacc_info,linear_annoucement,linear_subscribelist,linear_withdra_amount;
    Button likebtn,sharebtn,comment_btn,photopost_btn,post_cmnt_;
    ImageView msg_box;
    EditText send_comment,search_et;
    SharedPreferences.Editor editor_member;
    SharedPreferences sharedpreferences;
    /**
     * Modal, non-cancelable spinner shown while a post, like, comment or share request runs and
     * dismissed in that task's onPostExecute. Feed reloads use the showloading layout instead.
     */
    ProgressDialog dialog;

    /**
     * Endpoints that the local AsyncTask classes post form data to, one endpoint per task.
     */
    private static final String HOME_API = "http://backend.example/api/home/index";
    private static final String SHARE_POST = "http://backend.example/api/home/post_share";
    private static final String LIKE_API = "http://backend.example/api/home/post_like";
    private static final String COMMAN_API = "http://backend.example/api/home/postcomment";
    private static final String SHOW_COMMENT = "http://backend.example/api/home/post_comments_type";
    private static final String COMMENTS_POST = "http://backend.example/api/home/comments_on_post";
    private static final String IMG = "http://backend.example/api/home/image_post";
    /**
     * image_string holds the Base64 text of the last picked image. The picture sheet treats a
     * non-null value as "at least one image was picked since the last post".
     */
    String name_get,p_image,profile_url,member_id,image_string;
    ListView listView;
    LinearLayout showloading;
    TextView load_more_tv;
    private final int SPLASH_DISPLAY_LENGTH = 60000;

    /**
     * Parallel lists for the feed: index i in each list describes the i-th post of the last reply.
     * call_to_api clears them all together and appends to all of them per post, so their sizes
     * stay equal, and every row handler indexes them with its own position.
     */
    ArrayList<String>image_arraylist=new ArrayList<>();
    ArrayList<String>post_message_arraylist=new ArrayList<>();
    ArrayList<String>first_name_arraylist=new ArrayList<>();
    ArrayList<String>last_name_arraylist=new ArrayList<>();
    ArrayList<String>profile_image_arraylist=new ArrayList<>();
    ArrayList<String>member_id_arraylist=new ArrayList<>();
    ArrayList<String>post_type_arraylist=new ArrayList<>();
    ArrayList<String>id_arraylist=new ArrayList<>();
    ArrayList<String>post_like_count_arraylist=new ArrayList<>();
    ArrayList<String>post_share_count_arraylist=new ArrayList<>();
    ArrayList<String>comment_count_array=new ArrayList<>();


    //==================post multiple image=======//
    LinearLayout image_linear;
    /**
     * One Base64 string per image picked in the current picture sheet. It is sent as
     * String.valueOf of the list, which produces the bracketed, comma-separated form such as "[a,
     * b]", and its size goes out as a separate count.
     */
    ArrayList<String>image_array_send=new ArrayList<>();


    ArrayList<String>comments_arraylist=new ArrayList<>();
    ArrayList<String>first_name_cmnt_arraylist=new ArrayList<>();
    ArrayList<String>last_name_cmnt_arraylist=new ArrayList<>();
    ArrayList<String>profile_image_cmnt_arraylist=new ArrayList<>();

    /**
     * Parallel lists for the comments of a single post. They are shared by every row, refilled on
     * each comments reply and read only inside that reply's handler.
     */
    ArrayList<String>image_box_array=new ArrayList<>();
    ArrayList<String>firstname_box_array=new ArrayList<>();
    ArrayList<String>lastname_box_array=new ArrayList<>();
    ArrayList<String>comment_box_array=new ArrayList<>();
    /**
     * Aligned with the rendered rows: entry m is row m's comment box or comment container. Both
     * lists are cleared at the start of each render, so indices match the rows currently on
     * screen.
     */
    ArrayList<EditText>comment_edittexts=new ArrayList<>();
    ArrayList<LinearLayout>comment_layouts=new ArrayList<>();

    LinearLayout add_commnt;
    /**
     * The notification reference and its listener are kept as fields so onDestroy can detach
     * exactly this listener.
     */
    Firebase reference3;
    ChildEventListener notification_listener;


    List<View_home_activity_post_gs> rowItems;

    Toolbar toolbar;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * loop_size caps how many rows are rendered when the feed has more than 11 posts. It starts at
     * 10, grows by 10 on each "load more" tap and is never reset, so a later refetch keeps the
     * larger cap.
     */
    int loop;
    int loop_size;

    /**
     * Sets the paging defaults before onCreate runs.
     */
    public Home_activity() {
        loop=0;
        loop_size=10;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_activity);
        toolbar = (Toolbar) findViewById(R.id.toollls);
        // Installs the toolbar as the action bar. This must happen before getSupportActionBar,
        // which would otherwise return null here.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Home");




        // On API 23 and later, asks at runtime for audio, camera, network-state and phone-state
        // access under request code 100. Earlier versions grant these at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA
             , Manifest.permission.ACCESS_NETWORK_STATE,Manifest.permission.READ_PHONE_STATE}, 100);
        }



        // Set up once and reused by every action task. Because it cannot be cancelled, the user
        // waits until onPostExecute dismisses it.
        dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading. Please wait...");

        ImageView imageView = (ImageView)findViewById(R.id.logout_iv);
        imageView.setOnClickListener(this);

        showloading = (LinearLayout)findViewById(R.id.showloadiing);

        // With no stored login, member_id, p_image and name_get fall back to "", and the feed
        // request is still sent with an empty member id.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor_member = sharedpreferences.edit();

        //====get memebr_id==========//

        member_id = sharedpreferences.getString(MEMBERID, "");
        p_image = sharedpreferences.getString(PROFILE_IMAGE, "");
        name_get = sharedpreferences.getString(FIRST_NAME, "");

        msg_box = (ImageView)findViewById(R.id.messge_box_click_home);
        msg_box.setOnClickListener(this);

        comment_btn = (Button)findViewById(R.id.cmnt_pst_btn);
        photopost_btn = (Button)findViewById(R.id.post_pic_btn);
        profile_iv = (ImageView)findViewById(R.id.iv_profile);
        tv_show_name = (TextView)findViewById(R.id.showname_tv);
        tv_home_click = (TextView)findViewById(R.id.home_click_tv);

        tv_show_name.setText(name_get);


        photopost_btn.setOnClickListener(this);
        comment_btn.setOnClickListener(this);




        initDrawer();

        add_home_data_linear = (LinearLayout)findViewById(R.id.listview_home_activity);
        TextView textView = (TextView)findViewById(R.id.usernameshow);
        textView.setText(name_get);

        tv_show_name.setOnClickListener(this);

        // The stored profile path is relative and gets the backend host prefixed. The same URL is
        // reused for the small avatar beside each row's comment box.
        profile_url = "http://backend.example/"+p_image;
        Picasso.with(Home_activity.this).load(profile_url).into(profile_iv);

        LinearLayout linearLayoutseach =(LinearLayout)findViewById(R.id.searchname);
        // Opens the search screen from the search bar. This listener is anonymous, so this view is
        // not routed through onClick.
        linearLayoutseach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home_activity.this,Search_Activity.class);
                startActivity(intent);
            }
        });

        linear_friend_req=(LinearLayout)findViewById(R.id.friendreq);
        linear_user=(LinearLayout)findViewById(R.id.homnav);
        linearlogout=(LinearLayout)findViewById(R.id.nav_logout);

        linear_connect_toearn = (LinearLayout)findViewById(R.id.connecttoearn);
        linear_blog=(LinearLayout)findViewById(R.id.blog_social);
        linearacc_info=(LinearLayout)findViewById(R.id.acc_info);
        linear_annoucement=(LinearLayout)findViewById(R.id.Annoucement);
        linear_subscribelist=(LinearLayout)findViewById(R.id.subscrberlist);
        linear_withdra_amount=(LinearLayout)findViewById(R.id.withdrawamount);

        linear_connect_toearn.setOnClickListener(this);
        linear_blog.setOnClickListener(this);
        linearacc_info.setOnClickListener(this);
        linear_annoucement.setOnClickListener(this);
        linear_subscribelist.setOnClickListener(this);
        linear_withdra_amount.setOnClickListener(this);






        linear_friend_req.setOnClickListener(this);
        linear_user.setOnClickListener(this);

        linearlogout.setOnClickListener(this);

        // Only starts the background fetch; rows are built later in the task's onPostExecute on
        // the main thread.
        call_to_api(member_id);
        // Reads the list size before that task has finished. On a fresh activity the list has not
        // been filled yet, so loop is 0 here.
        loop = id_arraylist.size();



        // clear this member's pending chat notifications
        Firebase.setAndroidContext(this);
        // One-shot read of notification/<member_id> that removes every child under it, so
        // notifications queued for this member are deleted from the database once.
        final Firebase notification_reference = new Firebase("https://your-project-id.firebaseio.com/notification/"+member_id);
        notification_reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                    childSnapshot.getRef().removeValue();

                }
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
        // register the chat user if not present yet

        String url = "https://your-project-id.firebaseio.com/Users.json";

        // Fetches the whole Users node through the Firebase REST endpoint. The body is the literal
        // text "null" when the node does not exist. In that case, or when the member id is not a
        // top-level key of the returned object, Users/<member_id>/password is created with the
        // member id as its value. UserDetails gets the member id as both name and password in
        // either case.
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Firebase reference = new Firebase("https://your-project-id.firebaseio.com/Users");
                UserDetails.username=member_id;
                UserDetails.password=member_id;
                if(s.equals("null")) {
                    reference.child(member_id).child("password").setValue(member_id);

                }
                else {
                    try {
                        JSONObject obj = new JSONObject(s);
                        // has() checks only top-level keys, which are the member ids under Users.
                        if (!obj.has(member_id)) {

                            reference.child(member_id).child("password").setValue(member_id);


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors are only printed, so chat registration is skipped silently for
                // this launch.
                System.out.println("" + volleyError);
            }
        });

        // A new Volley queue is created for this single request.
        RequestQueue rQueue = Volley.newRequestQueue(Home_activity.this);
        rQueue.add(request);



        //================notification for chat=============//

        Log.d("vvvvvvvvv", String.valueOf(member_id));
        // Live listener on notification/<member_id>. Each child is expected to be a map with
        // "message" and "user" keys. Every added child, including any present when the listener
        // attaches, raises a system notification.
        reference3 = new Firebase("https://your-project-id.firebaseio.com/notification/"+member_id);
        notification_listener = reference3.addChildEventListener(new ChildEventListener()
        {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s)
            {
                Map map = dataSnapshot.getValue(Map.class);
                // Both keys must be present, because toString is called directly on the map
                // values.
                String message = map.get("message").toString();
                String userName = map.get("user").toString();
                Log.d("check_valueforlr--->", String.valueOf(message));
                Intent intent = new Intent();
                // The request code is the current time in milliseconds cast to int, so each
                // notification gets its own PendingIntent slot. The wrapped Intent is empty.
                PendingIntent pIntent = PendingIntent.getActivity(Home_activity.this.getApplicationContext()
                        , (int) System.currentTimeMillis(), intent, 0);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(Home_activity.this.getApplicationContext())
                        .setSmallIcon(R.drawable.notifications)  // notification icon
                        .setContentTitle(userName+ " sends you message...")  // message title
                        .setContentText(message)
                        .setContentIntent(pIntent);
                mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Fixed notification id 0, so a newer chat notification replaces the one already
                // shown instead of stacking.
                notificationManager.notify(0, mBuilder.build());
            }


            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {


            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });







        // "Load more" raises the cap by 10 and re-renders from the cached lists without a network
        // call. The container is emptied first so rows are not duplicated.
        load_more_tv = (TextView) findViewById(R.id.footr);
        load_more_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loop_size = loop_size + 10;
                Log.d("loop_sizedddd", String.valueOf(loop_size));

                add_home_data_linear.removeAllViews();

                loadmore_data(loop_size);
            }
        });
    }

    /**
     * Renders rows 0 up to min(lop, number of posts) - 1. Example: with 25 cached posts, lop 20
     * renders rows 0 to 19, and lop 30 renders all 25. The row-aligned comment lists are cleared
     * first so index m again means row m.
     */
    private void loadmore_data(int lop) {
        comment_layouts.clear();
        comment_edittexts.clear();
        for (int m = 0; m < lop && m < member_id_arraylist.size(); m++) {
            // Each row is inflated without a parent and then appended, so rows stack in feed
            // order.
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.adapter_home_activity_layout, null);
            add_home_data_linear.addView(rowView);

            profile_image = (ImageView) rowView.findViewById(R.id.profile_image_adpter_home);
            image_post = (ImageView) rowView.findViewById(R.id.image_post_adpter_home);

            name_tv = (TextView) rowView.findViewById(R.id.name_adpter_home);
            post_comment_tv = (TextView) rowView.findViewById(R.id.post_comment_adpter_home);
            tv_like_count = (TextView) rowView.findViewById(R.id.tv_count_like_adpter_home);
            tv_comment_count = (TextView) rowView.findViewById(R.id.tv_count_comment_adpter_home);
            tv_share_count = (TextView) rowView.findViewById(R.id.tv_count_share_adpter_home);
            tv_click_like_count = (TextView) rowView.findViewById(R.id.tv_count_comment);
            tv_click_share_count = (TextView) rowView.findViewById(R.id.tv_count_share);
            user_post_image = (ImageView) rowView.findViewById(R.id.profile_send_commmnt);

            send_comment = (EditText) rowView.findViewById(R.id.send_comment);
            comment_edittexts.add(send_comment);
            likebtn = (Button) rowView.findViewById(R.id.likebtn);
            sharebtn = (Button) rowView.findViewById(R.id.shrbtn);
            post_cmnt_ = (Button) rowView.findViewById(R.id.post_comnt_to_api);
            add_commnt = (LinearLayout)rowView.findViewById(R.id.add_layout_commment);

            comment_layouts.add(add_commnt);

            // Feed image paths are relative and get the backend host prefixed before Picasso loads
            // them asynchronously into the row's ImageView.
            String Profile_URL = String.valueOf(profile_image_arraylist.get(m));
            String URLf = "http://backend.example/" + Profile_URL;

            if (Profile_URL != null) {
                Picasso.with(getApplicationContext()).load(URLf).into(profile_image);

            } else {
                Drawable myDrawable = getApplicationContext().getResources().getDrawable(R.drawable.user);
                profile_image.setImageDrawable(myDrawable);
            }

            String Image_URL = String.valueOf(image_arraylist.get(m));
            String URL = "http://backend.example/" + Image_URL;


            if (Image_URL != null) {
                Picasso.with(getApplicationContext()).load(URL).into(image_post);

            } else {
                Drawable myDrawable = getApplicationContext().getResources().getDrawable(R.drawable.user);
                image_post.setImageDrawable(myDrawable);
            }


            // The viewer's own avatar, not the post author's, is shown next to each row's comment
            // box.
            Picasso.with(getApplicationContext()).load(profile_url).into(user_post_image);
            name_tv.setText(first_name_arraylist.get(m) + " " + last_name_arraylist.get(m));
            post_comment_tv.setText(post_message_arraylist.get(m));
            tv_like_count.setText(post_like_count_arraylist.get(m));
            tv_comment_count.setText(comment_count_array.get(m));
            tv_share_count.setText(post_share_count_arraylist.get(m));

            // Copies the loop index into a final local so each listener below keeps its own row
            // position. The position indexes the cached lists when the click happens.
            final int finalM = m;
            post_cmnt_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the EditText up by position at click time, so the text comes from this
                    // row's box as long as no render has happened since.
                    EditText et = comment_edittexts.get(finalM);

                    String cmnt =et.getText().toString();
                    comment_api(member_id,id_arraylist.get(finalM),cmnt);

                }
            });


            // Like and share send the post id from id_arraylist with the viewer's member id, and
            // each triggers a full feed reload when it completes.
            likebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    like_api(id_arraylist.get(finalM), member_id);
                }
            });

            sharebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share_api(id_arraylist.get(finalM), member_id);
                }
            });

            // Tapping this count view (layout id tv_count_comment) loads the post's comments into
            // this row's own comment container. The post author's member id is passed along.
            tv_click_like_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout linearLayout = comment_layouts.get(finalM);
                    call_to_comment_show_api(id_arraylist.get(finalM), member_id_arraylist.get(finalM), finalM,linearLayout);

                }
            });


        }
    }

    @Override
    protected void onServiceConnected() {
        // Runs once BaseActivity has bound the Sinch service, so this activity can receive the
        // start callbacks.
        getSinchServiceInterface().setStartListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Detaches the chat-notification listener so it stops firing after the activity is gone.
        reference3.removeEventListener(notification_listener);
        super.onDestroy();
    }

    @Override
    public void onStartFailed(SinchError error) {

    }

    @Override
    public void onStarted() {

    }


    /**
     * Loads the feed. A local AsyncTask posts the member id, then onPostExecute resets every
     * per-post list, parses the reply and builds the rows. Callers empty add_home_data_linear
     * first, because this method only appends rows.
     */
    private void call_to_api(String member_id) {


        class Jsonparsing extends AsyncTask<String, Void, String> {

            Registeruserclass ruc = new Registeruserclass();
            @Override
            protected void onPreExecute() {
                super.onPreExecute();


            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Shows "load more" and hides the loading indicator. The branches below may hide
                // "load more" again.
                load_more_tv.setVisibility(View.VISIBLE);
                showloading.setVisibility(View.GONE);
                // Clearing before parsing makes each reload replace the cached feed instead of
                // appending to it.
                image_arraylist.clear();
                post_message_arraylist.clear();
                first_name_arraylist.clear();
                last_name_arraylist.clear();
                profile_image_arraylist.clear();
                member_id_arraylist.clear();
                post_type_arraylist.clear();
                id_arraylist.clear();
                post_like_count_arraylist.clear();
                post_share_count_arraylist.clear();
                comments_arraylist.clear();
                first_name_cmnt_arraylist.clear();
                last_name_cmnt_arraylist.clear();
                profile_image_cmnt_arraylist.clear();
                comment_count_array.clear();


                if(s == "")
{
    load_more_tv.setVisibility(View.GONE);
}
else {

    try {


        // Expects an object whose "list" array holds one object per post. getString throws on a
        // missing key; the empty catch then stops parsing, and posts already read are kept. All
        // adds for a post run only after all of its fields are read, so a failing post adds
        // nothing and the lists keep equal sizes.
        JSONObject jsonObject = new JSONObject(s);
        JSONArray jsonArray = jsonObject.getJSONArray("list");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject1_two = jsonArray.getJSONObject(i);
            String image = jsonObject1_two.getString("image");

            String post_message = jsonObject1_two.getString("comment");
            String first_name = jsonObject1_two.getString("first_name");
            String last_name = jsonObject1_two.getString("last_name");
            String profile_image = jsonObject1_two.getString("profile_image");
            String member_id = jsonObject1_two.getString("member_id");
            String post_type = jsonObject1_two.getString("post_type");
            String id= jsonObject1_two.getString("id");
            String post_like_count = jsonObject1_two.getString("post_like_count");
            String post_share_count = jsonObject1_two.getString("post_share_count");
            // Only the length of each post's comments array is kept, as that row's comment count.
            JSONArray jsonArray_two = jsonObject1_two.getJSONArray("post_comments");

            image_arraylist.add(image);
            post_message_arraylist.add(post_message);
            first_name_arraylist.add(first_name);
            last_name_arraylist.add(last_name);
            profile_image_arraylist.add(profile_image);
            member_id_arraylist.add(member_id);
            post_type_arraylist.add(post_type);
            id_arraylist.add(id);
            post_like_count_arraylist.add(post_like_count);
            post_share_count_arraylist.add(post_share_count);

                comment_count_array.add(String.valueOf(jsonArray_two.length()));
        }

    } catch (JSONException e) {
    }

    // Emptied before the rows are rebuilt so entry m lines up with row m again.
    comment_layouts.clear();
    comment_edittexts.clear();

    // With 11 posts or fewer every post is rendered and "load more" is hidden. With more, only the
    // first loop_size posts are rendered. Example: 11 posts shows all 11 with no button, while 12
    // posts with loop_size 10 shows 10 rows and keeps the button.
    if(member_id_arraylist.size() <= 11) {
        load_more_tv.setVisibility(View.GONE);


        for (int m = 0; m < member_id_arraylist.size(); m++) {
            LayoutInflater inflaters = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflaters.inflate(R.layout.adapter_home_activity_layout, null);
            add_home_data_linear.addView(rowView);

            profile_image = (ImageView) rowView.findViewById(R.id.profile_image_adpter_home);
            image_post = (ImageView) rowView.findViewById(R.id.image_post_adpter_home);

            name_tv = (TextView) rowView.findViewById(R.id.name_adpter_home);
            post_comment_tv = (TextView) rowView.findViewById(R.id.post_comment_adpter_home);
            tv_like_count = (TextView) rowView.findViewById(R.id.tv_count_like_adpter_home);
            tv_comment_count = (TextView) rowView.findViewById(R.id.tv_count_comment_adpter_home);
            tv_share_count = (TextView) rowView.findViewById(R.id.tv_count_share_adpter_home);
            tv_click_like_count = (TextView) rowView.findViewById(R.id.tv_count_comment);
            tv_click_share_count = (TextView) rowView.findViewById(R.id.tv_count_share);
            user_post_image = (ImageView) rowView.findViewById(R.id.profile_send_commmnt);

            send_comment = (EditText) rowView.findViewById(R.id.send_comment);

            comment_edittexts.add(send_comment);

            likebtn = (Button) rowView.findViewById(R.id.likebtn);
            sharebtn = (Button) rowView.findViewById(R.id.shrbtn);
            post_cmnt_ = (Button) rowView.findViewById(R.id.post_comnt_to_api);

            add_commnt = (LinearLayout) rowView.findViewById(R.id.add_layout_commment);


            comment_layouts.add(add_commnt);

            Log.d("fffffffffddd", String.valueOf(profile_image_arraylist));
            // An empty profile path skips loading, so the row keeps whatever image its layout
            // defines.
            if (!profile_image_arraylist.get(m).isEmpty()) {

                String Profile_URL = String.valueOf(profile_image_arraylist.get(m));
                String URLf = "http://backend.example/" + Profile_URL;

                if (Profile_URL != null) {
                    Picasso.with(getApplicationContext()).load(URLf).into(profile_image);

                } else {
                    Drawable myDrawable = getApplicationContext().getResources().getDrawable(R.drawable.user);
                    profile_image.setImageDrawable(myDrawable);
                }

            } else {
                Log.d("fffffffffddd", "ddddd");
            }


            String Image_URL = String.valueOf(image_arraylist.get(m));
            String URL = "http://backend.example/" + Image_URL;


            // The post image path is prefixed and loaded even when it is empty, in which case only
            // the host URL is requested.
            if (Image_URL != null) {
                Picasso.with(getApplicationContext()).load(URL).into(image_post);

            } else {
                Drawable myDrawable = getApplicationContext().getResources().getDrawable(R.drawable.user);
                image_post.setImageDrawable(myDrawable);
            }


            Picasso.with(getApplicationContext()).load(profile_url).into(user_post_image);
            name_tv.setText(first_name_arraylist.get(m) + " " + last_name_arraylist.get(m));
            post_comment_tv.setText(post_message_arraylist.get(m));
            tv_like_count.setText(post_like_count_arraylist.get(m));
            tv_comment_count.setText(comment_count_array.get(m));
            tv_share_count.setText(post_share_count_arraylist.get(m));

            final int finalM = m;
            post_cmnt_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText et = comment_edittexts.get(finalM);
                    String cmnt = et.getText().toString();
                    comment_api(member_id, id_arraylist.get(finalM), cmnt);

                }
            });

            likebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    like_api(id_arraylist.get(finalM), member_id);
                }
            });

            sharebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share_api(id_arraylist.get(finalM), member_id);
                }
            });

            tv_click_like_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout linearLayout = comment_layouts.get(finalM);
                    call_to_comment_show_api(id_arraylist.get(finalM), member_id_arraylist.get(finalM), finalM, linearLayout);
                }
            });

        }
    }else {

        // Same row build as the branch above, capped at loop_size. The bound on the list size
        // stops a cap larger than the feed from reading past the end.
        for (int m = 0; m < loop_size && m < member_id_arraylist.size(); m++) {
            LayoutInflater inflaters = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflaters.inflate(R.layout.adapter_home_activity_layout, null);
            add_home_data_linear.addView(rowView);

            profile_image = (ImageView) rowView.findViewById(R.id.profile_image_adpter_home);
            image_post = (ImageView) rowView.findViewById(R.id.image_post_adpter_home);

            name_tv = (TextView) rowView.findViewById(R.id.name_adpter_home);
            post_comment_tv = (TextView) rowView.findViewById(R.id.post_comment_adpter_home);
            tv_like_count = (TextView) rowView.findViewById(R.id.tv_count_like_adpter_home);
            tv_comment_count = (TextView) rowView.findViewById(R.id.tv_count_comment_adpter_home);
            tv_share_count = (TextView) rowView.findViewById(R.id.tv_count_share_adpter_home);
            tv_click_like_count = (TextView) rowView.findViewById(R.id.tv_count_comment);
            tv_click_share_count = (TextView) rowView.findViewById(R.id.tv_count_share);
            user_post_image = (ImageView) rowView.findViewById(R.id.profile_send_commmnt);

            send_comment = (EditText) rowView.findViewById(R.id.send_comment);

            comment_edittexts.add(send_comment);

            likebtn = (Button) rowView.findViewById(R.id.likebtn);
            sharebtn = (Button) rowView.findViewById(R.id.shrbtn);
            post_cmnt_ = (Button) rowView.findViewById(R.id.post_comnt_to_api);

            add_commnt = (LinearLayout) rowView.findViewById(R.id.add_layout_commment);


            comment_layouts.add(add_commnt);

            Log.d("fffffffffddd", String.valueOf(profile_image_arraylist));
            if (!profile_image_arraylist.get(m).isEmpty()) {

                String Profile_URL = String.valueOf(profile_image_arraylist.get(m));
                String URLf = "http://backend.example/" + Profile_URL;

                if (Profile_URL != null) {
                    Picasso.with(getApplicationContext()).load(URLf).into(profile_image);

                } else {
                    Drawable myDrawable = getApplicationContext().getResources().getDrawable(R.drawable.user);
                    profile_image.setImageDrawable(myDrawable);
                }

            } else {
                Log.d("fffffffffddd", "ddddd");
            }


            String Image_URL = String.valueOf(image_arraylist.get(m));
            String URL = "http://backend.example/" + Image_URL;


            if (Image_URL != null) {
                Picasso.with(getApplicationContext()).load(URL).into(image_post);

            } else {
                Drawable myDrawable = getApplicationContext().getResources().getDrawable(R.drawable.user);
                image_post.setImageDrawable(myDrawable);
            }


            Picasso.with(getApplicationContext()).load(profile_url).into(user_post_image);
            name_tv.setText(first_name_arraylist.get(m) + " " + last_name_arraylist.get(m));
            post_comment_tv.setText(post_message_arraylist.get(m));
            tv_like_count.setText(post_like_count_arraylist.get(m));
            tv_comment_count.setText(comment_count_array.get(m));
            tv_share_count.setText(post_share_count_arraylist.get(m));

            final int finalM = m;
            post_cmnt_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText et = comment_edittexts.get(finalM);
                    String cmnt = et.getText().toString();
                    comment_api(member_id, id_arraylist.get(finalM), cmnt);

                }
            });


            likebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    like_api(id_arraylist.get(finalM), member_id);
                }
            });

            sharebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share_api(id_arraylist.get(finalM), member_id);
                }
            });

            tv_click_like_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout linearLayout = comment_layouts.get(finalM);
                    call_to_comment_show_api(id_arraylist.get(finalM), member_id_arraylist.get(finalM), finalM, linearLayout);
                }
            });
        }
    }

}
}

            /**
             * Runs off the main thread. It sends member_id as the only form field and passes the
             * reply text to onPostExecute.
             */
            @Override
            protected String doInBackground(String... params) {

                HashMap<String, String> data = new HashMap<String, String>();
                data.put("member_id", params[0]);

                String result = ruc.sendPostRequest(HOME_API, data);

                return result;

            }
        }

        // A new task is created on each call because an AsyncTask instance can only be executed
        // once.
        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute(member_id);
    }
    private void call_to_api_new(String member_id) {



    }


    //=================init_draver===============//
    private void initDrawer() {
        // Connects the toolbar's navigation icon to the drawer. syncState is called after the
        // listener is set so the icon matches the drawer's current open or closed state.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        actionBarDrawerToggle = new ActionBarDrawerToggle(this,drawer,toolbar,R.string.drawer_open,R.string.drawer_close){

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        drawer.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }
//===========================on click.......============================================================//
    @Override
    public void onClick(View view) {
        // Every view registered with setOnClickListener(this) arrives here, and the case is chosen
        // by its layout id. Ids without a case are ignored.
        switch (view.getId())
        {

            case R.id.Annoucement:
                startActivity(new Intent(this,Annoucement_activity.class));
                break;
            case R.id.acc_info:
                startActivity(new Intent(this,Account_info_actvity.class));
                break;
            case R.id.blog_social:
                startActivity(new Intent(this,Meet_social_blog_activity.class));
                break;
            case R.id.cmnt_pst_btn :

                // Bottom sheet for a text-only post. Its peek height is 300dp converted to pixels,
                // for example 600px on a screen with density 2.0.
                BottomSheetDialog post_dialog = new BottomSheetDialog(Home_activity.this);
                View parentview = getLayoutInflater().inflate(R.layout.post_comment_layout, null);

                post_dialog.setContentView(parentview);
                BottomSheetBehavior post_behavior = BottomSheetBehavior.from((View) parentview.getParent());
                post_behavior.setPeekHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics()));
                post_dialog.show();

                final EditText editText = (EditText) parentview.findViewById(R.id.alertdialogue_edittext_post);
                Button send_btn = (Button) parentview.findViewById(R.id.send_btn_dilague);
                send_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String messg = editText.getText().toString();
                        // Sends the text, then clears the box and closes the sheet straight away
                        // without waiting for the reply; the feed reloads when the request
                        // finishes.
                        send_single_post_to_api(messg,member_id);
                        editText.setText("");
                        post_dialog.dismiss();
                    }
                });

                break;
            case R.id.connecttoearn:
                startActivity(new Intent(this,Connect_to_earn_Activity.class));
                break;

            case R.id.friendreq:
                startActivity(new Intent(this,Friendrquest_activty.class));
                break;

            case R.id.homnav:
                startActivity(new Intent(this, Profile_activity.class));
                break;

            case R.id.logout_iv:
                // Logout wipes all stored member fields. commit writes synchronously, so the file
                // is already empty when Dashboard starts. The flags start Dashboard in a fresh
                // task and drop this activity and everything below it from the back stack.
                editor_member.clear();
                editor_member.commit();
                Intent logout = new Intent(getApplicationContext(), Dashboard.class);
                logout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(logout);
                break;

            case R.id.messge_box_click_home:
                // Starts the Sinch client under this member's id before the chat screen opens.
                getSinchServiceInterface().startClient(member_id);
                startActivity(new Intent(Home_activity.this,Chat_activity.class));
                break;
            // Drawer logout, with the same steps as the toolbar logout icon.
            case R.id.nav_logout :
                editor_member.clear();
                editor_member.commit();
                Intent drawer_logout = new Intent(getApplicationContext(), Dashboard.class);
                drawer_logout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(drawer_logout);
            break;
            case R.id.post_pic_btn :

                // Bottom sheet for a post with images. image_linear is stored in a field so
                // onActivityResult can add thumbnails to this sheet.
                BottomSheetDialog picture_dialog = new BottomSheetDialog(Home_activity.this);
                View parentviews = getLayoutInflater().inflate(R.layout.post_pic_layout, null);

                picture_dialog.setContentView(parentviews);
                BottomSheetBehavior picture_behavior = BottomSheetBehavior.from((View) parentviews.getParent());
                picture_behavior.setPeekHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics()));
                picture_dialog.show();

                final EditText et_post = (EditText) parentviews.findViewById(R.id.post_commnnt_im);
                Button add_btn = (Button)parentviews.findViewById(R.id.add_img_btn_post);
                Button post_btn = (Button)parentviews.findViewById(R.id.post_img_btn_post);
                Button button = (Button)parentviews.findViewById(R.id.delete_post_image);

                image_linear = (LinearLayout)parentviews.findViewById(R.id.iv_set_image);





                add_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        // Opens the system chooser for any image type. The chosen image arrives in
                        // onActivityResult under SELECT_PICTURE_SELF.
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE_SELF);

                    }
                });
                post_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The image count is taken before anything is cleared, so it matches the
                        // list that is sent.
                        String post_text = et_post.getText().toString();
                         String no_of_image = String.valueOf(image_array_send.size());
                         // When an image was picked, the bracketed list text is sent. Both the
                         // list and image_string are then reset so the next sheet starts with no
                         // images. Otherwise an empty image field is sent with the list's size as
                         // the count.
                         if(image_string != null){
                             send_postand_img_to_api(post_text,String.valueOf(image_array_send),member_id,no_of_image);
                            image_array_send.clear();
                            image_string = null;
                            et_post.setText("");
                            picture_dialog.dismiss();

                    }else{
                             String image ="";
                            send_postand_img_to_api(post_text,image,member_id,no_of_image);
                            et_post.setText("");
                            picture_dialog.dismiss();

                        }
                    }
                });


                break;
            case R.id.showname_tv :
                startActivity(new Intent(Home_activity.this,Profile_activity.class));
                break;

            case R.id.subscrberlist :
                startActivity(new Intent(Home_activity.this,Subscriber_activity.class));
                break;

            case R.id.withdrawamount :
                startActivity(new Intent(Home_activity.this,Withdraw_amount_activty.class));
                break;
        }
    }

    //===========================send post and img to api=============================//
    private void send_postand_img_to_api(String post_text, String image_string,String member_id,String count_image) {
        // Creates a post with text and images. The form fields are comment, image, member_id and
        // count_img. When the reply arrives, the spinner closes, the feed container is emptied and
        // the whole feed is fetched again.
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
                Log.d("imgssddjdhd",s);

                add_home_data_linear.removeAllViews();
                load_more_tv.setVisibility(View.GONE);
                // Shows the loading indicator and hides "load more" until call_to_api's reply sets
                // them back.
                showloading.setVisibility(View.VISIBLE);
                call_to_api(member_id);



            }

            @Override
            protected String doInBackground(String... params) {

                HashMap<String, String> data = new HashMap<String, String>();
                data.put("comment", params[0]);
                data.put("image", params[1]);
                data.put("member_id", params[2]);
                data.put("count_img", params[3]);

                Log.d("searchss_todsd: ", String.valueOf(data));

                String result = ruc.sendPostRequest(IMG, data);


                return result;

            }
        }
        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute(post_text, image_string, member_id,count_image);
    }


    //==================send_single post to api========================//
    private void send_single_post_to_api(String messg,String member_id) {

        // Creates a text-only post from the member, then reloads the whole feed the same way as
        // the image post.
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
                Log.d("imgssddjdhd",s);

                load_more_tv.setVisibility(View.GONE);
                showloading.setVisibility(View.VISIBLE);
                add_home_data_linear.removeAllViews();

                call_to_api(member_id);



            }

            @Override
            protected String doInBackground(String... params) {

                HashMap<String, String> data = new HashMap<String, String>();
                data.put("comment", params[0]);
                data.put("member_id", params[1]);

                Log.d("searchss_todsd: ", String.valueOf(data));

                String result = ruc.sendPostRequest(COMMAN_API, data);


                return result;

            }
        }
        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute(messg, member_id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Reacts only to a successful result for the image picker. Cancelled picks and other
        // request codes do nothing.
        if (resultCode == RESULT_OK) {

            if (requestCode == SELECT_PICTURE_SELF) {
                Uri selectedImageUri = data.getData();

                Bitmap bitmap;
                try {
                    // Loads the full-size bitmap from the returned URI. Any failure while loading,
                    // inflating or encoding is printed, and no thumbnail or image is added.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Re-encodes as JPEG at quality 50, out of a 0 to 100 scale, to shrink the
                    // upload.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);

                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View rowViw = inflater.inflate(R.layout.add_imageview, null);

                    // Add the new rowViw before the add field button.
                    image_linear.addView(rowViw, image_linear.getChildCount() - 1);

                   // The thumbnail shows the decoded bitmap itself, not the compressed JPEG.
                   ImageView imageView = (ImageView)rowViw.findViewById(R.id.addimavgg);

                    imageView.setImageBitmap(bitmap);

                    image = baos.toByteArray();
                    // Base64.DEFAULT inserts line breaks into the output, and those breaks are
                    // part of the string that gets uploaded.
                    image_string = Base64.encodeToString(image, Base64.DEFAULT);

                    image_array_send.add(image_string);


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }

    }

    //======comment_api_post====//
    private void comment_api(String member_id, String id_, String cmnt) {
        // Posts a comment with member_id, post_id and the comment text. The reload afterwards
        // rebuilds every row, so the typed text disappears along with the old rows.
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


                add_home_data_linear.removeAllViews();
                load_more_tv.setVisibility(View.GONE);
                showloading.setVisibility(View.VISIBLE);
                call_to_api(member_id);





            }

            @Override
            protected String doInBackground(String... params) {

                HashMap<String, String> data = new HashMap<String, String>();
                data.put("member_id", params[0]);
                data.put("post_id", params[1]);
                data.put("comment", params[2]);

                Log.d("searchss_todsd: ", String.valueOf(data));

                String result = ruc.sendPostRequest(COMMENTS_POST, data);


                return result;

            }
        }
        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute(member_id, id_, cmnt);
    }

    //=========like_api============///
    private void like_api(String post_id, String member_id) {
        // Sends a like for a post with the viewer's member id, then rebuilds the feed so the new
        // like count comes from the server.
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

                add_home_data_linear.removeAllViews();
                load_more_tv.setVisibility(View.GONE);
                showloading.setVisibility(View.VISIBLE);
                call_to_api(member_id);



            }

            @Override
            protected String doInBackground(String... params) {

                HashMap<String, String> data = new HashMap<String, String>();
                data.put("post_id", params[0]);
                data.put("member_id", params[1]);

                Log.d("searchss_todsd: ", String.valueOf(data));

                String result = ruc.sendPostRequest(LIKE_API, data);


                return result;

            }
        }
        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute(post_id, member_id);
    }

    //=============share post==================//
    private void share_api(String id_, String member_id) {
        // Shares a post. Here the post id goes out under the form field "id", not "post_id".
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

                add_home_data_linear.removeAllViews();
                load_more_tv.setVisibility(View.GONE);
                showloading.setVisibility(View.VISIBLE);

                call_to_api(member_id);

            }

            @Override
            protected String doInBackground(String... params) {

                HashMap<String, String> data = new HashMap<String, String>();
                data.put("id", params[0]);
                data.put("member_id", params[1]);

                Log.d("searchss_todsd: ", String.valueOf(data));

                String result = ruc.sendPostRequest(SHARE_POST, data);


                return result;

            }
        }
        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute(id_, member_id);
    }

//==============call for comment show api===========//

    private void call_to_comment_show_api(String id_, String member_id, int finalM, final LinearLayout  linearLayout) {
        // Empties the container right away so old comments are gone while the request runs.
        linearLayout.removeAllViews();



        class Jsonparsing extends AsyncTask<String, Void, String> {

            Registeruserclass ruc = new Registeruserclass();
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                comment_box_array.clear();
                firstname_box_array.clear();
                lastname_box_array.clear();
                image_box_array.clear();


                try {
                    // The reply is a bare JSON array of comment objects. On a parse error a toast
                    // is shown, and comments read before the failure are still rendered.
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject_three = jsonArray.getJSONObject(i);
                        String comments = jsonObject_three.getString("comments");
                        String first_name_cmnt = jsonObject_three.getString("first_name");
                        String last_name_cmnt = jsonObject_three.getString("last_name");
                        String profile_image_cmnt = jsonObject_three.getString("profile_image");
                        comment_box_array.add(comments);
                        firstname_box_array.add(first_name_cmnt);
                        lastname_box_array.add(last_name_cmnt);
                        image_box_array.add(profile_image_cmnt);
                    }

                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "Could not load the comments", Toast.LENGTH_SHORT).show();
                }
                // Emptied again just before rendering, so only this reply's comments appear.
                linearLayout.removeAllViews();


                // One inflated row per comment, added in reply order.
                for (int m = 0; m < comment_box_array.size(); m++) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View rowView = inflater.inflate(R.layout.add_comment, null);

                    // Add the new row below the earlier ones.
                    linearLayout.addView(rowView);


                    ImageView imageView = (ImageView) rowView.findViewById(R.id.cmmnt_imgsgsh);

                    TextView name = (TextView) rowView.findViewById(R.id.cmntname);
                    TextView comment = (TextView) rowView.findViewById(R.id.cmnt_shj);

                    name.setText(firstname_box_array.get(m) + " " + lastname_box_array.get(m));
                    comment.setText(comment_box_array.get(m));

                    // Commenter avatar paths are relative, like the other image paths, and get the
                    // backend host prefixed.
                    String URL = "http://backend.example/" + image_box_array.get(m);
                    Log.d("ssshkshkhsk", URL);

                    Picasso.with(getApplicationContext()).load(URL).into(imageView);


                }


            }




            @Override
            protected String doInBackground(String... params) {

                // Sends the post id and the member id received by call_to_comment_show_api to the
                // comment endpoint.
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("post_id", params[0]);
                data.put("member_id", params[1]);

                Log.d("searchss_todsd: ", String.valueOf(data));

                String result = ruc.sendPostRequest(SHOW_COMMENT, data);


                return result;

            }
        }

        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute(id_,member_id);

    }




    /**
     * Back does not go to a previous screen. It wipes the stored login and finishes, so leaving by
     * back has the same effect on stored data as logging out.
     */
    @Override
    public void onBackPressed() {
        editor_member.clear();
        editor_member.commit();
        finish();
    }



}
