/*
 * Opens the system details page for this app; a null activity starts nothing.
 */
package com.velbedor.clear.view.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object PermissionUtil {
    fun GoToSetting(activity: Activity?) {
        activity?.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
