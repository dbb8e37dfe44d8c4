package slot.coin.pum.wom.app;

import static org.junit.Assert.assertEquals;

import com.android.vending.PlayStore;
import com.appsflyer.AppsFlyerProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startInitsAppsFlyerAndStoresReferrerTid() {
        // Install comes first, because startApp reruns onCreate and idles the main looper so the
        // referrer read can finish.
        PlayStore.install("utm_source=ads&tid=42");
        Launcher.startApp();
        assertEquals("YOUR_APPSFLYER_DEV_KEY",
                AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.AF_KEY));
        assertEquals("42", Launcher.storedTid());
    }
}
