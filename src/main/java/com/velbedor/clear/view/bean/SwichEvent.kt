/*
 * Empty event classes posted on EventBus, told apart only by type.
 */
package com.velbedor.clear.view.bean

class SwichEvent

class SwichEvent2

class SwichEvent3
