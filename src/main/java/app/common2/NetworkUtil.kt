/*
 * Reports whether any network known to the ConnectivityManager is connected, returning true at the
 * first connected one and false when none is or when any call throws.
 */
package app.common2

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {
    fun isNetworkAvailable(context: Context): Boolean {
        return try {
            val mgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            for (network in mgr.allNetworks) {
                if (mgr.getNetworkInfo(network)?.isConnected == true) {
                    return true
                }
            }
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
