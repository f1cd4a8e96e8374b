/*
 * Shows the image whose path arrives in the "savePath" extra and lets the user save it to the
 * device gallery or leave. The close icon opens a quit dialog, and confirming it finishes the
 * activity. The complete button saves or finishes depending on its current text. A save inserts a
 * MediaStore row, asks the media scanner to scan the file, and prepends the path to the
 * "templates" list in SharedPreUtils. Two seconds later, a task posted on mHandler closes the
 * progress dialog and changes the button text so the next tap finishes.
 */
package com.velbedor.clear.view.ui.camera

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.velbedor.clear.view.R
import com.velbedor.clear.view.dialog.QBQuitTipDialog
import com.velbedor.clear.view.ui.base.BaseActivity
import com.velbedor.clear.view.util.RxUtils
import com.velbedor.clear.view.util.SharedPreUtils
import com.velbedor.clear.view.util.StatusBarUtil

class QBResultCameraActivity : BaseActivity() {

    /**
     * Used as the Glide source, as the MediaStore DATA value and as the file path of the scan
     * broadcast.
     */
    var mImageUri: String? = null
    private var wmQuitTipDialog: QBQuitTipDialog? = null
    /**
     * Set as savePicture starts and never reset here, so later taps do not start another save.
     */
    var isSavePic = false

    override fun setLayoutId(): Int {
        return R.layout.ac_comic_camera_d
    }

    override fun initV(savedInstanceState: Bundle?) {

        StatusBarUtil.setPaddingSmart(this@QBResultCameraActivity, findViewById(R.id.rl_title))
        mImageUri = intent.getStringExtra("savePath")
        Glide.with(this).load(mImageUri).into(findViewById<ImageView>(R.id.iv_now_picture))
    }

    override fun initD() {

        findViewById<ImageView>(R.id.iv_close).setOnClickListener(View.OnClickListener {
            // The dialog is created on first use and reused, and its listener is set again on each
            // tap.
            if (wmQuitTipDialog == null)
                wmQuitTipDialog = QBQuitTipDialog(this@QBResultCameraActivity)
            wmQuitTipDialog!!.setOnSelectButtonListener(object : QBQuitTipDialog.OnSelectQuitListener {

                override fun sure() {
                    finish()
                }
            })
            wmQuitTipDialog!!.show()
        })
        RxUtils.doubleClick(findViewById(R.id.tv_complte), object : RxUtils.OnEvent {

            override fun onEventClick() {

                // The button text acts as state: once mGoUnlockTask replaces it, taps take the
                // finish branch.
                if (findViewById<TextView>(R.id.tv_complte).text == "保存") {
                    if (mImageUri != null && !isSavePic) {
                        savePicture()
                    }
                } else {
                    finish()
                }
            }
        })
    }

    private fun savePicture() {
        isSavePic = true
        if (mImageUri != null) {
            showProgressDialog(R.string.saveing)
            try {
                val values = ContentValues()
                values.put(MediaStore.Images.ImageColumns.DATA, mImageUri)
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/commic")

                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
                //通知图库更新
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$mImageUri")))
            } catch (e: Exception) {
                e.printStackTrace()
                dismissProgressDialog()
                Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show()
                return
            }

            // Puts the newest path first, so a stored list [a, b] becomes [path, a, b], and an
            // empty list becomes [path].
            var data: MutableList<String> = SharedPreUtils.getInstance().getDataList("templates")
            if(data.size>0){
                data.add(0,mImageUri!!)
            }else{
                data = arrayListOf(mImageUri!!)
            }
            SharedPreUtils.getInstance().setDataList("templates", data);

            // Removing before posting keeps at most one pending completion task.
            mHandler.removeCallbacks(mGoUnlockTask)
            mHandler.postDelayed(mGoUnlockTask, 2000)
        }
    }

    private val mHandler = Handler()

    private val mGoUnlockTask = Runnable {
        dismissProgressDialog()
        findViewById<TextView>(R.id.tv_complte).text = "完成"
        Toast.makeText(this@QBResultCameraActivity, "保存成功", Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending completion task so it cannot touch views after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }
}
