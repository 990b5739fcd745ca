/*
 * Result for a one-dimensional barcode whose text no richer parser claimed. It keeps the code's
 * text unchanged and reports format BarCode.
 */
package parse.result;

import parse.ParseResult;
import parse.ResultFormat;

/**
 * A 1D barcode that is no product code (Code 128, Code 39, ITF, ...): the code text itself.
 */
public final class ParsedProductModel extends ParseResult {
    private final String productId;

    public ParsedProductModel(String productId) {
        super(ResultFormat.BarCode);
        this.productId = productId;
    }

    @Override
    public String getValue() {
        // The text is shown exactly as read, with no normalisation.
        return this.productId;
    }

    public final String getProductId() {
        return this.productId;
    }
}
