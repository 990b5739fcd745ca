package app.server

/**
 * A product found by the product lookup. text is the product's page, which the shop button opens.
 */
data class ProductInfo(
    val imageUrl: String,
    val title: String,
    val minPrice: Double,
    val maxPrice: Double,
    val searchUrl: String,
    val text: String
)
