/*
 * Fetches product details for a keyword over HTTP. loadDataIOThread moves the work to
 * Dispatchers.IO and calls requestProduct. requestProduct builds form fields with buildParams,
 * encodes them with buildMultipartBody, POSTs them, decrypts the reply through DecryptNative,
 * checks it with parseSuccess and maps it with parseProduct. Every failure is logged and ends as
 * null, and the object holds no mutable state.
 */
package app.server

import android.content.Context
import android.os.Build
import androidx.appcompat.app.a.DecryptNative
import app.common2.LanguageHelper
import app.log.LogUtil
import app.log.Logger
import prefs.ThemeState
import app.ui2.AppVersion
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

object AmazonNetRequest {

    /**
     * Returns null on any network, decryption or parse failure, and when either the HTTP status or
     * the JSON code is not 200; the blocking I/O never runs on the caller's dispatcher.
     */
    suspend fun loadDataIOThread(context: Context, keyword: String?): ProductInfo? {
        return withContext(Dispatchers.IO) {
            requestProduct(context, keyword)
        }
    }

    /**
     * This boundary must match the Content-Type header set in requestProduct. Values are written
     * raw, so no field value may contain it.
     */
    private const val BOUNDARY = "------***&&^&$%5123"

    /**
     * The keyword may be null. A HashMap keeps no fixed order, so the part order in the body is
     * not stable.
     */
    private fun buildParams(context: Context, keyword: String?): Map<String, String?> {
        val jsonObject = JSONObject()
        val params: MutableMap<String, String?> = HashMap()
        params["keyword"] = keyword
        params["status"] = "1"
        // lang comes from the app's chosen language index, while lang_os and country come from the
        // device's default locale.
        jsonObject.put("lang", LanguageHelper.INSTANCE.localeForIndex(ThemeState.languageIndex).getLanguage())
        jsonObject.put("lang_os", LanguageHelper.INSTANCE.getDefaultLocale(context).getLanguage())
        jsonObject.put("country", LanguageHelper.INSTANCE.getDefaultLocale(context).getCountry())
        jsonObject.put("pkg", context.getPackageName())
        jsonObject.put("app_version", AppVersion.getVersionName(context))
        jsonObject.put("os", Build.VERSION.RELEASE)
        jsonObject.put("brand", Build.BRAND)
        jsonObject.put("device", Build.DEVICE)
        val sb = jsonObject.toString()
        params["param"] = sb
        return params
    }

    /**
     * Each entry becomes a part made of a CRLF, "--" plus the boundary, a CRLF, the disposition
     * header, a blank line and then the value. The body closes with "--" plus the boundary plus
     * "--". For example, {keyword=shoe} yields CRLF--B CRLF Content-Disposition: form-data;
     * name="keyword" CRLF CRLF shoe CRLF--B-- CRLF, where B is the boundary. A null value is
     * appended as the text "null".
     */
    private fun buildMultipartBody(params: Map<String, String?>): String {
        val stringBuilder = StringBuilder()
        val set: Set<*> = params.keys
        for (key in set) {
            stringBuilder.append("\r\n").append("--").append(BOUNDARY)
            stringBuilder.append("\r\n")
            stringBuilder.append("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n")
            stringBuilder.append(params[key])
        }
        stringBuilder.append("\r\n").append("--").append(BOUNDARY).append("--").append("\r\n")
        return stringBuilder.toString()
    }

    /**
     * Only a JSON code of exactly 200 counts as success. A missing key or a reply that is not JSON
     * is logged and gives false.
     */
    private fun parseSuccess(response: String): Boolean {
        try {
            val json = JSONObject(response)
            val code = json.getInt("code")
            return code == 200
        } catch (e: Exception) {
            Logger.instance.log(e, "商品信息数据解析异常")
        }
        return false
    }

    private fun requestProduct(context: Context, keyword: String?): ProductInfo? {
        var responseCode: Int
        var urlConnection: HttpURLConnection? = null
        var outputStream: OutputStream? = null
        var inputStreamReader: InputStreamReader? = null
        try {
            //使用URL打开一个HTTP连接
            val connection = URL(DecryptNative.getAmazonBaseUrlString()).openConnection()
            urlConnection = connection as HttpURLConnection
            //是否从httpUrlConnection读入
            urlConnection.setDoInput(true)
            // The body is written below; the JVM's HttpURLConnection refuses it without this.
            urlConnection.setDoOutput(true)
            //设置连接超时时间和读取超时时间
            urlConnection.setConnectTimeout(10000)
            // Both the connect and read timeouts are 10 seconds.
            urlConnection.setReadTimeout(10000)
            urlConnection.requestMethod = "POST"
            urlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$BOUNDARY")
            val params = buildParams(context, keyword)
            val multipartStr = buildMultipartBody(params)
            //获取httpURLConnection的输出流
            outputStream = urlConnection.outputStream
            val postBody = multipartStr.toByteArray(charset("UTF-8"))
            outputStream.write(postBody)
            outputStream.flush()
            // Any status other than 200 skips reading the body, so the method returns null.
            responseCode = urlConnection.getResponseCode()
            if (responseCode == 200) {
                val inputStream = urlConnection.inputStream
                inputStreamReader = InputStreamReader(inputStream)
                // The reply is read in 8 KiB chunks until read returns -1, and only the count
                // filled by each read is appended.
                val buffer = CharArray(8 * 1024)
                var count = -1
                val stringBuilder = StringBuilder()
                while (inputStreamReader.read(buffer).also { count = it } != -1) {
                    stringBuilder.append(buffer, 0, count)
                }
                val responseStr = stringBuilder.toString()
                // The result stays empty if decryption throws, so the isNotEmpty check below sends
                // control on to return null.
                var result = ""
                try {
                    result = DecryptNative.decryptString(context, responseStr)
                } catch (e: Throwable) {
                    Logger.instance.log(e, "rdserr")
                }
                if (result.isNotEmpty()) {
                    val isSuccess = parseSuccess(result)
                    if (isSuccess) {
                        return parseProduct(result)
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.instance.log(e, "商品信息获取异常")
        } finally {
            // The finally block also runs after the early return of a parsed product, so the
            // connection is disconnected and both streams are closed on every path.
            urlConnection?.disconnect()
            try {
                inputStreamReader?.close()
                outputStream?.close()
            } catch (e2: IOException) {
                e2.printStackTrace()
            }
        }
        return null
    }

    /**
     * data.item is required, and so are offers and summaries inside it; if any is missing, the
     * outer catch logs the error and returns null. The image, title, prices and both URLs fall
     * back to "" or 0.0 when absent.
     */
    private fun parseProduct(result: String?): ProductInfo? {
        try {
            val json = JSONObject(result)
            val data = json.getJSONObject("data")
            val info = data.getJSONObject("item")

            var imageUrl = ""
            try {
                val images = info.getJSONObject("images")
                val primary = images.getJSONObject("primary")
                val medium = primary.getJSONObject("medium")
                imageUrl = medium.getString("url")
            } catch (e1: JSONException) {
                // ignore
            }

            var title = ""
            try {
                val iteminfo = info.getJSONObject("iteminfo")
                val family = iteminfo.getJSONObject("title")
                title = family.getString("displayvalue")
            } catch (e1: JSONException) {
                // ignore
            }

            val offers = info.getJSONObject("offers")
            val summaries = offers.getJSONObject("summaries")
            // A missing lowest or highest price stays 0.0, so it cannot be told apart from a real
            // zero amount.
            var minPrice = 0.0
            try {
                val min = summaries.getJSONObject("lowestprice")
                minPrice = min.getDouble("amount")
            } catch (e1: JSONException) {
                // ignore
            }
            var maxPrice = 0.0
            try {
                val max = summaries.getJSONObject("highestprice")
                maxPrice = max.getDouble("amount")
            } catch (e1: JSONException) {
                // ignore
            }

            var amazonSearchUrl = ""
            try {
                amazonSearchUrl = data.getString("searchurl")
            } catch (e1: JSONException) {
                // ignore
            }

            var amazonDetailUrl = ""
            try {
                amazonDetailUrl = info.getString("detailpageurl")
            } catch (e1: JSONException) {
                // ignore
            }

            // The product is logged through logLong before it is returned.
            val productInfo =
                ProductInfo(imageUrl, title, minPrice, maxPrice, amazonSearchUrl, amazonDetailUrl)
            LogUtil.logLong("加载结果 $productInfo", "ProductLog")
            return productInfo
        } catch (e: Exception) {
            Logger.instance.log(e, "商品信息数据解析异常")
        }
        return null
    }
}
