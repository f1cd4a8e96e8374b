package com.velbedor.clear.view.bean

class SwichEvent3
