/*
 * valueOf on a stored name throws for any string that does not exactly match a constant.
 */
package com.norvarix.premlive.base.data.model.update

/**
 * How an offered update is shown; VersionCheckBean.updateType holds the name.
 */
enum class UpdateTypeEnum {
    RED_DOT, FORCE, POPUP
}
