package app.qr.model

import creator.BaseCreator
import creator.BarcodeType

/**
 * Opens the stored link for a Twitter QR result. Equality, hash code and toString use only the
 * link.
 */
class TwitterModel(
        private var link: String = ""
) : BaseCreator(BarcodeType.Twitter) {


    override fun generateCode() {
        setCode(if (isTwitterLink(link)) link.trim() else "twitter://user?screen_name=$link")
    }

    override fun launch() {
        val url: String = if (isTwitterLink(link)) {
            link.trim()
        } else {
            "twitter://user?screen_name=$link"
        }

        super.openUrl(url)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TwitterModel) return false

        if (link != other.link) return false

        return true
    }

    override fun hashCode(): Int {
        return link.hashCode()
    }
    override fun toString(): String {
        return "CreateTwitterModel(link=$link)"
    }

}
