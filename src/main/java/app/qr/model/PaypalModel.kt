/*
 * Turns link into a PayPal address for both the barcode and launching. It prefixes a paypal.me
 * URL, trimming link on both paths, when link is not already recognised as a PayPal link.
 */
package app.qr.model

import creator.BaseCreator
import creator.BarcodeType

class PaypalModel(private var link: String) : BaseCreator(BarcodeType.Paypal) {


    override fun generateCode() {
        setCode(if (isPaypalLink(link)) link.trim() else "https://www.paypal.me/${link.trim()}")
    }

    override fun launch() {
        var url = link.trim()

        //并非正确链接时 创建一个
        if (!isPaypalLink(link)) {
            url = "https://www.paypal.me/$url"
        }

        super.openUrl(url)
    }


}
