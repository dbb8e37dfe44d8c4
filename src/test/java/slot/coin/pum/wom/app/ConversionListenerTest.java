/*
 * Feeds ConversionListener null maps, one-entry maps and two error strings, then compares the log
 * under its tag. Each entry is written as its numeric priority followed by its message.
 */
package slot.coin.pum.wom.app;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConversionListenerTest {
    @Test
    public void logsEachAttributeAndErrorsButNothingForNullMaps() {
        ConversionListener listener = new ConversionListener();
        // Null maps are expected to log nothing, so only four entries should remain.
        listener.onAppOpenAttribution(null);
        listener.onConversionDataSuccess(null);
        listener.onAppOpenAttribution(Map.of("media_source", "ads"));
        listener.onConversionDataSuccess(Map.of("is_first_launch", true));
        listener.onAttributionFailure("timeout");
        listener.onConversionDataFail("no network");
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppsFlyer_5.0.0")) {
            // item.type is the Android log priority: 3 is debug, 4 info and 6 error.
            logged.add(item.type + " " + item.msg);
        }
        // Matching is exact, including the double space after "conversion_attribute:" and the
        // shared onAttributionFailure prefix on both error callbacks.
        assertEquals(List.of(
                "3 onAppOpen_attribute: media_source = ads",
                "4 conversion_attribute:  is_first_launch = true",
                "6 error onAttributionFailure :  timeout",
                "6 error onAttributionFailure :  no network"), logged);
    }
}
