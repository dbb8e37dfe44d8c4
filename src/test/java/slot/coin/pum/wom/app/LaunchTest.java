/*
 * Taps the launcher icon and checks the URL that opens. The country comes from the SIM when one is
 * set and otherwise from the locale's three-letter code. The device is the upper-cased build
 * brand, and tid is added only once one is stored.
 */
package slot.coin.pum.wom.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.android.vending.PlayStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/**
 * The fr-rFR qualifier fixes the locale, so the fallback country is FRA.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-rFR")
public class LaunchTest {
    @Before
    public void brand() {
        ShadowBuild.setBrand("acme");
    }

    @Test
    public void opensSiteWithSimCountryDeviceAndStoredTid() {
        // The SIM ISO "de" is expected upper-cased to DE, and it takes precedence over the locale.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("de");
        Launcher.settings().edit().putString("tid", "7").commit();
        assertEquals("https://example.com/?country=DE&device=ACME&tid=7", Launcher.tapIcon().toString());
    }

    @Test
    public void withoutTidUsesLocaleCountryAndLaterLaunchGetsReferrerTid() {
        PlayStore.install("utm_source=ads&tid=42");
        // The first tap has no tid yet; it does leave 42 stored, so the second URL carries it.
        assertEquals("https://example.com/?country=FRA&device=ACME", Launcher.tapIcon().toString());
        assertEquals("42", Launcher.storedTid());
        assertEquals("https://example.com/?country=FRA&device=ACME&tid=42", Launcher.tapIcon().toString());
    }
}
