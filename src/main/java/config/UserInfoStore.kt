/*
 * Writes the two ids to preferences under fixed keys through one shared instance; a null id is
 * stored as empty text.
 */
package config

import app.common2.PrefsManager

/** Keeps the install's UserInfo in the app's preferences. */
class UserInfoStore private constructor() {

    fun save(info: UserInfo) {
        PrefsManager.getInstance().putValue("pk_user_firebase_id", info.firebaseId ?: "")
        PrefsManager.getInstance().putValue("pk_user_ad_id", info.adId ?: "")
    }

    companion object {
        val instance = UserInfoStore()
    }
}
