/*
 * Binds picture beans to grid cells: each bind loads picUrl into the image view with Glide and
 * shows a choose mark only in edit mode, coloured by whether the cell's position is chosen. isEdit
 * and the selection calls only change fields, so a cell shows the change when it is next bound.
 */
package com.velbedor.clear.view.adapter

import android.content.Context
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velbedor.clear.view.R
import com.velbedor.clear.view.bean.QBMinePicBean

class QBMinePictureAdapter(context: Context, data: MutableList<QBMinePicBean>) :
    BaseQuickAdapter<QBMinePicBean, BaseViewHolder>(R.layout.item_mine_picture_d, data) {
    private var edit = false
    /**
     * Positions of chosen cells; as a set, choosing one position twice keeps one entry.
     */
    private val chosen = HashSet<Int>()

    fun isEdit(edit: Boolean) {
        this.edit = edit
    }

    fun setChooseDeletePicture(position: Int, choose: Boolean) {
        if (choose) chosen.add(position) else chosen.remove(position)
    }

    fun deleteChooseDeletePicture(position: Int) {
        chosen.remove(position)
    }

    fun setAllPictureNoChoose() {
        chosen.clear()
    }

    override fun convert(holder: BaseViewHolder, item: QBMinePicBean) {
        Glide.with(context).load(item.picUrl).into(holder.getView(R.id.iv_picture))
        // setGone with true hides the mark, so it shows only while editing.
        holder.setGone(R.id.v_choose, !edit)
        holder.setBackgroundResource(
            R.id.v_choose,
            if (holder.layoutPosition in chosen) R.drawable.qxsj_shape_primary_r20 else R.drawable.qxsj_shape_c3c3c3_20
        )
    }
}
