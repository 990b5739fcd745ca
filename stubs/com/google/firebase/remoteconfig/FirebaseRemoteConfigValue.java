// Stand-in for Firebase Remote Config's value type (see FirebaseRemoteConfig).
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    /**
     * Only asString is declared here; Firebase's interface also has asBoolean, asLong, asDouble
     * and asByteArray.
     */
    String asString();
}
