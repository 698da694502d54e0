/*
 * Tests the Home feed under Robolectric: paging, text and picture posts, likes, shares and
 * comments. `openHome` signs in the seeded member, launches Home and waits for feed rows. The feed
 * is a `LinearLayout` whose children are post rows, and `text` and `view` read them by row index.
 * Posts by another seeded member are added straight through the feed API, and `unique` appends
 * `nanoTime` so each run's post can be told apart at row 0.
 */
package com.example.user.meet_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {
    static final String HOME = "http://backend.example/api/home/";

    /**
     * Set by `openHome`. `feed`, `text` and `view` all read it, so `openHome` must run first in
     * each test.
     */
    private Home_activity home;

    private Home_activity openHome() {
        Host.signIn("MS1001", "Alice");
        home = Host.launch(Home_activity.class, null);
        assertTrue(Host.waitFor(() -> feed().getChildCount() > 0));
        return home;
    }

    private LinearLayout feed() {
        return home.findViewById(R.id.listview_home_activity);
    }

    private String text(int row, int id) {
        // Returns "" for a missing row, so wait conditions stay false instead of throwing before
        // the feed fills.
        return feed().getChildCount() > row ? ((TextView) feed().getChildAt(row).findViewById(id)).getText().toString() : "";
    }

    private View view(int row, int id) {
        return feed().getChildAt(row).findViewById(id);
    }

    private static String unique(String what) {
        return what + " " + System.nanoTime();
    }

    @Test
    public void feedShowsPostsThenLoadsMorePastEleven() {
        // Twelve notes numbered 0 to 11 are added, newest first. The first page shows notes 11 to
        // 2 in rows 0 to 9, and the next page starts with note 1 at row 10.
        for (int i = 0; i < 12; i++) {
            Host.post(HOME + "postcomment", "comment", "Bob's note " + i, "member_id", "MS1002");
        }
        openHome();
        assertEquals(10, feed().getChildCount());
        assertEquals("Bob Singh", text(0, R.id.name_adpter_home));
        assertEquals("Bob's note 11", text(0, R.id.post_comment_adpter_home));
        // A new post starts with zero likes.
        assertEquals("0", text(0, R.id.tv_count_like_adpter_home));
        TextView loadMore = home.findViewById(R.id.footr);
        assertEquals(View.VISIBLE, loadMore.getVisibility());

        loadMore.performClick();
        // This is checked right after the click with no wait, so the next page must be appended at
        // once.
        assertTrue(feed().getChildCount() > 10);
        assertEquals("Bob's note 1", text(10, R.id.post_comment_adpter_home));
    }

    @Test
    public void postAStatus() {
        openHome();
        String status = unique("Out for a run");
        home.findViewById(R.id.cmnt_pst_btn).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.alertdialogue_edittext_post)).setText(status);
        sheet.findViewById(R.id.send_btn_dilague).performClick();
        assertTrue(Host.waitFor(() -> text(0, R.id.post_comment_adpter_home).equals(status)));
        assertEquals("Alice Martin", text(0, R.id.name_adpter_home));
    }

    @Test
    public void postWithAPicture() throws Exception {
        openHome();
        home.findViewById(R.id.post_pic_btn).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.add_img_btn_post).performClick();
        // The picture button starts a chooser for a result. The steps below answer it in the
        // gallery's place.
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // the gallery's part: a picture behind a content uri, handed back as the result
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(home.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        LinearLayout picked = sheet.findViewById(R.id.iv_set_image);
        assertEquals(2, picked.getChildCount());

        String caption = unique("Lake view");
        ((EditText) sheet.findViewById(R.id.post_commnnt_im)).setText(caption);
        sheet.findViewById(R.id.post_img_btn_post).performClick();
        assertTrue(Host.waitFor(() -> text(0, R.id.post_comment_adpter_home).equals(caption)));

        // The first picked image's uploaded path must start with "uploads/". It is then fetched
        // from the backend, which must answer 200 with an image type and a non-zero length.
        String path = home.image_arraylist.get(0);
        assertTrue(path, path.startsWith("uploads/"));
        HttpURLConnection served = (HttpURLConnection) new URL("http://backend.example/" + path).openConnection();
        assertEquals(200, served.getResponseCode());
        assertTrue(served.getContentType().startsWith("image/"));
        assertTrue(served.getContentLength() > 0);
    }

    @Test
    public void likeAPost() throws Exception {
        String post = unique("Bob's photo walk");
        // The new post's id comes from the post response. The poster's own like sets its count to
        // 1 before Home opens.
        String id = new JSONObject(Host.post(HOME + "postcomment", "comment", post, "member_id", "MS1002")).getString("id");
        Host.post(HOME + "post_like", "post_id", id, "member_id", "MS1002");
        openHome();
        assertEquals(post, text(0, R.id.post_comment_adpter_home));
        assertEquals("1", text(0, R.id.tv_count_like_adpter_home));
        view(0, R.id.likebtn).performClick(); // Alice's like, not a second one of Bob's
        // A like from a second member raises the count to 2, and the post stays at row 0.
        assertTrue(Host.waitFor(() -> text(0, R.id.tv_count_like_adpter_home).equals("2")));
        assertEquals(post, text(0, R.id.post_comment_adpter_home));
    }

    @Test
    public void shareAPost() {
        openHome();
        // The current share count is read first, so the test only expects one more than before,
        // whatever earlier runs left.
        int shares = Integer.parseInt(text(0, R.id.tv_count_share_adpter_home));
        view(0, R.id.shrbtn).performClick();
        assertTrue(Host.waitFor(() -> text(0, R.id.tv_count_share_adpter_home).equals(String.valueOf(shares + 1))));
    }

    @Test
    public void commentOnAnotherMembersPostThenShowItsComments() {
        String post = unique("Bob asks");
        Host.post(HOME + "postcomment", "comment", post, "member_id", "MS1002");
        openHome();
        assertEquals(post, text(0, R.id.post_comment_adpter_home));
        assertEquals("0", text(0, R.id.tv_count_comment_adpter_home));

        ((EditText) view(0, R.id.send_comment)).setText("Count me in");
        view(0, R.id.post_comnt_to_api).performClick();
        // Sending a comment raises that post's comment count from "0" to "1".
        assertTrue(Host.waitFor(() -> text(0, R.id.tv_count_comment_adpter_home).equals("1")));

        // Tapping the count loads the comments into the row's own comment layout. Each comment
        // shows the commenter's full name and text.
        view(0, R.id.tv_count_comment).performClick();
        LinearLayout comments = (LinearLayout) view(0, R.id.add_layout_commment);
        assertTrue(Host.waitFor(() -> comments.getChildCount() == 1));
        View comment = comments.getChildAt(0);
        assertEquals("Alice Martin", ((TextView) comment.findViewById(R.id.cmntname)).getText().toString());
        assertEquals("Count me in", ((TextView) comment.findViewById(R.id.cmnt_shj)).getText().toString());
    }
}
