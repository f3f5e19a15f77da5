package com.norvarix.premlive.base.net.ext

// No-op: the target is left unchanged.
fun setField(target: Any?, fieldName: String, value: Any) {
}
