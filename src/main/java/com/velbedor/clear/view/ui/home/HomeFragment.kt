/*
 * Drives the home screen, where each feature tile logs an analytics event, stores its feature
 * number in pos and passes it to showPopup. showPopup looks up the stored unlock time for that
 * number. If the time falls today, it goes straight to the permission check; otherwise it first
 * shows an effect dialog whose two buttons both lead there. checkAndRequestPermission asks for
 * storage and camera together and either opens the camera screen with the feature number as "type"
 * or shows a tip dialog that can retry or open settings. EventBus events trigger showPopup with
 * fixed numbers, so initFView must register before events arrive, and onDestroyView unregisters.
 */
package com.velbedor.clear.view.ui.home

import android.Manifest
import android.content.Intent
import android.util.Log

import com.velbedor.clear.view.R
import com.velbedor.clear.view.bean.SwichEvent
import com.velbedor.clear.view.bean.SwichEvent2
import com.velbedor.clear.view.bean.SwichEvent3
import com.velbedor.clear.view.dialog.QBPermissionsTipDialogD
import com.velbedor.clear.view.dialog.QBUseSpecialEffectDialog
import com.velbedor.clear.view.ui.base.BaseFragment
import com.velbedor.clear.view.ui.camera.QBTakeCamActivity
import com.velbedor.clear.view.ui.mine.SettingActivity
import com.velbedor.clear.view.util.DateUtil
import com.velbedor.clear.view.util.MmkvUtil
import com.velbedor.clear.view.util.PermissionUtil
import com.velbedor.clear.view.util.RxUtils
import com.velbedor.clear.view.util.SharedPreUtils
import com.velbedor.clear.view.util.StatusBarUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent

import java.util.Date

import kotlinx.android.synthetic.main.home_fragment_qbd.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseFragment() {
    /**
     * Set to true by checkAndRequestPermission; nothing in this class sets it back.
     */
    var isOnclick = false
    private var wmPermissionsDialog: QBPermissionsTipDialogD? = null
    private var wmUseSpecialEffectDialog: QBUseSpecialEffectDialog? = null
    /**
     * Last chosen feature number; the tiles use 1, 2, 3, 6, 7, 8, 10 and 11, and the event
     * handlers use 2, 8 and 10.
     */
    private var pos = 1
    /**
     * Starts true and afterwards mirrors the latest onHiddenChanged value.
     */
    private var fragmentHidden = true
    override fun setLayoutResId(): Int {
        return R.layout.home_fragment_qbd
    }

    override fun initFView() {
        StatusBarUtil.setPaddingSmart(activity!!, rl)
        // Paired with the unregister in onDestroyView, so subscriptions follow the view's lifetime
        // rather than the fragment's.
        EventBus.getDefault().register(this)
        // The banner gets five entries that all point to the same image.
        var r_banner: ArrayList<Int> = ArrayList()
        r_banner.add(R.mipmap.qxsj_im_banner_bm)
        r_banner.add(R.mipmap.qxsj_im_banner_bm)
        r_banner.add(R.mipmap.qxsj_im_banner_bm)
        r_banner.add(R.mipmap.qxsj_im_banner_bm)
        r_banner.add(R.mipmap.qxsj_im_banner_bm)
        banner.setData(r_banner)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        fragmentHidden = hidden
    }

    override fun initFData() {
        RxUtils.doubleClick(iv_home_more, object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(activity, "setting")
                startActivity(Intent(context, SettingActivity::class.java))
            }
        })
        rl_fgzh.setOnClickListener {
            MobclickAgent.onEvent(activity, "fgzh")
            pos = 1
            showPopup(pos)
        }
        rl_rwmh.setOnClickListener {
            MobclickAgent.onEvent(activity, "rwmh")
            pos = 2
            showPopup(pos)
        }
        rl_hbss.setOnClickListener {
            MobclickAgent.onEvent(activity, "hbss")
            pos = 3
            showPopup(pos)
        }
        iv_bqxj.setOnClickListener {
            MobclickAgent.onEvent(activity, "bqxj")
            pos = 6
            showPopup(pos)
        }
        iv_rxbl.setOnClickListener {
            MobclickAgent.onEvent(activity, "lnyc")
            pos = 7
            showPopup(pos)
        }
        iv_yjkt.setOnClickListener {
            MobclickAgent.onEvent(activity, "rxkt")
            pos = 8
            showPopup(pos)
        }
        iv_znbm.setOnClickListener {
            MobclickAgent.onEvent(activity, "yjbm")
            pos = 10
            showPopup(pos)
        }
        tv_importPic.setOnClickListener {
            MobclickAgent.onEvent(activity, "drxt")
            pos = 11
            showPopup(pos)
        }

    }

    fun showPopup(i: Int) {
        // Each feature has its own key, e.g. feature 7 reads home_func_unlock_7, so unlocking one
        // feature does not unlock the others.
        var time = MmkvUtil.getLong("home_func_unlock_$i")
        if (DateUtil.isToday(Date(time))) {
            //当天已经解锁
            checkAndRequestPermission(i, false)

        } else {
            // tryCount is shared by all features, so short is true only until the first tryIt
            // anywhere, e.g. count 0 gives true and count 1 gives false.
            var count = SharedPreUtils.getInstance().getParam("tryCount", 0) as Int
            var short = count < 1
            activity?.let {
                wmUseSpecialEffectDialog = QBUseSpecialEffectDialog(it, i, false, short)
                wmUseSpecialEffectDialog?.setOnSelectButtonListener(object :
                    QBUseSpecialEffectDialog.OnSelectQuitListener {
                    override fun sure() {
                        checkAndRequestPermission(i, true)

                    }

                    override fun tryIt() {
                        // The pre-increment updates the captured count before saving it, so a
                        // stored 0 becomes 1.
                        SharedPreUtils.getInstance().setParam("tryCount", ++count)
                        checkAndRequestPermission(i, false)

                    }
                })
                wmUseSpecialEffectDialog?.show()
            }
        }
    }

    val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    /**
     * requestEachCombined emits one merged result for all three permissions: granted only when
     * every one is granted, the rationale case when at least one was refused but can still be
     * asked again, and otherwise the permanently-denied case.
     */
    fun checkAndRequestPermission(i: Int, isShowVideo: Boolean) {
        isOnclick = true
        RxPermissions(this).requestEachCombined(*permissions).subscribe { permission ->
            pos = i
            if (permission.granted) {
                // 用户已经同意该权限
                startActivity(
                    Intent(activity, QBTakeCamActivity::class.java)
                        .putExtra("type", i)
                        .putExtra("isTake", true)
                )
            } else if (permission.shouldShowRequestPermissionRationale) {

                // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                showPermissionDialog(1, i, isShowVideo)
            } else {
                showPermissionDialog(2, i, isShowVideo)
            }

        }

    }

    /**
     * i selects the button action (1 asks again, any other value opens app settings), while type
     * carries the feature number through. The single dialog is created once and reused, and its
     * listener is replaced on each call so the latest arguments apply.
     */
    private fun showPermissionDialog(i: Int, type: Int, isShowVideo: Boolean) {
        if (wmPermissionsDialog == null) {
            wmPermissionsDialog = QBPermissionsTipDialogD(requireContext())
        }
        wmPermissionsDialog?.setOnSelectButtonListener(object :
            QBPermissionsTipDialogD.OnSelectQuitListener {
            override fun sure() {
                if (i == 1) {
                    checkAndRequestPermission(type, isShowVideo)
                } else {
                    PermissionUtil.GoToSetting(activity)
                }
            }
        })
        wmPermissionsDialog?.show()

    }

    /**
     * EventBus delivers on the main thread, so showPopup can build dialogs here; this handler
     * opens feature 2, and the next two open features 8 and 10.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(s: SwichEvent) {
        Log.i("SwichEventtest", "SwichEvent here1")
        showPopup(2)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(s: SwichEvent2) {
        Log.i("SwichEventtest", "SwichEvent here1")
        showPopup(8)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(s: SwichEvent3) {
        Log.i("SwichEventtest", "SwichEvent here1")
        showPopup(10)
    }
}
