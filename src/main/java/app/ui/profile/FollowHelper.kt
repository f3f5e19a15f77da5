/*
 * Follows or unfollows another user. Unfollowing first asks for confirmation in a dialog on the
 * top activity, while following sends the request straight away. On success the user's relation
 * flag is updated, the callback is notified, a toast is shown and a FollowEvent is posted on the
 * event bus.
 */
package app.ui.profile

import app.data.model.FollowEvent
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.utils.DisplayUtils
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.ToastUtils
import errors.ErrorResponses
import rxbus.EventBus as EventDispatcher

object FollowHelper {

    fun toggleFollow(follow: Boolean, userInfo: UserInfo, callback: FollowCallback) {
        if (!follow) {
            // The unfollow request is sent only when confirm is tapped. Cancelling leaves the
            // relation and the callback untouched.
            ConfirmDialog(BaseApplication.getInstance().topActivity)
                .setMessage(StringUtils.getString(R.string.base_sure_unfollow))
                .setCancelText(StringUtils.getString(R.string.base_cancel))
                .setConfirmText(StringUtils.getString(R.string.base_confirm))
                .setConfirmTextColor(DisplayUtils.getColor(R.color.red600))
                .setConfirmListener { requestFollow(false, userInfo, callback) }
                .show()
        } else {
            requestFollow(true, userInfo, callback)
        }
    }

    private fun requestFollow(follow: Boolean, userInfo: UserInfo, callback: FollowCallback) {
        UserController.instance.followUser(userInfo.login, follow) {
            // A result that is neither an ErrorResponses nor true does nothing, so the callback
            // fires only on success.
            if (it is ErrorResponses) {
                ToastUtils.showToast(it.message)
            } else if (it == true) {
                // The flag is set before the callback runs, so listeners read the updated
                // relation.
                userInfo.relation.edFollowFlag = follow
                callback.onFollowChanged(follow, userInfo)

                if (follow) {
                    if (userInfo.relation.byFollowFlag) {
                        //关注我的
                        ToastUtils.showToastRes(R.string.base_follow_be_friend)
                    } else {
                        //没有关注
                        ToastUtils.showToastRes(R.string.base_to_followed)
                    }
                } else {
                    ToastUtils.showToastRes(R.string.base_to_unfollowed)
                }
                EventDispatcher.getDefault().post(FollowEvent(userInfo.login, follow))
            }
        }
    }

}
