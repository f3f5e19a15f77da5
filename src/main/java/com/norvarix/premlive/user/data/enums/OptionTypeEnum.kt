/*
 * Names the two option kinds: preferred language and tag options.
 */
package com.norvarix.premlive.user.data.enums

enum class OptionTypeEnum {
    PREFERRED_LANGUAGE, //偏好语言
    TAG //标签
}
