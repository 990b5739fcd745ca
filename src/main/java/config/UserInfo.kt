package config

/** The ids that identify this install: Firebase's instance id and the advertising id. */
data class UserInfo(val firebaseId: String?, val adId: String?)
