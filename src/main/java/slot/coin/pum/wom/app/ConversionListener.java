/*
 * Receives attribution and conversion callbacks from the AppsFlyer SDK and only writes them to the
 * log: successful results are printed one key/value entry per line, failures as a single error
 * line; nothing is stored or passed back to the app.
 */
package slot.coin.pum.wom.app;

import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

final class ConversionListener implements AppsFlyerConversionListener{

    @Override
    public void onAppOpenAttribution(Map<String, String> map) {
        // A null map is skipped, so nothing is logged for it.
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                Log.d("AppsFlyer_5.0.0","onAppOpen_attribute: " + entry.getKey() + " = " + entry.getValue());
            }
        }
    }

    @Override
    public void onAttributionFailure(String str) {
        Log.e("AppsFlyer_5.0.0","error onAttributionFailure :  " + str);
    }


    @Override
    public void onConversionDataSuccess(Map<String, Object> map) {
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Log.i("AppsFlyer_5.0.0","conversion_attribute:  " + entry.getKey() + " = " + entry.getValue());
            }
        }
    }

    @Override
    public void onConversionDataFail(String str) {
        Log.e("AppsFlyer_5.0.0","error onAttributionFailure :  " + str);
    }
}
