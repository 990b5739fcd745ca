/*
 * generateCode and launch both use youtubeUrl, so the stored code and the opened page always
 * match.
 */
package app.qr.model

import creator.BaseCreator
import creator.BarcodeType

/**
 * A YouTube link; a bare channel name becomes the link of its page on youtube.com.
 */
class YoutubeModel(
    private var link: String = ""
) : BaseCreator(BarcodeType.Youtube) {

    override fun generateCode() {
        setCode(youtubeUrl())
    }

    override fun launch() {
        super.openUrl(youtubeUrl())
    }

    private fun youtubeUrl(): String =
        if (link.contains("youtube.com") || link.contains("youtu.be")) link.trim() else "https://www.youtube.com/@${link.trim()}"
}
