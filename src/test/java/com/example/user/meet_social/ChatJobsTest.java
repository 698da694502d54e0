/*
 * Tests the chat screens under Robolectric against live backend and Firebase calls: chat user
 * registration, the friend list with online marks and search, one-to-one messages with
 * notifications, and group creation. Fresh members are made through the sign-up API and joined
 * through the friends API. A member is signed into Home, and the test waits until Home writes that
 * member's `Users` entry before going on. The chat list is opened only after the call service is
 * bound. Firebase contents are read back as raw JSON text through its REST interface.
 */
package com.example.user.meet_social;

import static com.example.user.meet_social.FriendJobsTest.FRIENDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.firebase.client.Firebase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * Keeps the last six digits of `nanoTime`; for example, 98765432 % 1000000 = 765432 gives
     * usernames like "Ivy765432". JUnit builds a new instance for each test method, so every test
     * gets its own stamp.
     */
    private final String stamp = String.valueOf(System.nanoTime() % 1000000);

    /** What the Firebase stand-in holds at a path. */
    static String firebase(String path) throws Exception {
        // Appending ".json" asks Firebase's REST interface for the JSON at that path. The "\\A"
        // delimiter makes the `Scanner` return the whole body as one token.
        try (InputStream in = new URL("https://your-project-id.firebaseio.com/" + path + ".json").openStream()) {
            return new Scanner(in).useDelimiter("\\A").next();
        }
    }

    /** A new member with a known username and password ("pw"). */
    private String member(String firstName) throws Exception {
        // Every member gets the password "pw" and the username of first name plus stamp, which is
        // what allows the API login further down.
        return new JSONObject(Host.post("https://app-server.example/meet_social_api/site/signup", "first_name", firstName,
                "last_name", "Chat", "username", firstName + stamp, "email", "c@example.com", "password", "pw",
                "tr_password", "tr")).getString("member_id");
    }

    private static void befriend(String a, String b) throws Exception {
        Host.post("http://api.example/app_api/friends/add_friend", "member_id", a, "friend_id", b);
        // Takes the first pending request of `b`. This works because `b` is freshly created and
        // this is its only request.
        String request = new JSONObject(Host.post(FRIENDS + "friend_request_list", "member_id", b))
                .getJSONArray("friend_request").getJSONObject(0).getString("id");
        Host.post(FRIENDS + "accept_friend_request", "id", request);
    }

    private Home_activity home(String memberId) throws Exception {
        Host.signIn(memberId, "Me");
        Home_activity home = Host.launch(Home_activity.class, null);
        // Home stores the member id as the password under `Users/<id>`. The quotes are needed
        // because the raw JSON string includes them. A read error counts as "not yet", so the wait
        // retries.
        assertTrue(Host.waitFor(() -> {
            try {
                return firebase("Users/" + memberId + "/password").equals("\"" + memberId + "\"");
            } catch (Exception e) {
                return false;
            }
        }));
        return home;
    }

    private Chat_activity chats(String me) throws Exception {
        // The service is bound before the chat list opens, so its call client can start. A later
        // test checks the "client started" log for this.
        Host.bindSinchService();
        Home_activity home = home(me);
        home.findViewById(R.id.messge_box_click_home).performClick();
        Chat_activity chats = (Chat_activity) Host.next();
        // `adapter` is set only once the friends have loaded, so the list is read after it exists.
        assertTrue(Host.waitFor(() -> chats.adapter != null));
        return chats;
    }

    @Test
    public void homeRegistersTheChatUser() throws Exception {
        String me = member("Ivy");
        // The member must be absent from `Users` before Home runs, which proves that Home made the
        // entry.
        assertTrue(!firebase("Users").contains(me));
        Home_activity home = home(me);
        assertTrue(new JSONObject(firebase("Users")).getJSONObject(me).getString("password").equals(me));
        // the rights the calls need are asked for on every version that asks at run time
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
    }

    @Test
    public void chatsListFriendsWithOnlineMarkAndFilterByName() throws Exception {
        String me = member("Kim");
        befriend(me, member("Finn"));
        befriend(member("Gail"), me);
        // Logging one friend in through the API marks him online. The loop below expects the mark
        // only on his row.
        Host.post("https://app-server.example/meet_social_api/site/login", "username", "Finn" + stamp, "password", "pw");
        Chat_activity chats = chats(me);
        assertTrue(ShadowLog.getLogsForTag("SinchService").get(0).msg.equals("client started"));

        ListView list = chats.findViewById(R.id.lv_chat);
        // Both friends count: one added by this member and one who added this member.
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            View row = Host.row(list, i);
            String name = ((TextView) row.findViewById(R.id.showname)).getText().toString();
            int mark = row.findViewById(R.id.onlineshowiv).getVisibility();
            assertEquals(name, name.startsWith("Finn") ? View.VISIBLE : View.INVISIBLE, mark);
        }
        ((EditText) chats.findViewById(R.id.et_chat_search)).setText("GA");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Gail Chat", ((TextView) Host.row(list, 0).findViewById(R.id.showname)).getText().toString());
    }

    @Test
    public void chatWithAFriendWhoseHomeShowsTheNotification() throws Exception {
        String me = member("Lou");
        String friend = member("Max");
        befriend(me, friend);
        // The friend's Home is opened first, so the friend is registered and is the one who
        // receives the notification.
        home(friend);

        Chat_activity chats = chats(me);
        ListView list = chats.findViewById(R.id.lv_chat);
        list.performItemClick(Host.row(list, 0), 0, 0);
        Chat_message_activity chat = (Chat_message_activity) Host.next();
        assertEquals(friend, UserDetails.chatWith);
        ((EditText) chat.findViewById(R.id.et_message)).setText("See you at 6");
        chat.findViewById(R.id.btn_send_message).performClick();

        ListView messages = chat.findViewById(R.id.lv_messages);
        assertTrue(Host.waitFor(() -> messages.getAdapter().getCount() == 1));
        assertEquals("See you at 6", ((TextView) Host.row(messages, 0).findViewById(R.id.messagechat)).getText().toString());
        // Names the conversation by joining both ids with "_", lower-sorting id first, so both
        // sides reach the same node. For example, MS2005 and MS2003 give "MS2003_MS2005".
        String pair = me.compareTo(friend) < 0 ? me + "_" + friend : friend + "_" + me;
        assertTrue(Host.waitFor(() -> {
            try {
                // Matches the exact stored JSON, with `message` before `user` and the sender's id
                // as `user`.
                return firebase("messages/" + pair).contains("{\"message\":\"See you at 6\",\"user\":\"" + me + "\"}");
            } catch (Exception e) {
                return false;
            }
        }));

        NotificationManager manager = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected. Its title is the sender's id followed by "sends
        // you message..." and its text is the message.
        assertTrue(Host.waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1));
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(me + " sends you message...", String.valueOf(shown.extras.get(Notification.EXTRA_TITLE)));
        assertEquals("See you at 6", String.valueOf(shown.extras.get(Notification.EXTRA_TEXT)));

        // opening Home clears the member's own pending notifications, not another member's
        Map<String, String> pending = new HashMap<>();
        pending.put("message", "Lunch?");
        pending.put("user", friend);
        new Firebase("https://your-project-id.firebaseio.com/notification/" + me).push().setValue(pending);
        assertTrue(Host.waitFor(() -> holds("notification/" + me, "Lunch?")));
        home(friend);
        // Firebase returns the text "null" for an empty path, so this wait ends once the friend's
        // Home has cleared the friend's own node.
        assertTrue(Host.waitFor(() -> holds("notification/" + friend, "null")));
        assertTrue(holds("notification/" + me, "Lunch?"));
    }

    /**
     * Any read failure returns false, so `waitFor` keeps polling instead of failing at once.
     */
    private static boolean holds(String path, String text) {
        try {
            return firebase(path).contains(text);
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void createAGroupNeedsAFreeNameAndStoresTheCheckedMembers() throws Exception {
        String me = member("Ned");
        String friend = member("Ola");
        befriend(me, friend);
        Chat_activity chats = chats(me);
        chats.findViewById(R.id.btn_create_group).performClick();
        Create_group_activty create = (Create_group_activty) Host.next();
        LinearLayout rows = create.findViewById(R.id.create_lv);
        // Each friend becomes one child view of the layout, so one friend gives one row.
        assertEquals(1, rows.getChildCount());
        ((CheckBox) rows.getChildAt(0).findViewById(R.id.select_usero)).setChecked(true);
        create.findViewById(R.id.sbmt_selct).performClick();
        // Confirming the selection reveals the group-name section.
        assertEquals(View.VISIBLE, create.findViewById(R.id.linear_grpname).getVisibility());

        EditText name = create.findViewById(R.id.et_g_name);
        create.findViewById(R.id.createbtn).performClick();
        // An empty name is refused with the error "required", and no screen is started.
        assertEquals("required", String.valueOf(name.getError()));

        name.setText("Hikers" + stamp);
        create.findViewById(R.id.createbtn).performClick();
        assertTrue(Host.waitFor(() -> shadowOf(Host.app()).peekNextStartedActivity() != null));
        // A successful create returns to the chat list.
        assertTrue(Host.next() instanceof Chat_activity);
        assertTrue(Host.waitFor(() -> {
            try {
                // The group is stored under `groups/<creator>/<name>`, and each checked friend
                // appears as a `user` entry.
                return firebase("groups/" + me + "/Hikers" + stamp).contains("\"user\":\"" + friend + "\"");
            } catch (Exception e) {
                return false;
            }
        }));

        // Relaunching with the same intent repeats the flow under the same name. The name check
        // fails with "Change group name", and no screen is started.
        Create_group_activty clash = (Create_group_activty) Host.launch(Create_group_activty.class, create.getIntent());
        clash.findViewById(R.id.sbmt_selct).performClick();
        EditText taken = clash.findViewById(R.id.et_g_name);
        taken.setText("Hikers" + stamp);
        clash.findViewById(R.id.createbtn).performClick();
        assertTrue(Host.waitFor(() -> "Change group name".equals(String.valueOf(taken.getError()))));
        assertEquals(null, shadowOf(Host.app()).peekNextStartedActivity());
    }
}
