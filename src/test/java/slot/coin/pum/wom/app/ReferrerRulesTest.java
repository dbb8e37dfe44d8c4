package slot.coin.pum.wom.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.vending.PlayStore;

import java.util.List;
import java.util.function.BiFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReferrerRulesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = Launcher.settings();

    /** The tid stored after the listener reads the referrer; a null referrer means no Play Store. */
    private String storedAfter(BiFunction<InstallReferrerClient, SharedPreferences, InstallReferrerStateListener> listener,
                               String earlier, String referrer) {
        // Putting null is the same as removing the key, so a null earlier value starts with no tid
        // at all.
        settings.edit().putString("tid", earlier).commit();
        if (referrer != null) {
            PlayStore.install(referrer);
        }
        InstallReferrerClient client = InstallReferrerClient.newBuilder(app).build();
        // Each listener needs the client as well as the settings, which is why both constructors
        // are passed as BiFunctions.
        client.startConnection(listener.apply(client, settings));
        // Binding and the listener callback are posted to the main looper, so nothing is stored
        // until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return Launcher.storedTid();
    }

    @Test
    public void bothListenersKeepOnlyANonBlankTid() {
        for (BiFunction<InstallReferrerClient, SharedPreferences, InstallReferrerStateListener> listener :
                List.<BiFunction<InstallReferrerClient, SharedPreferences, InstallReferrerStateListener>>of(
                        ReferrerListener::new, InstallReferrerListener::new)) {
            // With no Play Store and no earlier tid, nothing is expected stored.
            assertNull(storedAfter(listener, null, null));
            // A blank tid is expected to leave the earlier "1" in place.
            assertEquals("1", storedAfter(listener, "1", "utm_source=ads&tid= "));
            // When tid repeats, the last value, "2", is expected to win.
            assertEquals("2", storedAfter(listener, null, "tid=1&tid=2"));
            // A referrer without a tid parameter stores nothing.
            assertNull(storedAfter(listener, null, "utm_source=ads"));
        }
    }
}
