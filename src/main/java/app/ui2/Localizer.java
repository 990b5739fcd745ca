/*
 * Turns a product code's three-digit prefix into a country name. Only the EAN-13 and UPC-A format
 * names pass the first check. The prefix is then read as a number and searched in a table of
 * ranges, and the first range that holds it gives a two-letter region. Locale names that region in
 * the first language of the configuration, and any failure along the way gives null.
 */
package app.ui2;

import android.content.Context;

import java.util.Locale;

/**
 * Names the country a product code was issued in, from its GS1 prefix (the first three digits of
 * an EAN-13 / UPC-A code), in the language of the context.
 */
public final class Localizer {
    /** GS1 prefix ranges and the ISO country of each, "first-last:CC" or "prefix:CC". */
    private static final String[] PREFIXES = {
            "000-019:US", "030-039:US", "060-139:US", "300-379:FR", "380:BG", "383:SI", "385:HR",
            "387:BA", "389:ME", "400-440:DE", "450-459:JP", "460-469:RU", "470:KG", "471:TW",
            "474:EE", "475:LV", "476:AZ", "477:LT", "478:UZ", "479:LK", "480:PH", "481:BY",
            "482:UA", "484:MD", "485:AM", "486:GE", "487:KZ", "488:TJ", "489:HK", "490-499:JP",
            "500-509:GB", "520-521:GR", "528:LB", "529:CY", "530:AL", "531:MK", "535:MT", "539:IE",
            "540-549:BE", "560:PT", "569:IS", "570-579:DK", "590:PL", "594:RO", "599:HU",
            "600-601:ZA", "603:GH", "604:SN", "608:BH", "609:MU", "611:MA", "613:DZ", "615:NG",
            "616:KE", "618:CI", "619:TN", "620:TZ", "621:SY", "622:EG", "624:LY", "625:JO",
            "626:IR", "627:KW", "628:SA", "629:AE", "640-649:FI", "690-699:CN", "700-709:NO",
            "729:IL", "730-739:SE", "740:GT", "741:SV", "742:HN", "743:NI", "744:CR", "745:PA",
            "746:DO", "750:MX", "754-755:CA", "759:VE", "760-769:CH", "770-771:CO", "773:UY",
            "775:PE", "777:BO", "778-779:AR", "780:CL", "784:PY", "786:EC", "789-790:BR",
            "800-839:IT", "840-849:ES", "850:CU", "858:SK", "859:CZ", "860:RS", "865:MN", "867:KP",
            "868-869:TR", "870-879:NL", "880:KR", "884:KH", "885:TH", "888:SG", "890:IN", "893:VN",
            "896:PK", "899:ID", "900-919:AT", "930-939:AU", "940-949:NZ", "955:MY", "958:MO",
    };

    private Localizer() {
    }

    /**
     * The country name for a product code's prefix, or null when the format carries no country
     * (only EAN-13 and UPC-A do) or the prefix is not a country's.
     */
    public static String localize(Context context, String formatName, String prefix) {
        // The names are compared exactly, so "ean_13" or null returns null.
        if (!"EAN_13".equals(formatName) && !"UPC_A".equals(formatName)) {
            return null;
        }
        int code;
        try {
            // Leading zeros are fine: "020" reads as 20. A prefix that is not a number returns
            // null, and a longer string such as "4501" parses but falls outside every range.
            code = Integer.parseInt(prefix);
        } catch (NumberFormatException e) {
            return null;
        }
        for (String entry : PREFIXES) {
            String[] rangeAndCountry = entry.split(":");
            // A single prefix has no dash, so range holds one element and first equals last:
            // "380:BG" covers only 380.
            String[] range = rangeAndCountry[0].split("-");
            int first = Integer.parseInt(range[0]);
            int last = Integer.parseInt(range[range.length - 1]);
            // For "450" the "450-459:JP" entry matches, and Japan's name is returned. For 20 no
            // range holds it, and the loop ends with null.
            if (code >= first && code <= last) {
                Locale locale = context.getResources().getConfiguration().getLocales().get(0);
                return new Locale("", rangeAndCountry[1]).getDisplayCountry(locale);
            }
        }
        return null;
    }
}
