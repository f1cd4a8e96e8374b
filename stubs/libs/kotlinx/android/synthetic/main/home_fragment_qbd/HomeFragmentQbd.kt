// Stand-in for the views that the kotlin-android-extensions plugin would give for layout
// home_fragment_qbd: the plugin can't run with this build's Kotlin (see README).
package kotlinx.android.synthetic.main.home_fragment_qbd

import android.view.View
import androidx.fragment.app.Fragment
import com.velbedor.clear.view.R
import com.velbedor.clear.view.widget.QBBannerView

private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

val Fragment.rl: View get() = find(R.id.rl)
val Fragment.banner: QBBannerView get() = find(R.id.banner)
val Fragment.iv_home_more: View get() = find(R.id.iv_home_more)
val Fragment.rl_fgzh: View get() = find(R.id.rl_fgzh)
val Fragment.rl_rwmh: View get() = find(R.id.rl_rwmh)
val Fragment.rl_hbss: View get() = find(R.id.rl_hbss)
val Fragment.iv_bqxj: View get() = find(R.id.iv_bqxj)
val Fragment.iv_rxbl: View get() = find(R.id.iv_rxbl)
val Fragment.iv_yjkt: View get() = find(R.id.iv_yjkt)
val Fragment.iv_znbm: View get() = find(R.id.iv_znbm)
val Fragment.tv_importPic: View get() = find(R.id.tv_importPic)
