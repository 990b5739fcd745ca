package app.qr.model

import creator.BaseCreator
import creator.BarcodeType

/**
 * Opens the stored link for an Instagram QR result. Equality, hash code and toString use only the
 * link.
 */
class InstagramModel(
    private var link: String = ""
) : BaseCreator(BarcodeType.Instagram){


    override fun generateCode() {
        setCode(if (isInstagramLink(link)) link.trim() else "instagram://user?username=$link")
    }

    override fun launch() {
        val url: String = if (isInstagramLink(link)) {
            link.trim()
        } else {
            "instagram://user?username=$link"
        }

        super.openUrl(url)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InstagramModel) return false

        if (this.link != other.link) return false

        return true
    }

    override fun hashCode(): Int {
        return this.link.hashCode()
    }


    override fun toString(): String {
        return "CreateInstagramModel(link=$link)"
    }
}
