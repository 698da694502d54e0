/*
 * A single JUnit test, started from main, that loops over standard input and applies each command
 * to the screen on top or to a dialog showing over it. After each command settle runs the looper,
 * pushes the activities the app started (honouring CLEAR_TASK and CLEAR_TOP), drops finished ones,
 * relaunches Dashboard when none are left, and prints the visible views with any new toasts and
 * notifications. A chooser request is kept in asked and asker until a pick command answers it.
 */
package com.example.user.meet_social;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Runs the app in Robolectric, its host, from its launcher Dashboard, and does the device's part: reads a
 * person's input from standard input and prints what the screen shows after it. Not part of the test suite.
 * Input, a line each: "type ID TEXT", "click ID [N]" (the N-th view with that id), "row LISTID N", "back", "quit",
 * and "pick FILE": the gallery's part, a picture file on disk handed back to the app's waiting request for a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Own mirror of the back stack; the head, reached by push, peek and pop, is the current
     * screen.
     */
    private final Deque<Activity> screens = new ArrayDeque<>();
    /**
     * Toasts and notifications already printed, so each is printed once; picked numbers the
     * content uris so every pick gets a distinct one.
     */
    private int toasts, notifications, picked;
    /**
     * The chooser request still waiting for a picture, or null when none is pending.
     */
    private ShadowActivity.IntentForResult asked;
    private Activity asker;

    /**
     * Runs through JUnitCore so Robolectric sets up the Android environment; the exit code is 0
     * only on success.
     */
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Bound before Dashboard launches, so a bind made while it starts already gets the
        // service's binder.
        Host.bindSinchService();
        screens.push(Host.launch(Dashboard.class, new Intent()));
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            // The limit of 3 keeps spaces in the text: "type et_name Bob Singh" gives "type",
            // "et_name" and "Bob Singh".
            String[] w = line.trim().split(" ", 3);
            try {
                if (w[0].equals("type")) {
                    ((TextView) find(w[1], 0)).setText(w.length > 2 ? w[2] : "");
                } else if (w[0].equals("click")) {
                    // Without an index the first match is clicked; "click add_btn 2" clicks the
                    // third, counted in tree order.
                    find(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0).performClick();
                } else if (w[0].equals("row")) {
                    ListView list = (ListView) find(w[1], 0);
                    int n = Integer.parseInt(w[2]);
                    // Passes the n-th child view, with n as both position and id.
                    list.performItemClick(list.getChildAt(n), n, n);
                } else if (w[0].equals("back")) {
                    screens.peek().onBackPressed();
                } else if (w[0].equals("pick")) {
                    // Everything after "pick" is the path, so a path may contain spaces.
                    pick(line.trim().substring(4).trim());
                }
            } catch (RuntimeException | IOException e) {
                // A failed command is printed and the loop goes on; an unknown id, for instance,
                // finds no view and get(n) throws IndexOutOfBoundsException.
                System.out.println("! " + e);
            }
            settle();
        }
    }

    /** Lets background work and servers answer, follows the screens the app opens and closes, then shows the screen. */
    private void settle() throws Exception {
        long until = System.currentTimeMillis() + 1500;
        // The condition is only the clock, so every call runs the looper for the full 1.5 seconds
        // in 20 ms steps.
        Host.waitFor(() -> System.currentTimeMillis() > until);
        // This takes the request off the queue; only a chooser is kept for pick.
        ShadowActivity.IntentForResult request = shadowOf(screens.peek()).getNextStartedActivityForResult();
        if (request != null && Intent.ACTION_CHOOSER.equals(request.intent.getAction())) { // not a request for rights
            asked = request;
            asker = screens.peek();
        }
        // Host.next drains every started intent and opens only the last one that names a screen.
        Activity next = Host.next();
        if (next != null) {
            if ((next.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                screens.clear();
            }
            // Screens are popped and finished until no screen of the new one's class is left, the
            // old instance included, before the new one is pushed.
            while ((next.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                    && screens.stream().anyMatch(screen -> screen.getClass() == next.getClass())) {
                screens.pop().finish();
            }
            screens.push(next);
            // Recursion follows screens that start another at once; returning makes only the last
            // settle print.
            settle();
            return;
        }
        // Drops screens finished by back or by the app itself.
        while (!screens.isEmpty() && screens.peek().isFinishing()) {
            screens.pop();
        }
        if (screens.isEmpty()) {
            System.out.println("(the app closed; its launcher icon opens it again)");
            screens.push(Host.launch(Dashboard.class, new Intent()));
            settle();
            return;
        }
        Activity screen = screens.peek();
        System.out.println("==== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
        print(top(), "");
        // Only toasts beyond the count already printed are shown.
        for (; toasts < ShadowToast.shownToastCount(); toasts++) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Notifications are read in posting order, and the index carries on across calls.
        List<Notification> shown = shadowOf((NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        for (; notifications < shown.size(); notifications++) {
            Notification n = shown.get(notifications);
            System.out.println("notification: " + n.extras.get(Notification.EXTRA_TITLE) + " / " + n.extras.get(Notification.EXTRA_TEXT));
        }
        if (asked != null) {
            System.out.println("(the app asks the device for a picture: \"pick FILE\" chooses one)");
        }
    }

    /** The gallery's part, as FeedJobsTest does it: the file's bytes behind a content uri, RESULT_OK with that uri. */
    private void pick(String file) throws IOException {
        // Without a pending request this throws, and run prints the error.
        if (asked == null) {
            throw new IllegalStateException("the app asks for no picture");
        }
        // The pre-increment numbers uris from 1: the first pick ends in /1, the second in /2.
        Uri uri = Uri.parse("content://media/external/images/media/" + ++picked);
        // The whole file is read now and served when the app opens the uri through its content
        // resolver; a missing file throws IOException.
        shadowOf(asker.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(Files.readAllBytes(Paths.get(file))));
        ShadowActivity.IntentForResult request = asked;
        // Cleared before the result is delivered, so a request the app makes in response is stored
        // afresh.
        asked = null;
        shadowOf(asker).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private View top() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog hides the screen beneath it from find and print.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screens.peek().getWindow().getDecorView();
    }

    private View find(String idName, int n) {
        // Resolves the name in the app's package; an unknown name gives 0, which matches no view.
        int id = screens.peek().getResources().getIdentifier(idName, "id", screens.peek().getPackageName());
        List<View> found = new ArrayList<>();
        collect(top(), id, found);
        return found.get(n);
    }

    /**
     * Depth-first with each parent before its children, so the index in find follows layout order.
     */
    private void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private void print(View view, String indent) {
        // A hidden view is skipped together with all its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Views with no id print no #name.
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            // An empty EditText shows its hint in parentheses, e.g. "(Enter name)".
            String shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText().toString() : "(" + text.getHint() + ")";
            String checked = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "";
            String error = text.getError() != null ? "  <- " + text.getError() : "";
            // TextViews with neither text nor id are left out.
            if (shown.length() > 0 || id.length() > 0) {
                System.out.println(indent + checked + shown.replace("\n", " ") + (id.isEmpty() ? "" : "  #" + id) + error);
            }
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            String id = view.getId() > 0 ? "  #" + view.getResources().getResourceEntryName(view.getId()) : "";
            System.out.println(indent + "[picture]" + id);
        } else if (view instanceof ViewGroup) {
            // A ListView's rows are indented two more spaces than the list.
            String more = view instanceof ListView ? indent + "  " : indent;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), more);
            }
        }
    }
}
