/*
 * Location of one picture that the grid loads with Glide.
 */
package com.velbedor.clear.view.bean

class QBMinePicBean {
    var picUrl: String? = null
}
