/*
 * Builds HTTP requests against the host named by the host_api string resource and hands their
 * replies to callbacks. Use is two-step: get, post or upload builds, logs and stores a request and
 * returns this Api, then execute or a getResponse overload sends it. execute only logs the
 * outcome, while each getResponse overload unwraps a JSON envelope through BaseResponseModel and
 * calls success or fail on its listener. Both steps share the request field, so sending before
 * building does nothing and building again replaces the earlier request. Network-level errors in
 * the getResponse overloads all go through handleOnError, which picks the fail message.
 */
package com.lorridor.xtend.connection

import android.content.Context
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.ANRequest
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.OkHttpResponseAndStringRequestListener
import com.google.gson.Gson
import com.lorridor.xtend.R
import java.io.File
import okhttp3.Response
import org.json.JSONObject

class Api(private var context: Context?) {

    /**
     * Set by the last builder call and read by every sending method and its callbacks for logging;
     * stays null until a builder runs.
     */
    private var request: ANRequest<*>? = null

    /**
     * Turns the numeric method code of a built request into a name for logs: 0 to 5 map to GET,
     * POST, PUT, DELETE, HEAD and PATCH, and any other value, including null, reads as OPTIONS.
     */
    private fun getMethod(method: Int?): String {
        return when (method) {
            0 -> "GET"
            1 -> "POST"
            2 -> "PUT"
            3 -> "DELETE"
            4 -> "HEAD"
            5 -> "PATCH"
            else -> "OPTIONS"
        }
    }

    /**
     * The same three headers go on every request; a new map is built per call and is also passed
     * to the request log.
     */
    private fun getHeaders(): Map<String, String> {
        return mapOf(
                "Content-Type" to "application/x-www-form-urlencoded",
                "Version-Code" to 149000000.toString(),
                "Version-Name" to "3.0.0"
        )
    }

    /**
     * Builds a GET with optional query parameters; nothing is sent until execute or getResponse is
     * called.
     */
    fun get(path: String, query: Map<String, String>? = null): Api {

        this.request = AndroidNetworking.get(context?.getString(R.string.host_api) + path)
                .addHeaders(getHeaders())
                .addQueryParameter(query)
                .setTag("request")
                .build()

        Logger.printLogRequest(request?.getUrl(), path, getMethod(request?.method), query, null, getHeaders())
        return this
    }

    /**
     * Like the other get, but also fills pathParam into placeholders in path; pathParam itself is
     * not passed to the request log.
     */
    fun get(path: String, pathParam: Map<String, String>, query: Map<String, String>?): Api {

        this.request = AndroidNetworking.get(context?.getString(R.string.host_api) + path)
                .addHeaders(getHeaders())
                .addPathParameter(pathParam)
                .addQueryParameter(query)
                .setTag("request")
                .build()

        Logger.printLogRequest(request?.getUrl(), path, getMethod(request?.method), query, null, getHeaders())
        return this
    }

    /**
     * Sends param as a form-encoded body.
     */
    fun post(path: String, param: Map<String, Any>): Api {
        this.request = AndroidNetworking.post(context?.getString(R.string.host_api) + path)
                .addHeaders(getHeaders())
                .addBodyParameter(param as Map<String, String>?)
                .setTag("request")
                .build()

        Logger.printLogRequest(request?.getUrl(), path, getMethod(request?.method), param, null, getHeaders())
        return this
    }

    /**
     * With files present the request is multipart, carrying files and parameter as parts; with
     * files null it becomes a form POST of parameter alone, and only this second form gets the
     * "request" tag.
     */
    fun upload(path: String, parameter: Map<String, String>?, files: Map<String, File>?): Api {
        this.request = if (files != null) {
            AndroidNetworking.upload(context?.getString(R.string.host_api) + path)
                    .addHeaders(getHeaders())
                    .addMultipartFile(files)
                    .addMultipartParameter(parameter)
                    .build()
        } else {
            AndroidNetworking.post(context?.getString(R.string.host_api) + path)
                    .addHeaders(getHeaders())
                    .addBodyParameter(parameter)
                    .setTag("request")
                    .build()
        }
        Logger.printLogRequest(request?.getUrl(), path, getMethod(request?.method), parameter, files, getHeaders())
        return this
    }

    /**
     * Fire-and-forget send: both outcomes are only logged, and no caller is notified.
     */
    fun execute() {
        request?.getAsOkHttpResponseAndString(object : OkHttpResponseAndStringRequestListener {
            override fun onResponse(okHttpResponse: Response?, response: String?) {
                Logger.printLogSuccess(okHttpResponse?.code(), request?.url, getMethod(request?.method), okHttpResponse?.message(), response)
            }

            override fun onError(anError: ANError?) {
                val code = anError?.errorCode
                val errorBody = anError?.errorBody
                Logger.printLogBad(code, request?.url, getMethod(request?.method), anError?.message,
                    errorBody?.toString()
                )

            }
        })
    }

    /**
     * Expects a reply like {"error_code":"0","data":{...}}: the envelope is checked first, then
     * only the data object is deserialized into classOfT. For {"error_code":"3","error_msg":"x"}
     * the listener gets fail("x"), and a missing error_msg falls back to ERROR_MESSAGE_500.
     */
    fun <T> getResponse(classOfT: Class<T>, apiListener: ApiListener<in T>) {
        request?.getAsOkHttpResponseAndString(object : OkHttpResponseAndStringRequestListener {
            override fun onResponse(okHttpResponse: Response?, response: String?) {
                Logger.printLogSuccess(okHttpResponse?.code(), request?.url, getMethod(request?.method), okHttpResponse?.message(), response)

                // Any exception while parsing, such as a body that isn't a JSON object or a
                // successful reply without a data object, is caught below and reported as
                // ERROR_MESSAGE_500.
                try {
                    val baseResponse = Gson().fromJson(response, BaseResponseModel::class.java)
                    val jsonObject = JSONObject(response)

                    if (requestSuccess(baseResponse)) {
                        val data = jsonObject.getJSONObject("data")
                        apiListener.success(Gson().fromJson(data.toString(), classOfT))
                    } else {
                        apiListener.fail(baseResponse.error_msg
                            ?: ApiHelper.ERROR_MESSAGE_500
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    apiListener.fail(ApiHelper.ERROR_MESSAGE_500)
                }
            }

            override fun onError(anError: ANError?) {
                apiListener.fail(handleOnError(anError))
            }
        })
    }

    /**
     * Passes the raw body through with no envelope check, so a reply carrying a non-zero
     * error_code still reaches success as text.
     */
    fun getResponse(apiListener: ApiStringListener) {
        request?.getAsOkHttpResponseAndString(object : OkHttpResponseAndStringRequestListener {
            override fun onResponse(okHttpResponse: Response?, response: String?) {
                Logger.printLogSuccess(okHttpResponse?.code(), request?.url, getMethod(request?.method), okHttpResponse?.message(), response)

                try {
                    // A null or empty body counts as failure, which also guarantees response is
                    // non-null at the !! below.
                    if (response.isNullOrEmpty()) {
                        apiListener.fail(ApiHelper.ERROR_MESSAGE_500)
                    } else {
                        apiListener.success(response!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    apiListener.fail(ApiHelper.ERROR_MESSAGE_500)
                }
            }

            override fun onError(anError: ANError?) {
                apiListener.fail(handleOnError(anError))
            }
        })
    }

    /**
     * List form of the envelope reply: data must be a JSON array of objects, each deserialized
     * into classOfT in array order; a non-object element makes getJSONObject throw, ending in
     * fail(ERROR_MESSAGE_500).
     */
    fun <T> getResponse(classOfT: Class<T>, apiListener: ApiListListener<T>) {
        request?.getAsOkHttpResponseAndString(object : OkHttpResponseAndStringRequestListener {
            override fun onResponse(okHttpResponse: Response?, response: String?) {
                Logger.printLogSuccess(okHttpResponse?.code(), request?.url, getMethod(request?.method), okHttpResponse?.message(), response)

                try {
                    val jsonObject = JSONObject(response)
                    val baseResponse = Gson().fromJson(response, BaseResponseModel::class.java)

                    if (requestSuccess(baseResponse)) {
                        val dataArray = jsonObject.getJSONArray("data")
                        val listReturn: MutableList<T> = ArrayList()
                        for (i in 0 until dataArray.length()) {
                            val data = dataArray.getJSONObject(i)
                            val model = Gson().fromJson(data.toString(), classOfT)
                            listReturn.add(model)
                        }

                        // Copied into an ArrayList because the listener's success takes ArrayList,
                        // not MutableList.
                        apiListener.success(ArrayList(listReturn))
                    } else {
                        apiListener.fail(baseResponse.error_msg
                            ?: ApiHelper.ERROR_MESSAGE_500
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    apiListener.fail(ApiHelper.ERROR_MESSAGE_500)
                }
            }

            override fun onError(anError: ANError?) {
                apiListener.fail(handleOnError(anError))
            }
        })
    }

    /**
     * Only the envelope matters here; any data field in the reply is ignored.
     */
    fun getResponse(apiListener: ApiNoReturnListener) {
        request?.getAsOkHttpResponseAndString(object : OkHttpResponseAndStringRequestListener {
            override fun onResponse(okHttpResponse: Response?, response: String?) {
                Logger.printLogSuccess(okHttpResponse?.code(), request?.url, getMethod(request?.method), okHttpResponse?.message(), response)

                try {
                    val responseObject = JSONObject(response)
                    val baseResponse = Gson().fromJson(responseObject.toString(), BaseResponseModel::class.java)

                    if (requestSuccess(baseResponse)) {
                        apiListener.success()
                    } else {
                        apiListener.fail(baseResponse.error_msg
                            ?: ApiHelper.ERROR_MESSAGE_500
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    apiListener.fail(ApiHelper.ERROR_MESSAGE_500)
                }
            }

            override fun onError(anError: ANError?) {
                apiListener.fail(handleOnError(anError))
            }
        })
    }

    /**
     * Callback for one deserialized object; the in-projection in getResponse also accepts a
     * listener for a supertype of T.
     */
    interface ApiListener<T> {
        fun success(data: T)
        fun fail(message: String)
    }

    interface ApiListListener<T> {
        fun success(data: ArrayList<T>)
        fun fail(message: String)
    }

    interface ApiNoReturnListener {
        fun success()
        fun fail(message: String)
    }

    interface ApiStringListener {
        fun success(response: String)
        fun fail(message: String)
    }

    /**
     * The envelope counts as successful only when error_code is exactly the string "0"; null or
     * any other string fails.
     */
    private fun requestSuccess(baseResponse: BaseResponseModel): Boolean {
        return baseResponse.error_code == "0"
    }

    /**
     * Logs the error, preferring localizedMessage over message, and returns the text to hand to
     * the listener's fail.
     */
    private fun handleOnError(anError: ANError?): String {
        Logger.printLogBad(anError?.errorCode, request?.url, getMethod(request?.method), anError?.localizedMessage
            ?: anError?.message, anError?.errorBody
        )

        val errorMessage: String

        // Worked cases: code 0 gives ERROR_MESSAGE_RTO; 404 or 500 give ERROR_MESSAGE_500 whatever
        // the body; any other code, e.g. 401 with body {"error_msg":"Token invalid"}, yields
        // "Token invalid". A null anError fails both guards and takes the parsing path with a null
        // body.
        when {
            anError != null && anError.errorCode == 0 -> errorMessage = ApiHelper.ERROR_MESSAGE_RTO
            anError == null || anError.errorCode != 404 -> when {
                anError == null || anError.errorCode != 500 -> {
                    errorMessage = try {
                        // Gson returns null for a null or empty errorBody, so the elvis below
                        // covers that case as well as a body lacking error_msg; malformed JSON
                        // throws and is caught.
                        val baseResponse: BaseResponseModel? = Gson().fromJson(anError?.errorBody, BaseResponseModel::class.java)
                        baseResponse?.error_msg ?: ApiHelper.ERROR_MESSAGE_500
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ApiHelper.ERROR_MESSAGE_500
                    }
                }
                else -> errorMessage = ApiHelper.ERROR_MESSAGE_500
            }
            else -> errorMessage = ApiHelper.ERROR_MESSAGE_500
        }

        return errorMessage
    }


}
