/*
 * Stand-in for the Play Store's install-referrer service, which this machine lacks. It puts a
 * com.android.vending package with that service on the Robolectric device, so that the real
 * InstallReferrerClient binds to it and reads the referrer given here.
 */
package com.android.vending;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

public final class PlayStore extends IGetInstallReferrerService.Stub {
    private static final ComponentName SERVICE = new ComponentName("com.android.vending",
            "com.google.android.finsky.externalreferrer.GetInstallReferrerService");

    private final String referrer;

    private PlayStore(String referrer) {
        this.referrer = referrer;
    }

    /** Answers the client's request with the referrer that the app was installed from. */
    @Override
    public Bundle c(Bundle request) {
        Bundle details = new Bundle();
        details.putString("install_referrer", referrer);
        return details;
    }

    /** Installs the Play Store, serving the given referrer, on the device of this test. */
    public static void install(String referrer) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = SERVICE.getPackageName();
        // The oldest Play Store that the client accepts.
        info.setLongVersionCode(80837300);
        packageManager.installPackage(info);
        packageManager.addServiceIfNotPresent(SERVICE);
        packageManager.addIntentFilterForService(SERVICE,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindService(SERVICE, new PlayStore(referrer));
    }
}
