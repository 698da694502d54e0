/*
 * Robolectric tests of the friend features: searching members, sending, confirming and deleting
 * friend requests, and the profile's own posts. newMember signs up fresh members straight at the
 * backend with unique usernames, so each run starts from requests no earlier run touched. Results
 * are checked both on screen and with direct backend calls, through Host.waitFor whenever the app
 * works in the background.
 */
package com.example.user.meet_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest {
    /**
     * Base URL of the friend endpoints used to check what the app sent.
     */
    static final String FRIENDS = "http://app.example/meet_social_api/Friends/";

    /** A new member, signed up straight at the backend; returns the member id. */
    static String newMember(String firstName) throws Exception {
        // The username "u" plus nanoTime keeps every signup distinct; the member_id is read from
        // the JSON answer.
        String answer = Host.post("https://app-server.example/meet_social_api/site/signup", "first_name", firstName,
                "last_name", "Tester", "username", "u" + System.nanoTime(), "email", "t@example.com",
                "password", "pw", "tr_password", "tr");
        return new JSONObject(answer).getString("member_id");
    }

    static String name(ListView list, int row, int id) {
        // Reads a text from a row that Host.row builds fresh from the adapter.
        return ((TextView) Host.row(list, row).findViewById(id)).getText().toString();
    }

    @Test
    public void searchMembersAndSendAFriendRequest() throws Exception {
        // A five-digit suffix keeps the name unique per run, e.g. nanoTime 123456789 gives
        // "Quinn56789".
        String first = "Quinn" + System.nanoTime() % 100000;
        String quinn = newMember(first);
        newMember(first + "Jr");
        Host.signIn("MS1001", "Alice");
        Search_Activity search = Host.launch(Search_Activity.class, null);
        ((EditText) search.findViewById(R.id.et_search_name)).setText(first.toLowerCase());
        search.findViewById(R.id.btn_search_name).performClick();
        ListView found = search.findViewById(R.id.lv_search);
        assertTrue(Host.waitFor(() -> found.getAdapter() != null));
        // A lowercase search is expected to match both new members, the exact name and the one
        // ending in "Jr", with the exact one first.
        assertEquals(2, found.getAdapter().getCount());
        assertEquals(first + " Tester", name(found, 0, R.id.name_add));

        View row = Host.row(found, 0);
        Button add = row.findViewById(R.id.add_btn);
        add.performClick();
        assertEquals("Pending Request", add.getText().toString());
        // Redrawing position 1 into the same row view must reset the button, so a pending state
        // never carries over to a reused row.
        found.getAdapter().getView(1, row, found);
        assertEquals("Add friend", add.getText().toString());
        // The request must reach the backend: the new member's request list then contains MS1001.
        assertTrue(Host.waitFor(() -> Host.post(FRIENDS + "friend_request_list", "member_id", quinn).contains("MS1001")));
    }

    @Test
    public void friendRequestsListConfirmAndDelete() throws Exception {
        String rae = newMember("Rae");
        Host.post("http://api.example/app_api/friends/add_friend", "member_id", "MS1001", "friend_id", rae);
        Host.post("http://api.example/app_api/friends/add_friend", "member_id", "MS1002", "friend_id", rae);
        Host.signIn(rae, "Rae");
        Friendrquest_activty requests = Host.launch(Friendrquest_activty.class, null);
        ListView list = requests.findViewById(R.id.lv_friend_request);
        assertTrue(Host.waitFor(() -> list.getAdapter() != null));
        assertEquals(2, list.getAdapter().getCount());
        // The order of the two requests is not fixed, so Alice's row is located by name.
        int alice = name(list, 0, R.id.name_request).equals("Alice Martin") ? 0 : 1;

        Host.row(list, alice).findViewById(R.id.confirm_rq).performClick();
        assertTrue(Host.waitFor(() -> shadowOf(Host.app()).peekNextStartedActivity() != null));
        // Confirming restarts the request screen, and the new instance lists only the request that
        // is left.
        Friendrquest_activty after = (Friendrquest_activty) Host.next();
        ListView left = after.findViewById(R.id.lv_friend_request);
        assertTrue(Host.waitFor(() -> left.getAdapter() != null));
        assertEquals(1, left.getAdapter().getCount());
        assertEquals("Bob Singh", name(left, 0, R.id.name_request));
        assertTrue(Host.post(FRIENDS + "friend_list", "member_id", rae).contains("MS1001"));

        Host.row(left, 0).findViewById(R.id.delete_rq).performClick();
        // After the delete the request list is empty and Bob never becomes a friend.
        assertTrue(Host.waitFor(() -> Host.post(FRIENDS + "friend_request_list", "member_id", rae).contains("[]")));
        assertTrue(!Host.post(FRIENDS + "friend_list", "member_id", rae).contains("MS1002"));
    }

    @Test
    public void profileShowsOnlyTheMembersOwnPosts() throws Exception {
        String post = "Alice's own " + System.nanoTime();
        Host.post(FeedJobsTest.HOME + "postcomment", "comment", post, "member_id", "MS1001");
        Host.post(FeedJobsTest.HOME + "postcomment", "comment", "Bob's " + post, "member_id", "MS1002");
        Host.signIn("MS1001", "Alice");
        Profile_activity profile = Host.launch(Profile_activity.class, null);
        ListView list = profile.findViewById(R.id.lv_profile);
        assertTrue(Host.waitFor(() -> list.getAdapter() != null));
        // The newest post, Alice's own, comes first, and no row may carry Bob's name.
        assertEquals(post, name(list, 0, R.id.post_comment_adpter_profile));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertEquals("Alice Martin", name(list, i, R.id.name_adpter_profile));
        }
    }
}
