package com.norvarix.premlive.video.view

import android.content.Context
import android.widget.RelativeLayout

/**
 * # 通话视图基本类
 */
abstract class BaseCallView(
    context: Context,
) : RelativeLayout(context), Clearable {
}
