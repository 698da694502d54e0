package com.example.user.meet_social;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** Does the host's part for the app under Robolectric, for the tests and the start class alike. */
class Host {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A member who signed in before: what Dashboard keeps of the login. */
    static void signIn(String memberId, String firstName) {
        app().getSharedPreferences("my_prefs_userlogin", 0).edit()
                .putString("memberid", memberId).putString("firstname", firstName).commit();
    }

    /** Another member's doing, straight to the backend: POST name/value pairs, returns the answer. */
    static String post(String url, String... pairs) {
        HashMap<String, String> data = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        return new Registeruserclass().sendPostRequest(url, data);
    }

    /** A list's row as the list draws it. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** What the system does when an activity binds SinchService: hands it the real service's binder. */
    static void bindSinchService() {
        SinchService service = Robolectric.setupService(SinchService.class);
        ShadowApplication shadow = shadowOf(app());
        shadow.setComponentNameAndServiceForBindService(new ComponentName(app(), SinchService.class), service.onBind(null));
    }

    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen the app asked for last, or returns null when it asked for none (a device's request is no screen). */
    static Activity next() throws ClassNotFoundException {
        Intent intent = null;
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            intent = i.getComponent() != null ? i : intent;
        }
        if (intent == null) {
            return null;
        }
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Runs the main looper, as the device would, until the condition holds (background work and servers answer). */
    static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
