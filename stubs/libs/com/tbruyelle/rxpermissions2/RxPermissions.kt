// Stand-in for an outside permissions library that no registry serves: really requests the permissions.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxPermissions(private val fragment: Fragment) {
    /** One result: granted when all are; the rationale when a refused one may be asked again. */
    fun requestEachCombined(vararg permissions: String): Observable<Permission> {
        val activity = fragment.requireActivity()
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            return Observable.just(Permission(true, false))
        }
        val result = PublishSubject.create<Permission>()
        lateinit var launcher: ActivityResultLauncher<Array<out String>>
        launcher = activity.activityResultRegistry.register(
            "rxpermissions_${System.nanoTime()}", ActivityResultContracts.RequestMultiplePermissions()
        ) { answers ->
            launcher.unregister()
            val refused = permissions.filter { answers[it] != true }
            result.onNext(Permission(refused.isEmpty(), refused.any { activity.shouldShowRequestPermissionRationale(it) }))
            result.onComplete()
        }
        launcher.launch(permissions)
        return result
    }
}
