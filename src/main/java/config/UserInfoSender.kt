/*
 * Stores the install's ids through UserInfoStore, then logs both under the user_id tag with
 * LogUtil.logLong.
 */
package config

import app.log.LogUtil

/**
 * Hands the install's ids on once the remote config is fetched. There is no user server here, so
 * they are kept with UserInfoStore and written to the log.
 */
object UserInfoSender {
    fun send(info: UserInfo) {
        UserInfoStore.instance.save(info)
        LogUtil.logLong("firebaseId=${info.firebaseId} adId=${info.adId}", "user_id")
    }
}
