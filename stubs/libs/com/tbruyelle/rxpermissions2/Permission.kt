// Stand-in for an outside permissions library that no registry serves: one combined result.
package com.tbruyelle.rxpermissions2

class Permission(val granted: Boolean, val shouldShowRequestPermissionRationale: Boolean)
