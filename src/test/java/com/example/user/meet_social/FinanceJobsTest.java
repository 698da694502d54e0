/*
 * Robolectric tests of the finance screens: each test signs a member in through Host, launches a
 * screen, clicks its buttons and checks field errors, toasts and started screens. Shown balances
 * are compared with what balance() reads straight from the backend, so each check holds even while
 * balances change between runs. The tests share backend state: the withdrawal lowers MS1002's
 * balance by 10, the wallet payment lowers MS1001's by 100, and the e-pin test expects its pin
 * unused when it starts.
 */
package com.example.user.meet_social;

import static com.example.user.meet_social.AccountJobsTest.type;
import static com.example.user.meet_social.BlogJobsTest.loaded;
import static com.example.user.meet_social.BlogJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FinanceJobsTest {
    /**
     * Base URL of the member finance endpoints; balance() appends the endpoint name to it.
     */
    static final String FINANCE = "http://app.example/meet_social_api/memberfinance/";

    static String balance(String memberId) throws Exception {
        // Parses the answer as JSON and returns get_account_info.final_bal as a string, so it
        // matches the screen text exactly; an answer without those keys throws JSONException and
        // fails the test.
        return new JSONObject(Host.post(FINANCE + "account_info", "member_id", memberId))
                .getJSONObject("get_account_info").getString("final_bal");
    }

    static boolean toast(String text) {
        // Runs the main looper for up to 15 seconds; equals on the expected text is false while no
        // toast has been shown yet.
        return Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void accountInfoShowsMemberIdAndBalance() throws Exception {
        // The sign-in has to be stored before launch so the screen finds the member id when it is
        // created.
        Host.signIn("MS1003", "Carol");
        Account_info_actvity info = Host.launch(Account_info_actvity.class, null);
        // The member id is checked at once, but the balance only inside waitFor, because it
        // arrives from the server.
        assertEquals("Member id :- MS1003", text(info, R.id.memberid_transactn));
        String expected = "Available balance  :- " + balance("MS1003");
        assertTrue(Host.waitFor(() -> text(info, R.id.balancetransactn).equals(expected)));
    }

    @Test
    public void withdrawAsksTheTransactionPasswordThenTheBankForm() throws Exception {
        Host.signIn("MS1002", "Bob");
        Withdraw_amount_activty withdraw = Host.launch(Withdraw_amount_activty.class, null);
        EditText password = withdraw.findViewById(R.id.et_transactionpassw);
        withdraw.findViewById(R.id.btn_sbmt_).performClick();
        // String.valueOf turns the CharSequence error into a string, and a missing error into
        // "null".
        assertEquals("required", String.valueOf(password.getError()));
        password.setText("9999");
        withdraw.findViewById(R.id.btn_sbmt_).performClick();
        assertTrue(toast("wrong Transaction password"));
        password.setText("2222");
        withdraw.findViewById(R.id.btn_sbmt_).performClick();
        // The password check is asynchronous, so the test waits for the next screen to be queued
        // before opening it with Host.next.
        assertTrue(Host.waitFor(() -> shadowOf(Host.app()).peekNextStartedActivity() != null));

        Withdraw_amount_nextpage_activity form = (Withdraw_amount_nextpage_activity) Host.next();
        String shown = "Your Available Balance :- " + balance("MS1002");
        assertTrue(Host.waitFor(() -> text(form, R.id.tv_am).equals(shown)));
        // The starting balance is read before any withdrawal, so the later checks measure each
        // attempt's effect on it.
        double balance = Double.parseDouble(balance("MS1002"));
        form.findViewById(R.id.with_btn).performClick();
        // Clicking with every field empty gives the toast at once, with no server round trip.
        assertEquals("Empty Field", ShadowToast.getTextOfLatestToast());

        int[] fields = {R.id.et_withdraw_firstname, R.id.et_withdraw_lastname, R.id.et_withdraw_Accountname,
                R.id.et_withdraw_acc_num, R.id.et_withdraw_bankname, R.id.et_withdraw_branmchname, R.id.et_withdraw_switcode};
        for (int field : fields) {
            type(form, field, "Bob Singh 001");
        }
        // One more than the balance, e.g. 250.0 gives "251.0", must be refused and leave the
        // backend balance as it was.
        type(form, R.id.et_withdraw_amount, String.valueOf(balance + 1));
        form.findViewById(R.id.with_btn).performClick();
        assertTrue(Host.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Insufficient balance")));
        assertEquals(balance, Double.parseDouble(balance("MS1002")), 0.001);

        type(form, R.id.et_withdraw_amount, "10");
        form.findViewById(R.id.with_btn).performClick();
        assertTrue(Host.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Withdraw request of 10 accepted")));
        // An accepted request of 10 lowers the balance by exactly 10, within 0.001.
        assertEquals(balance - 10, Double.parseDouble(balance("MS1002")), 0.001);
    }

    @Test
    public void connectToEarnChecksTheReferralThenOpensPayment() throws Exception {
        Host.signIn("MS1001", "Alice");
        Connect_to_earn_Activity connect = Host.launch(Connect_to_earn_Activity.class, null);
        // Choosing "no" fills the referral field with the member's own id.
        connect.findViewById(R.id.radio_no).performClick();
        assertEquals("MS1001", text(connect, R.id.et_connect_to_pay));

        connect.findViewById(R.id.radio_yes).performClick();
        type(connect, R.id.et_connect_to_pay, "MS9999");
        connect.findViewById(R.id.btn_sbmt_cnnt).performClick();
        assertTrue(toast("Reff Id Not Valid."));
        // Peek returns null when the rejected id left no screen queued.
        assertEquals(null, shadowOf(Host.app()).peekNextStartedActivity());

        type(connect, R.id.et_connect_to_pay, "MS1002");
        connect.findViewById(R.id.btn_sbmt_cnnt).performClick();
        assertTrue(Host.waitFor(() -> shadowOf(Host.app()).peekNextStartedActivity() != null));
        // Unlike peek, getNextStartedActivity takes the intent off the queue.
        Intent payment = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Paymenttype.class.getName(), payment.getComponent().getClassName());
        assertEquals("MS1002", payment.getStringExtra("reff_id"));
    }

    private static Paymenttype payment(String referral) {
        // Opens Paymenttype with the reff_id extra that Connect_to_earn_Activity is expected to
        // send.
        return Host.launch(Paymenttype.class, new Intent().putExtra("reff_id", referral));
    }

    @Test
    public void payByEpinOnceOrByWallet() throws Exception {
        Host.signIn("MS1001", "Alice");
        Paymenttype pay = payment("MS1002");
        pay.findViewById(R.id.pay_e_pinbtn).performClick();
        // The e-pin button must show the pin form before it can be used.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.payepinlinear).getVisibility());
        pay.findViewById(R.id.submit_poin).performClick();
        assertEquals("Empty Field", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.insert_et, "EP-4821-7730");
        type(pay, R.id.confirm_et, "EP-4821-7731");
        pay.findViewById(R.id.submit_poin).performClick();
        assertEquals("pin mismatch", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.confirm_et, "EP-4821-7730");
        pay.findViewById(R.id.submit_poin).performClick();
        assertTrue(toast("Your registration has been successfully"));
        // A successful registration finishes the payment screen.
        assertTrue(pay.isFinishing());

        Paymenttype reuse = payment("MS1002");
        type(reuse, R.id.insert_et, "EP-4821-7730");
        type(reuse, R.id.confirm_et, "EP-4821-7730");
        reuse.findViewById(R.id.submit_poin).performClick();
        // The same pin used a second time must be refused.
        assertTrue(toast("Invalid or used E-pin"));

        Paymenttype wallet = payment("MS1002");
        wallet.findViewById(R.id.pay_e_walletbtn).performClick();
        type(wallet, R.id.et_mem_id, "MS1001");
        type(wallet, R.id.et_passd, "alice123");
        type(wallet, R.id.et_confrmpd, "0000");
        wallet.findViewById(R.id.sbm_wallt).performClick();
        // A wrong transaction password is refused before any money moves.
        assertTrue(toast("Username or Password not match"));
        // Read after the refused attempt, so the drop of 100 is tied to the successful payment.
        double before = Double.parseDouble(balance("MS1001"));
        type(wallet, R.id.et_confrmpd, "1111");
        wallet.findViewById(R.id.sbm_wallt).performClick();
        assertTrue(toast("successfully pay"));
        assertEquals(before - 100, Double.parseDouble(balance("MS1001")), 0.001);
    }

    @Test
    public void subscriberListShowsWhoPaidWithTheMembersReferral() throws Exception {
        // Seeds a payment by MS1002 that names MS1003 as referral; the count of 1 below assumes no
        // other payment names MS1003.
        Host.post("https://backend.example/meet_social_api/member/paymenttype", "pin_no", "EP-5902-1184",
                "reff_id", "MS1003", "member_id", "MS1002", "email", "", "username", "MS1002");
        Host.signIn("MS1003", "Carol");
        Subscriber_activity subscribers = Host.launch(Subscriber_activity.class, null);
        ListView list = loaded(subscribers, R.id.lv_subscriver);
        assertEquals(1, list.getAdapter().getCount());
        // Host.row builds row 0 fresh from the adapter, so its texts are read without the list
        // being laid out.
        assertEquals("MS1002", ((TextView) Host.row(list, 0).findViewById(R.id.tv_subsc)).getText().toString());
        assertEquals("MS1003", ((TextView) Host.row(list, 0).findViewById(R.id.tv_sponsor)).getText().toString());
    }

    @Test
    public void yourSubscriberListScreenOpens() {
        // Only checks that the screen builds and has a content view.
        assertNotNull(Host.launch(Your_subscribr_list_activity.class, null).findViewById(android.R.id.content));
    }
}
