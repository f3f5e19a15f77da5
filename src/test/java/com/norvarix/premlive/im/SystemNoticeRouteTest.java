/*
 * Builds a Postcard for the system-notice path and lets ARouter's LogisticsCenter complete it from
 * the registered route tables without navigating, then checks that the resolved destination class
 * is ChatSystemActivity.
 */
package com.norvarix.premlive.im;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norvarix.premlive.im.chat.activity.ChatSystemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After the app's own start registers the route tables, the system-notice path opens ChatSystemActivity. */
@RunWith(RobolectricTestRunner.class)
public class SystemNoticeRouteTest {

    @Test
    public void systemNoticePathResolvesToChatSystemActivity() {
        Postcard postcard = ARouter.getInstance().build("/im/activity/system/info");
        // Fills in the destination from the route tables; no activity is started.
        LogisticsCenter.completion(postcard);
        assertEquals(ChatSystemActivity.class, postcard.getDestination());
    }
}
