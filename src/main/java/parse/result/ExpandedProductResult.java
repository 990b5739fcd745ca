/*
 * Holds fields read from a product code as plain strings, plus a string map under uncommonAIs,
 * tagged PRODUCT. Nothing here parses or checks any of them: the constructors only store what they
 * are given, and getValue returns rawText unchanged. The other fields are private and, apart from
 * rawText, have no getter, so inside the class they are read only by equals, hashCode and
 * toString. All fifteen fields take part in equality and hashing, so two results with the same
 * rawText but different extracted fields are unequal.
 */
package parse.result;

import static kotlin.jvm.internal.Intrinsics.areEqual;

import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;
import parse.ParseResult;
import parse.ResultFormat;

public final class ExpandedProductResult extends ParseResult {
    private final String bestBeforeDate;
    private final String expirationDate;
    private final String lotNumber;
    private final String packagingDate;
    private final String price;
    private final String priceCurrency;
    private final String priceIncrement;
    private final String productId;
    private final String productionDate;
    private final String rawText;
    private final String sscc;
    /**
     * Compared through areEqual, which falls to Map.equals, so two maps with the same entries
     * match whatever their order or implementation; a null map and an empty map do not match.
     */
    private final Map<String, String> uncommonAIs;
    private final String weight;
    private final String weightIncrement;
    private final String weightType;

    public ExpandedProductResult() {
        // 32767 is 2^15 - 1, one bit for each of the fifteen parameters, so every field, the map
        // included, becomes null.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 32767, null);
    }

    /**
     * Parameters are positional and their order differs from the field declarations: rawText comes
     * first and uncommonAIs last. Callers must keep this order, since thirteen neighbouring
     * parameters are all String and a swap would not be caught at compile time.
     */
    public ExpandedProductResult(String rawText, String productId, String sscc, String lotNumber, String productionDate, String packagingDate, String bestBeforeDate, String expirationDate, String weight, String weightType, String weightIncrement, String price, String priceIncrement, String priceCurrency, Map<String, String> uncommonAIs) {
        super(ResultFormat.PRODUCT);
        this.rawText = rawText;
        this.productId = productId;
        this.sscc = sscc;
        this.lotNumber = lotNumber;
        this.productionDate = productionDate;
        this.packagingDate = packagingDate;
        this.bestBeforeDate = bestBeforeDate;
        this.expirationDate = expirationDate;
        this.weight = weight;
        this.weightType = weightType;
        this.weightIncrement = weightIncrement;
        this.price = price;
        this.priceIncrement = priceIncrement;
        this.priceCurrency = priceCurrency;
        this.uncommonAIs = uncommonAIs;
    }

    // Each bit set in i replaces the matching argument with its default value.
    public ExpandedProductResult(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, String str12, String str13, String str14, Map map, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Every default is null. Bit 1 selects rawText and bit 16384, which is 2^14, selects the
        // map.
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : str3, (i & 8) != 0 ? null : str4, (i & 16) != 0 ? null : str5, (i & 32) != 0 ? null : str6, (i & 64) != 0 ? null : str7, (i & 128) != 0 ? null : str8, (i & 256) != 0 ? null : str9, (i & 512) != 0 ? null : str10, (i & 1024) != 0 ? null : str11, (i & 2048) != 0 ? null : str12, (i & 4096) != 0 ? null : str13, (i & 8192) != 0 ? null : str14, (i & 16384) != 0 ? null : map);
    }

    @Override
    public String getValue() {
        // Only the unparsed input is reported, so the extracted fields never reach the value.
        return this.rawText;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExpandedProductResult)) {
            return false;
        }
        ExpandedProductResult expandedProductResult = (ExpandedProductResult) obj;
        // The checks run in constructor order and stop at the first field that differs; two nulls
        // count as equal.
        if (!areEqual(this.rawText, expandedProductResult.rawText) || !areEqual(this.productId, expandedProductResult.productId) || !areEqual(this.sscc, expandedProductResult.sscc) || !areEqual(this.lotNumber, expandedProductResult.lotNumber) || !areEqual(this.productionDate, expandedProductResult.productionDate) || !areEqual(this.packagingDate, expandedProductResult.packagingDate) || !areEqual(this.bestBeforeDate, expandedProductResult.bestBeforeDate) || !areEqual(this.expirationDate, expandedProductResult.expirationDate) || !areEqual(this.weight, expandedProductResult.weight) || !areEqual(this.weightType, expandedProductResult.weightType) || !areEqual(this.weightIncrement, expandedProductResult.weightIncrement) || !areEqual(this.price, expandedProductResult.price) || !areEqual(this.priceIncrement, expandedProductResult.priceIncrement) || !areEqual(this.priceCurrency, expandedProductResult.priceCurrency) || !areEqual(this.uncommonAIs, expandedProductResult.uncommonAIs)) {
            return false;
        }
        return true;
    }

    public final String getRawText() {
        return this.rawText;
    }

    @Override
    public int hashCode() {
        String str = this.rawText;
        int i = 0;
        // Folds the fields in constructor order, multiplying by 31 before each addition, with null
        // as 0. Example: with only rawText set to "a", whose hash is 97, and every other field
        // null, the result is 97 times 31^14, wrapped to int.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.productId;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.sscc;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.lotNumber;
        int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.productionDate;
        int hashCode5 = (hashCode4 + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.packagingDate;
        int hashCode6 = (hashCode5 + (str6 != null ? str6.hashCode() : 0)) * 31;
        String str7 = this.bestBeforeDate;
        int hashCode7 = (hashCode6 + (str7 != null ? str7.hashCode() : 0)) * 31;
        String str8 = this.expirationDate;
        int hashCode8 = (hashCode7 + (str8 != null ? str8.hashCode() : 0)) * 31;
        String str9 = this.weight;
        int hashCode9 = (hashCode8 + (str9 != null ? str9.hashCode() : 0)) * 31;
        String str10 = this.weightType;
        int hashCode10 = (hashCode9 + (str10 != null ? str10.hashCode() : 0)) * 31;
        String str11 = this.weightIncrement;
        int hashCode11 = (hashCode10 + (str11 != null ? str11.hashCode() : 0)) * 31;
        String str12 = this.price;
        int hashCode12 = (hashCode11 + (str12 != null ? str12.hashCode() : 0)) * 31;
        String str13 = this.priceIncrement;
        int hashCode13 = (hashCode12 + (str13 != null ? str13.hashCode() : 0)) * 31;
        String str14 = this.priceCurrency;
        int hashCode14 = (hashCode13 + (str14 != null ? str14.hashCode() : 0)) * 31;
        Map<String, String> map = this.uncommonAIs;
        if (map != null) {
            i = map.hashCode();
        }
        return hashCode14 + i;
    }

    @Override
    public String toString() {
        // The labels productID and ParseExpandedProductModel differ from the field and class
        // names, and the map is printed through its own toString.
        return "ParseExpandedProductModel(rawText=" + this.rawText + ", productID=" + this.productId + ", sscc=" + this.sscc + ", lotNumber=" + this.lotNumber + ", productionDate=" + this.productionDate + ", packagingDate=" + this.packagingDate + ", bestBeforeDate=" + this.bestBeforeDate + ", expirationDate=" + this.expirationDate + ", weight=" + this.weight + ", weightType=" + this.weightType + ", weightIncrement=" + this.weightIncrement + ", price=" + this.price + ", priceIncrement=" + this.priceIncrement + ", priceCurrency=" + this.priceCurrency + ", uncommonAIs=" + this.uncommonAIs + ")";
    }
}
