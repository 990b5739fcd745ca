/*
 * Holds two policy page URLs as public static strings and builds an explicit Intent that opens
 * PolicyQRsimpleActivity from a given Context.
 */
package app.launch;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.alvatia.core.activity.PolicyQRsimpleActivity;

/**
 * Helpers for policy-related Intents.
 */
public class PolicyLinks {

    /**
     * These fields are not final, so any code can reassign them at runtime and later readers see
     * the new value.
     */
    public static String privacyPolicyUrl = "https://app.example/privacypolicy.html";
    public static String euPrivacyPolicyUrl = "https://app.example//eu_privacypolicy.html";

    @NonNull
    public static Intent createPolicyIntent(@NonNull Context context) {
        return new Intent(context, PolicyQRsimpleActivity.class);
    }

}
