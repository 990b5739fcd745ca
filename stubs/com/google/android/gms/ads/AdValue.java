/* Stand-in for the Google Mobile Ads SDK (not served here): every load reports no fill. */
package com.google.android.gms.ads;

public final class AdValue {
    private final int precisionType;
    private final long valueMicros;

    /**
     * The currency code is dropped, though the SDK's AdValue returns it from getCurrencyCode.
     */
    public AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.valueMicros = valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
