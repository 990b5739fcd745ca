package app.qr.model

import creator.BaseCreator
import creator.BarcodeType

/**
 * Opens the stored YouTube link; a bare channel or user name opens its page on youtube.com.
 */
class YoutubeModel(
    private var link: String = ""
) : BaseCreator(BarcodeType.Youtube) {

    override fun launch() {
        val url: String = if (link.contains("youtube.com") || link.contains("youtu.be")) {
            link.trim()
        } else {
            "https://www.youtube.com/@$link"
        }
        super.openUrl(url)
    }
}
