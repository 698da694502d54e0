/*
 * Drives the sign-in, sign-up and sign-out screens under Robolectric through the shared `Host`
 * helper. Fields are filled and buttons clicked. The helpers then wait for either a started screen
 * or a new toast, and the outcome is judged by the member id kept in the login preferences. The
 * sign-in checks rely on a seeded account with member id MS1001 existing on the backend.
 */
package com.example.user.meet_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The cast throws `ClassCastException` if the id names a view that is not an `EditText`.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String memberId() {
        // The empty default stands for "nobody signed in" in every assertion that compares with
        // "".
        return Host.app().getSharedPreferences("my_prefs_userlogin", 0).getString("memberid", "");
    }

    private static Activity signInOnDashboard(String username, String password) throws Exception {
        Dashboard dashboard = Host.launch(Dashboard.class, null);
        type(dashboard, R.id.login_et_number, username);
        type(dashboard, R.id.login_et_password, password);
        // The count is taken before the click so that the wait below can tell a toast raised by
        // this click from one left over by an earlier step.
        int toasts = ShadowToast.shownToastCount();
        dashboard.findViewById(R.id.login_btn).performClick();
        // Both outcomes must end the wait, because a refused sign-in only shows a toast and starts
        // nothing. In that case the test expects `Host.next()` to yield null.
        Host.waitFor(() -> shadowOf(Host.app()).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
        return Host.next();
    }

    @Test
    public void signInRefusesAnEmptyFieldAndAWrongPasswordThenOpensHome() throws Exception {
        Dashboard dashboard = Host.launch(Dashboard.class, null);
        dashboard.findViewById(R.id.login_btn).performClick();
        assertEquals("Empty Field", ShadowToast.getTextOfLatestToast());

        // A wrong password must leave no started screen, show the error toast and leave the stored
        // member id empty.
        assertEquals(null, signInOnDashboard("alice", "wrong"));
        assertEquals("wrong number or Password", ShadowToast.getTextOfLatestToast());
        assertEquals("", memberId());

        assertTrue(signInOnDashboard("alice", "alice123") instanceof Home_activity);
        assertEquals("MS1001", memberId());
        String kept = Host.app().getSharedPreferences("my_prefs_userlogin", 0).getString("pswd", "");
        // The stored password must be present but must not contain the typed text, so the screen
        // keeps it in some changed form. The stored value is the assertion message, so a failure
        // shows what was kept.
        assertTrue(kept, !kept.isEmpty() && !kept.contains("alice123"));

        // Opening the sign-in screen again while signed in must forward straight to Home.
        Host.launch(Dashboard.class, null);
        assertEquals(Home_activity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createAnAccountThatCanSignIn() throws Exception {
        Dashboard dashboard = Host.launch(Dashboard.class, null);
        dashboard.findViewById(R.id.btn_create_acc).performClick();
        Signup_activity signup = (Signup_activity) Host.next();
        signup.findViewById(R.id.btn_signup).performClick();
        assertEquals("Empty Field", ShadowToast.getTextOfLatestToast());

        // Prefixes "555" to the last seven digits of `nanoTime`. For example, 123456789012 %
        // 10000000 = 6789012 gives "5556789012", so each run signs up a fresh username.
        String username = "555" + System.nanoTime() % 10000000;
        type(signup, R.id.et_signup_firstname, "Dana");
        type(signup, R.id.et_signup_lastname, "Lee");
        type(signup, R.id.et_signup_username, username);
        type(signup, R.id.et_signup_email, "dana@example.com");
        type(signup, R.id.et_signup_password, "dana-pw");
        type(signup, R.id.et_signup_trpassword, "4444");
        signup.findViewById(R.id.btn_signup).performClick();
        // A successful sign-up closes the screen. The toast then carries the new member id, which
        // starts with "MS".
        assertTrue(Host.waitFor(signup::isFinishing));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Account created, member id MS"));

        Signup_activity again = Host.launch(Signup_activity.class, null);
        // Filler values fill every other field, so only the reused username can make this second
        // sign-up fail.
        for (int id : new int[]{R.id.et_signup_firstname, R.id.et_signup_lastname, R.id.et_signup_email, R.id.et_signup_trpassword}) {
            type(again, id, "x");
        }
        type(again, R.id.et_signup_username, username);
        type(again, R.id.et_signup_password, "other");
        again.findViewById(R.id.btn_signup).performClick();
        // Polls the toast text, because the duplicate answer arrives some time after the click.
        assertTrue(Host.waitFor(() -> "Username already exists".equals(ShadowToast.getTextOfLatestToast())));

        assertTrue(signInOnDashboard(username, "dana-pw") instanceof Home_activity);
        assertTrue(memberId().startsWith("MS"));
    }

    @Test
    public void signOutFromTheDrawerTheIconOrBack() throws Exception {
        // Runs the same check for the drawer item and the icon. It signs in again on each pass,
        // because signing out empties the member id.
        for (int way : new int[]{R.id.nav_logout, R.id.logout_iv}) {
            Host.signIn("MS1001", "Alice");
            Home_activity home = Host.launch(Home_activity.class, null);
            home.findViewById(way).performClick();
            assertEquals(Dashboard.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
            assertEquals("", memberId());
        }
        Host.signIn("MS1001", "Alice");
        Home_activity home = Host.launch(Home_activity.class, null);
        // Pressing back on Home also signs out: the screen finishes and the member id is cleared.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals("", memberId());
    }
}
