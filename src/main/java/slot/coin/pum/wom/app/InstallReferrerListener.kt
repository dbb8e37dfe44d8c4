package slot.coin.pum.wom.app

import android.content.SharedPreferences
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

class InstallReferrerListener(
    private val referrerClient: InstallReferrerClient,
    private val preferences: SharedPreferences
) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        try {
            if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) return
            val response = referrerClient.installReferrer // Get the install referrer response
            val referrerUrl = response.installReferrer // Get the referrer URL

            // The referrer is split into key=value pairs on '&'. A part without '=' maps to
            // itself, later duplicate keys win, and values are not URL-decoded.
            val referrer = referrerUrl
                .split("&") // Split the URL by '&'
                .map {
                    val split = it.split("=") // Split each part by '='
                    split.first() to split.last() // Create a pair of key-value
                }
                .toMap() // Convert the list of pairs to a map

            if (referrer.containsKey("tid")) {
                val tid = referrer["tid"] // Get the tracking ID from the referrer map

                // Only a non-blank tid is stored, so blank values leave earlier data untouched.
                if (!tid.isNullOrBlank()) preferences.edit().putString("tid", tid).apply() // Save the tracking ID to shared preferences
            }
        } catch (e: Exception) { e.printStackTrace() } // Print the stack trace if an exception occurs
        finally { referrerClient.endConnection() } // Disconnect the referrer client
    }

    override fun onInstallReferrerServiceDisconnected() {}
}
