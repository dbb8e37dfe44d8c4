/*
 * The start: does the phone's part and no more. It puts the Play Store stand-in up with the
 * referrer given as -Dreferrer, starts the app as a fresh process would, prints the app's log and
 * the tid stored, then taps the icon as the home screen does and prints the URL that opens.
 * Run: mvn -q test -Dtest=Launcher -Dreferrer='utm_source=ads&tid=42'
 */
package slot.coin.pum.wom.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import com.android.vending.PlayStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /** Robolectric made the app before the Play Store was up: start it again, as a new process. */
    static void startApp() {
        RuntimeEnvironment.getApplication().onCreate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The settings file that the app keeps the tid in. */
    static SharedPreferences settings() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.APP_SETTINGS), Context.MODE_PRIVATE);
    }

    static String storedTid() {
        return settings().getString("tid", null);
    }

    /** Taps the app's icon, as the home screen does, and returns the address it opens. */
    static Uri tapIcon() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        Uri opened = shadowOf(activity).getNextStartedActivity().getData();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    @Test
    public void start() {
        PlayStore.install(System.getProperty("referrer", ""));
        startApp();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        System.out.println("stored tid: " + storedTid());
        System.out.println("opens: " + tapIcon());
    }
}
