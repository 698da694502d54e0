/*
 * Exercises the blog's question-and-answer screens and the announcement screens under Robolectric.
 * A question is posted through a dialog, the refreshed list is checked and a question is opened.
 * An answer is posted to a question opened directly by intent. The announcement list is read and
 * one entry is opened. `loaded` waits for a list's adapter, because lists are filled only after
 * their data arrives. Expected texts and counts come from backend seed data.
 */
package com.example.user.meet_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlogJobsTest {

    /**
     * The cast throws if the id does not name a `TextView`.
     */
    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static ListView loaded(android.app.Activity screen, int id) {
        ListView list = screen.findViewById(id);
        // `waitFor` returns false if the adapter never appears, and `assertTrue` turns that into a
        // test failure instead of a later null-pointer error.
        assertTrue(Host.waitFor(() -> list.getAdapter() != null));
        return list;
    }

    @Test
    public void blogListsPostsAQuestionAndOpensOne() throws Exception {
        Host.signIn("MS1001", "Alice");
        Meet_social_blog_activity blog = Host.launch(Meet_social_blog_activity.class, null);
        ListView list = loaded(blog, R.id.list_blog);
        int before = list.getAdapter().getCount();
        assertTrue(before > 0);

        // The `nanoTime` suffix makes the title unique to this run, so the row-0 checks below can
        // only match the post just made.
        String title = "Where is the meetup? " + System.nanoTime();
        blog.findViewById(R.id.feed).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tittlke_et)).setText(title);
        ((EditText) dialog.findViewById(R.id.secrptnsend_et)).setText("Saturday, I hope");
        dialog.findViewById(R.id.snd_postblg).performClick();
        // Sending the question restarts the blog screen. The flag check asserts that the restart
        // does not clear the task, so the back stack is kept.
        assertTrue(Host.waitFor(() -> shadowOf(Host.app()).peekNextStartedActivity() != null));
        assertEquals(0, shadowOf(Host.app()).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Meet_social_blog_activity again = (Meet_social_blog_activity) Host.next();
        ListView updated = loaded(again, R.id.list_blog);
        // The count grows by exactly one, and the new question is the first row, shown under the
        // poster's full name.
        assertEquals(before + 1, updated.getAdapter().getCount());
        assertEquals(title, ((TextView) Host.row(updated, 0).findViewById(R.id.tittle_bloggg)).getText().toString());
        assertEquals("Alice Martin", ((TextView) Host.row(updated, 0).findViewById(R.id.nameblg)).getText().toString());

        // Passing row 0's view and position 0 opens the answer screen for that question, which
        // shows the same title.
        updated.performItemClick(Host.row(updated, 0), 0, 0);
        Meet_social_blog_anshwer question = (Meet_social_blog_anshwer) Host.next();
        assertEquals(title, text(question, R.id.shwquestn_tv));
    }

    @Test
    public void answerAQuestion() {
        String question = "How do I withdraw my balance?";
        // The answer screen reads the question from the "tittle" extra and its owner from the
        // "member_id" extra, so both are supplied here.
        Intent open = new Intent().putExtra("tittle", question).putExtra("member_id", "MS1003");
        Meet_social_blog_anshwer answer = Host.launch(Meet_social_blog_anshwer.class, open);
        ((EditText) answer.findViewById(R.id.et_anshwr_cmnt)).setText("Fill in the bank form after your transaction password");
        answer.findViewById(R.id.submt_q_answr).performClick();
        assertTrue(Host.waitFor(answer::isFinishing));
        // "answers?" makes the final s optional, so both "1 answer" and "3 answers" match. Any
        // count is accepted, because earlier runs may have added answers.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Answer posted: this question now has \\d+ answers?"));
    }

    @Test
    public void announcementsListAndViewOne() throws Exception {
        Annoucement_activity announcements = Host.launch(Annoucement_activity.class, null);
        ListView list = loaded(announcements, R.id.lv_admin_list_annoucement);
        // Exactly three announcements are seeded, and the first is the welcome entry.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Welcome to Meet Social", ((TextView) Host.row(list, 0).findViewById(R.id.tv_annoucement_annoucement)).getText().toString());

        // The tap goes to a view inside row 1, not to the list item, and it opens that row's
        // announcement.
        Host.row(list, 1).findViewById(R.id.tv_middlename_downline).performClick();
        Member_view_annoucement_activity view = (Member_view_annoucement_activity) Host.next();
        assertEquals("Connect to Earn is live", text(view, R.id.tittle_tv));
        assertTrue(text(view, R.id.newtext).startsWith("Subscribe with an E-pin"));
    }
}
