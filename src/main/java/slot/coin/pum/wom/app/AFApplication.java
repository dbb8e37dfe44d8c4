/*
 * Starts attribution tracking when the process is created and asynchronously fetches the install
 * referrer, whose tid parameter ReferrerListener saves into the app's private settings file named
 * by the APP_SETTINGS string resource.
 */
package slot.coin.pum.wom.app;

import android.app.Application;
import android.content.SharedPreferences;

import com.android.installreferrer.api.InstallReferrerClient;
import com.appsflyer.AppsFlyerLib;

public final class AFApplication extends Application {
    private final String devKey = "YOUR_APPSFLYER_DEV_KEY";


    @Override
    public void onCreate() {
        super.onCreate();
        ConversionListener conversionListener = new ConversionListener();
        // The SDK is initialised with the listener before tracking starts, so conversion callbacks
        // reach ConversionListener.
        AppsFlyerLib.getInstance().init(this.devKey, conversionListener, this);
        AppsFlyerLib.getInstance().startTracking(this);
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.APP_SETTINGS), MODE_PRIVATE);
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new ReferrerListener(referrerClient, sharedPreferences));
    }
}
