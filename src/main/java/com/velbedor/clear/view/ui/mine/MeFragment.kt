/*
 * Shows the user's saved pictures in a three-column grid, built from the path list stored under
 * "templates" in SharedPreUtils, keeping only paths whose files still exist on disk. An edit
 * toggle decides what tapping a picture does: outside edit mode it opens the picture in
 * QBShowPicActivity, and inside it marks or unmarks the picture, whose path collects in
 * chooseDeletePicture. Confirming the delete dialog removes the marked paths from the stored list
 * and rebuilds the grid through getData. checkAndRequestPermission asks for storage and camera
 * permissions together and opens a camera or picture-selection screen chosen by a type number, or
 * shows a tip dialog when permission is refused.
 */
package com.velbedor.clear.view.ui.mine

import android.Manifest
import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.velbedor.clear.view.R
import com.velbedor.clear.view.adapter.QBMinePictureAdapter
import com.velbedor.clear.view.bean.QBMinePicBean
import com.velbedor.clear.view.dialog.QBMineDeleteDialog
import com.velbedor.clear.view.dialog.QBPermissionsTipDialogD
import com.velbedor.clear.view.ui.base.BaseFragment
import com.velbedor.clear.view.ui.camera.QBSelectPictureActivity
import com.velbedor.clear.view.ui.camera.QBTakeCamActivity
import com.velbedor.clear.view.util.PermissionUtil
import com.velbedor.clear.view.util.RxUtils
import com.velbedor.clear.view.util.SharedPreUtils
import com.velbedor.clear.view.util.StatusBarUtil
import com.jljz.ok.utils.ToastUtils
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import java.io.File

import org.jetbrains.anko.backgroundDrawable

class MeFragment : BaseFragment() {

    override fun setLayoutResId(): Int {
        return R.layout.mine_fragment_d
    }

    /**
     * The null check skips the reload until initFView has created the adapter, because getData
     * dereferences it with !!.
     */
    override fun onResume() {
        super.onResume()
        if (dMinePictureAdapter != null) {
            getData()
        }
    }

    override fun initFView() {
        val context = requireContext()
        // Requires the inflated view to contain rl; the !! throws if the fragment view does not
        // exist yet.
        StatusBarUtil.setPaddingSmart(context, view?.findViewById<RelativeLayout>(R.id.rl)!!)
        StatusBarUtil.darkMode(requireActivity())
        val gridLayoutManager = GridLayoutManager(requireActivity(), 3)
        view?.findViewById<RecyclerView>(R.id.rv_mine_fragment)?.layoutManager = gridLayoutManager
        dMinePictureAdapter = QBMinePictureAdapter(requireActivity(), dataList)
        view?.findViewById<RecyclerView>(R.id.rv_mine_fragment)?.adapter = dMinePictureAdapter
        // Inflated without a parent and handed to the adapter as its empty view, so the tip text
        // shows whenever dataList has no items.
        val empty = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_list_tip_d, null)
        val tv_tips = empty.findViewById<TextView>(R.id.tv_tip)
        tv_tips.text = "暂无照片内容\n快去首页试用特色相机吧"
        dMinePictureAdapter!!.setEmptyView(empty)
        // Items are matched to selections by picUrl, so marking and unmarking go through the same
        // path string that the delete step later removes from storage.
        dMinePictureAdapter!!.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as QBMinePicBean
            if (isEdit) {
                if (chooseDeletePicture.contains(item.picUrl)) {
                    chooseDeletePicture.remove(item.picUrl)
                    dMinePictureAdapter!!.deleteChooseDeletePicture(position)
                } else {
                    // picUrl is never null here because getData only adds beans after assigning
                    // it.
                    chooseDeletePicture.add(item.picUrl!!)
                    dMinePictureAdapter!!.setChooseDeletePicture(position, true)
                }
                dMinePictureAdapter!!.notifyItemChanged(position)
                // The counter label follows the selection size; for example, marking three
                // pictures and then unmarking one shows "选择2张照片".
                if (chooseDeletePicture.size == 0) {
                    view?.findViewById<TextView>(R.id.tv_delete_number)?.text = "未选择照片"
                } else {
                    view?.findViewById<TextView>(R.id.tv_delete_number)?.text =
                        "选择${chooseDeletePicture.size}张照片"
                }
            } else {
                startActivity(
                    Intent(requireContext(), QBShowPicActivity::class.java)
                        .putExtra("url", item.picUrl)
                )
            }
        }
        getData()
    }

    /**
     * Rebuilds dataList in stored order. Paths whose files were deleted outside the app are
     * skipped for display but stay in the stored list.
     */
    fun getData() {
        dataList.clear()
        val imageList = SharedPreUtils.getInstance().getDataList("templates")
        for (path in imageList) {
            val minePicBean = QBMinePicBean()
            val file = File(path)
            if (file.exists()) {
                minePicBean.picUrl = path
                dataList.add(minePicBean)
            }
        }
        // With no pictures left, edit mode is forced off and the edit button, delete bar and
        // selection are all reset, so pictures added later do not appear already in edit mode.
        if (dataList.size == 0) {
            isEdit = false
            view?.findViewById<TextView>(R.id.tv_edit)?.visibility = View.GONE
            view?.findViewById<TextView>(R.id.tv_edit)?.text = "编辑"
            view?.findViewById<TextView>(R.id.tv_edit)?.backgroundDrawable =
                resources.getDrawable(R.drawable.qxsj_shape_primary_r20)
            view?.findViewById<RelativeLayout>(R.id.rl_delete)?.visibility = View.GONE
            view?.findViewById<TextView>(R.id.tv_delete_number)?.text = "未选择照片"
            dMinePictureAdapter!!.isEdit(false)
            dMinePictureAdapter!!.setAllPictureNoChoose()
            chooseDeletePicture.clear()
        } else {
            view?.findViewById<TextView>(R.id.tv_edit)?.visibility = View.VISIBLE
        }
        // The adapter receives the same dataList object that this fragment clears and refills.
        dMinePictureAdapter!!.setNewInstance(dataList)
        dMinePictureAdapter!!.notifyDataSetChanged()
    }

    var dMinePictureAdapter: QBMinePictureAdapter? = null
    override fun initFData() {
        // The handler is created on the main thread inside the refresh callback, so the indicator
        // is hidden and the data reloaded on that thread after a fixed 2000 ms.
        view?.findViewById<SwipeRefreshLayout>(R.id.refresh)?.setOnRefreshListener {
            Handler().postDelayed({
                view?.findViewById<SwipeRefreshLayout>(R.id.refresh)?.isRefreshing = false
                getData()
            }, 2000)
        }

        // Flips edit mode. Leaving it clears both the fragment's selection list and the adapter's
        // marks so they stay in step; entering it only changes labels and the adapter flag.
        view?.findViewById<TextView>(R.id.tv_edit)?.setOnClickListener {
            if (isEdit) {
                // 点击状态是编辑状态，取消，再次点击进入不是编辑状态
                isEdit = false
                view?.findViewById<TextView>(R.id.tv_edit)?.text = "编辑"
                view?.findViewById<TextView>(R.id.tv_edit)?.backgroundDrawable =
                    resources.getDrawable(R.drawable.qxsj_shape_primary_r20)
                view?.findViewById<RelativeLayout>(R.id.rl_delete)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.tv_delete_number)?.text = "未选择照片"
                chooseDeletePicture.clear()
                dMinePictureAdapter!!.setAllPictureNoChoose()
                dMinePictureAdapter!!.isEdit(false)
                dMinePictureAdapter!!.notifyDataSetChanged()
            } else {
                // 非编辑状态，再次点击状态改为编辑状态
                isEdit = true
                view?.findViewById<TextView>(R.id.tv_edit)?.text = "取消"
                view?.findViewById<TextView>(R.id.tv_edit)?.backgroundDrawable =
                    resources.getDrawable(R.drawable.qxsj_shape_c3c3c3_20)
                view?.findViewById<RelativeLayout>(R.id.rl_delete)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tv_delete_number)?.text = "未选择照片"
                dMinePictureAdapter!!.isEdit(true)
                dMinePictureAdapter!!.notifyDataSetChanged()

            }

        }
        // The delete button's click goes through RxUtils.doubleClick rather than a plain listener.
        RxUtils.doubleClick(
            view?.findViewById<TextView>(R.id.tv_delete)!!,
            object : RxUtils.OnEvent {
                override fun onEventClick() {

                    // The confirmation dialog opens only when at least one picture is marked;
                    // otherwise a toast asks the user to choose first.
                    if (chooseDeletePicture.size > 0) {
                        // The dialog is created once and reused, but its listener is set again on
                        // every click before it is shown.
                        if (wmMineDeleteDialog == null)
                            wmMineDeleteDialog = QBMineDeleteDialog(requireActivity())
                        wmMineDeleteDialog!!.setOnSelectButtonListener(object : QBMineDeleteDialog.OnSelectQuitListener {
                            override fun sure() {
                                // removeAll drops every stored occurrence of each marked path; for
                                // example, stored [a, b, c] with b marked is saved back as [a, c].
                                // getData then rebuilds the grid from the saved list. Edit mode
                                // stays on if pictures remain.
                                val imageList = SharedPreUtils.getInstance().getDataList("templates")
                                imageList.removeAll(chooseDeletePicture)
                                SharedPreUtils.getInstance().setDataList("templates", imageList)
                                view?.findViewById<TextView>(R.id.tv_delete_number)?.text = "未选择照片"
                                chooseDeletePicture.clear()
                                getData()
                                dMinePictureAdapter!!.setAllPictureNoChoose()
                                ToastUtils.showLong("删除成功")
                            }
                        })
                        wmMineDeleteDialog!!.show()
                    } else {
                        ToastUtils.showLong("请先选择要删除的图片~")
                    }

                }
            })

    }


    /**
     * Shared edit-mode flag read by the item click handler and changed by the edit toggle and by
     * getData when the list becomes empty.
     */
    var isEdit = false
    //wm删除弹窗
    var wmMineDeleteDialog: QBMineDeleteDialog? = null
    private var wmPermissionsDialog: QBPermissionsTipDialogD? = null
    private var pos: Int = 1

    /**
     * File paths of the pictures currently marked for deletion; emptied on cancel, after a delete,
     * and when the list becomes empty.
     */
    val chooseDeletePicture = mutableListOf<String>()

    /**
     * The list backing the adapter, refilled in place by getData.
     */
    var dataList = mutableListOf<QBMinePicBean>()

    /**
     * 涉及到的权限
     */
    val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    /**
     * requestEachCombined emits a single Permission that summarises all three requests: granted
     * only when every one is granted, and shouldShowRequestPermissionRationale set when a denial
     * can still be asked again. Types 1, 2, 4, 5 and 8 open QBTakeCamActivity with isTake set to
     * true; types 3, 6 and 7 open QBSelectPictureActivity; any other type opens nothing. The type
     * is always forwarded as the "type" extra.
     */
    fun checkAndRequestPermission(i: Int) {
        RxPermissions(this)
            .requestEachCombined(*permissions)
            .subscribe(object : Consumer<Permission?> {
                override fun accept(t: Permission?) {
                    // pos is overwritten from i on each callback and only read by the when below.
                    pos = i
                    if (t!!.granted) {
                        when (pos) {
                            1, 2 -> {
                                // 全都是拍照功能
                                startActivity(
                                    Intent(activity, QBTakeCamActivity::class.java).putExtra(
                                        "type",
                                        i
                                    ).putExtra("isTake", true)
                                )
                            }
                            3 -> {
                                startActivity(
                                    Intent(
                                        activity,
                                        QBSelectPictureActivity::class.java
                                    ).putExtra("type", i)
                                )
                            }
                            4, 5 -> {
                                // 全都是拍照功能
                                startActivity(
                                    Intent(activity, QBTakeCamActivity::class.java).putExtra(
                                        "type",
                                        i
                                    ).putExtra("isTake", true)
                                )
                            }
                            6, 7 -> {
                                startActivity(
                                    Intent(
                                        activity,
                                        QBSelectPictureActivity::class.java
                                    ).putExtra("type", i)
                                )
                            }
                            8 -> {
                                startActivity(
                                    Intent(activity, QBTakeCamActivity::class.java).putExtra(
                                        "type",
                                        i
                                    ).putExtra("isTake", true)
                                )
                            }
                        }
                    } else if (t.shouldShowRequestPermissionRationale) {
                        // Mode 1 means the user may still be asked, so the dialog re-runs the
                        // request; mode 2 means the system will not ask again, so the dialog sends
                        // the user to settings instead.
                        showPermissionDialog(1, i)
                    } else {
                        showPermissionDialog(2, i)
                    }
                }
            })
    }

    /**
     * Reuses one dialog instance and replaces its listener each time. Confirming with i equal to 1
     * calls checkAndRequestPermission again with the same type, so a further refusal brings the
     * dialog back; any other i calls PermissionUtil.GoToSetting.
     */
    private fun showPermissionDialog(i: Int, type: Int) {
        if (wmPermissionsDialog == null) {

            wmPermissionsDialog = QBPermissionsTipDialogD(requireContext())
        }

        wmPermissionsDialog!!.setOnSelectButtonListener(object :
            QBPermissionsTipDialogD.OnSelectQuitListener {
            override fun sure() {
                if (i == 1) {
                    checkAndRequestPermission(type)
                } else {
                    PermissionUtil.GoToSetting(activity)
                }
            }
        })
        wmPermissionsDialog!!.show()
    }
}
