/*
 * Reads the Play install referrer string once the referrer service connects, parses it as an
 * ampersand-separated query, and saves a non-blank tid value into the preferences passed in by the
 * application. The connection is closed after every setup result, including errors.
 */
package slot.coin.pum.wom.app;

import android.content.SharedPreferences;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

final class ReferrerListener implements InstallReferrerStateListener {
    final InstallReferrerClient client;
    final SharedPreferences preferences;

    ReferrerListener(InstallReferrerClient client, SharedPreferences preferences) {
        this.client = client;
        this.preferences = preferences;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        try {
            // Returning here still runs the finally block, so the connection is ended on failure
            // codes too.
            if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) return;
            ReferrerDetails details = this.client.getInstallReferrer();
            String referrerUrl = details.getInstallReferrer();
            // Split the referrer query string into key/value pairs
            List<String> parts = StringsKt.split(referrerUrl, new String[]{"&"}, false, 0);
            Collection<Pair<String, String>> pairs = new ArrayList<>(parts.size());
            for (String part : parts) {
                List<String> keyValue = StringsKt.split(part, new String[]{"="}, false, 0);
                // A part without '=' yields the same text as key and value, and for 'a=b=c' the
                // key is 'a' and the value 'c'.
                pairs.add(new Pair<>(CollectionsKt.first(keyValue), CollectionsKt.last(keyValue)));
            }
            // If a key repeats, the later pair wins; for example 'x=1&tid=42' becomes {x=1,
            // tid=42} and stores '42'.
            Map<String, String> params = MapsKt.toMap(pairs);
            if (params.containsKey("tid")) {
                String tid = params.get("tid");
                if (tid != null && !StringsKt.isBlank(tid)) {
                    preferences.edit().putString("tid", tid).apply();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            this.client.endConnection();
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
