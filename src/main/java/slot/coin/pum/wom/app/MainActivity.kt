package slot.coin.pum.wom.app

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import com.android.installreferrer.api.InstallReferrerClient
import com.google.androidbrowserhelper.trusted.LauncherActivity
import java.util.Locale

class MainActivity : LauncherActivity() {
    @SuppressLint("DefaultLocale")
    private fun getDeviceBrand(): String {
        return Build.BRAND
            .uppercase(Locale.getDefault()) // Converts the device brand to uppercase
    }

    @SuppressLint("DefaultLocale")
    private fun getCountryCode(): String {
        // The fallbacks run in order: SIM, network, locale ISO3, locale country, then the first
        // configuration locale. The result may be two or three letters and may still be empty.
        var countryCode: String
        val telephonyManager =
            getSystemService(TELEPHONY_SERVICE) as TelephonyManager? // Get system telephony service
        countryCode = if (telephonyManager != null) {
            val simCountryIso = telephonyManager.simCountryIso // Get the SIM country ISO
            // If SIM country ISO is not empty, convert it to uppercase
            if (simCountryIso.isNotEmpty()) simCountryIso.uppercase(Locale.getDefault())
            // If SIM country ISO is empty, try to get the network country ISO and convert to uppercase
            else telephonyManager
                .networkCountryIso.uppercase(Locale.getDefault())
        } else {
            "" // Set country code to empty string if telephony manager is null
        }

        // If country code is still empty, try to get the ISO3 country code from the default locale
        if (countryCode.isEmpty()) countryCode = Locale.getDefault().getISO3Country().uppercase(Locale.getDefault())
        // If country code is still empty, try to get the country code from the default locale
        if (countryCode.isEmpty()) countryCode = Locale.getDefault().country.uppercase(Locale.getDefault())
        // If country code is still empty, try to get the ISO3 country code from the configuration locales
        if (countryCode.isEmpty() && resources.configuration.locales.size() > 0) countryCode = resources.configuration
            .locales[0].getISO3Country()

        return countryCode // Return the country code
    }

    /**
     * Country and device are appended on every launch; tid only once one has been stored.
     */
    override fun getLaunchingUrl(): Uri {
        val launchingUrl = super.getLaunchingUrl() // Get the URI from the superclass

        val sharedPreferences =
            getSharedPreferences(getString(R.string.APP_SETTINGS), MODE_PRIVATE) // Get shared preferences

        val tid = sharedPreferences.getString("tid", "") // Get the tracking ID from shared preferences

        val uri = launchingUrl
            .buildUpon()
            .appendQueryParameter("country", getCountryCode()) // Append the country code parameter to the URI
            .appendQueryParameter("device", getDeviceBrand()) // Append the device brand parameter to the URI

        // With no stored tid, the referrer lookup runs asynchronously. What it saves applies only
        // to later launches, not to the URL built here.
        if (tid.isNullOrBlank()) {
            val referrerClient = InstallReferrerClient.newBuilder(this).build() // Build the install referrer client
            referrerClient.startConnection(
                InstallReferrerListener(
                    referrerClient,
                    sharedPreferences
                )
            ) // Start the connection to the install referrer service

        } else uri.appendQueryParameter("tid", tid) // Append the tracking ID parameter to the URI

        return uri.build() // Build the final URI
    }
}
