package com.velbedor.clear.view.model.repository.datasource

import com.velbedor.clear.view.bean.Feedback
import com.velbedor.clear.view.bean.QBCommonResultData
import com.velbedor.clear.view.bean.QBUpdateBean
import com.velbedor.clear.view.bean.QBUpdateRequest
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** The app's API: JSON over HTTP, each reply {"code": 0, "data": ...} or {"code": n, "msg": ...}. */
class DataSource {
    companion object {
        /** The stand-in server of stubs/server listens here, on this machine. */
        const val BASE_URL = "http://127.0.0.1:8765/api/"
    }

    fun feedback(body: Feedback) = post("feedback", JSONObject().put("content", body.content)) { it as String }

    fun getUpdate(body: QBUpdateRequest) = post("update", JSONObject().put("versionCode", body.versionCode)) {
        val data = it as JSONObject
        QBUpdateBean(data.getInt("versionCode"), data.getString("versionName"), data.getString("url"))
    }

    /** Success with the reply's data; Error when the call fails or the reply has another code. */
    private fun <T> post(path: String, body: JSONObject, parse: (Any) -> T): QBCommonResultData<T> = try {
        val connection = URL(BASE_URL + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        val reply = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
        if (reply.getInt("code") != 0) throw IOException(reply.optString("msg"))
        QBCommonResultData.Success(parse(reply.get("data")))
    } catch (e: Exception) {
        QBCommonResultData.Error(e)
    }
}
