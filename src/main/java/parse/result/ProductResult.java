/*
 * Holds a product code as given, together with a normalized form, tagged PRODUCT. getValue reports
 * productId and never the normalized form, yet both fields take part in equals and hashCode, so
 * two results that show the same value can still be unequal.
 */
package parse.result;

import static kotlin.jvm.internal.Intrinsics.areEqual;

import parse.ParseResult;
import parse.ResultFormat;

public final class ProductResult extends ParseResult {
    private final String normalizedProductId;
    private final String productId;

    public ProductResult(String productId, String normalizedProductId) {
        super(ResultFormat.PRODUCT);
        this.productId = productId;
        this.normalizedProductId = normalizedProductId;
    }

    @Override
    public String getValue() {
        return this.productId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProductResult)) {
            return false;
        }
        ProductResult productResult = (ProductResult) obj;
        if (!areEqual(this.productId, productResult.productId) || !areEqual(this.normalizedProductId, productResult.normalizedProductId)) {
            return false;
        }
        return true;
    }

    public final String getNormalizedProductId() {
        return this.normalizedProductId;
    }

    @Override
    public int hashCode() {
        String str = this.productId;
        int i = 0;
        // The result is productId's hash times 31 plus normalizedProductId's hash, with each null
        // counting as 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.normalizedProductId;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        // The labels productID and normalizedProductID differ from the field names.
        return "ParseProductModel(productID=" + this.productId + ", normalizedProductID=" + this.normalizedProductId + ")";
    }
}
