package app.qr.model

import creator.BaseCreator
import creator.BarcodeType

class FacebookModel(
        private var link: String = ""
) : BaseCreator(BarcodeType.Facebook) {

    override fun generateCode() {
        // The fallback inserts link untrimmed, so any surrounding spaces stay in the code.
        setCode(if (isFacebookLink(link)) link.trim() else "fb://profile/$link")
    }

    override fun launch() {
        val url: String = if (isFacebookLink(link)) {
            link.trim()
        } else {
            "fb://profile/$link"
        }
        super.openUrl(url)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FacebookModel) return false

        if (link != other.link) return false

        return true
    }

    override fun hashCode(): Int {
        return link.hashCode()
    }


    override fun toString(): String {
        return "CreateFacebookModel(link=$link)"
    }

}
