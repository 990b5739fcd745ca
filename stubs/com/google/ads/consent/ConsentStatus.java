/* Stand-in for the Google Consent SDK (not served here): its consent states. */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
