package com.velbedor.clear.view.model.repository.datasource

import com.velbedor.clear.view.bean.Feedback
import com.velbedor.clear.view.bean.QBUpdateBean
import com.velbedor.clear.view.bean.QBUpdateRequest
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * The app's API over HTTP with JSON. Each reply is {"code": 0, "data": ...} or {"code": n, "msg": ...}.
 */
class DataSource {
    companion object {
        /** The API's address: the stand-in server of stubs/server listens here, on this machine. */
        const val BASE_URL = "http://127.0.0.1:8765/api/"
    }

    fun feedback(body: Feedback): String =
        post("feedback", JSONObject().put("content", body.content)) as String

    fun getUpdate(body: QBUpdateRequest): QBUpdateBean {
        val data = post("update", JSONObject().put("versionCode", body.versionCode)) as JSONObject
        return QBUpdateBean(data.getInt("versionCode"), data.getString("versionName"), data.getString("url"))
    }

    /** Posts the body and gives the reply's data; a reply with another code throws. */
    private fun post(path: String, body: JSONObject): Any {
        val connection = URL(BASE_URL + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        val reply = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
        if (reply.getInt("code") != 0) throw IOException(reply.optString("msg"))
        return reply.get("data")
    }
}
