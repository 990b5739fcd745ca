/* Stand-in for the AdMob mediation adapter of the Mobile Ads SDK (not served here): a key for network extras. */
package com.google.ads.mediation.admob;

/**
 * This class has no body, unlike the SDK's AdMobAdapter, which is a working mediation adapter.
 */
public final class AdMobAdapter {
}
