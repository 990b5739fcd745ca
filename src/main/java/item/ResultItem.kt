package item

import app.server.ProductInfo
import model.ResultDetail

/**
 * The one row of the product result: type 0 loading, 1 the scanned code, 2 the product card.
 */
class ResultItem(
    val type: Int,
    val text: String? = null,
    val detail: ResultDetail? = null,
    val product: ProductInfo? = null
)
