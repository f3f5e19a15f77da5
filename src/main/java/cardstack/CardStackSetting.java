/*
 * Holds card stack configuration as public mutable fields, each set to a default: where the stack
 * grows from, how many cards show, spacing and scale between cards, swipe threshold and tilt,
 * allowed directions, scroll and swipe modes, animation settings and an interpolator. No method
 * checks ranges, so callers may assign any value directly.
 */
package cardstack;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.StackFrom;
import com.yuyakaido.android.cardstackview.SwipeableMethod;

import java.util.List;

public class CardStackSetting {

    public StackFrom stackFrom = StackFrom.None;
    public int visibleCount = 3;
    public float translationInterval = 8.0f;
    public float scaleInterval = 0.95f;
    public float swipeThreshold = 0.3f;
    public float maxDegree = 20.0f;
    public List<Direction> directions = Direction.HORIZONTAL;
    public boolean canScrollHorizontal = true;
    public boolean canScrollVertical = true;
    public SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    public com.yuyakaido.android.cardstackview.RewindAnimationSetting overlaySetting = new com.yuyakaido.android.cardstackview.RewindAnimationSetting.Builder().build();
    public com.yuyakaido.android.cardstackview.SwipeAnimationSetting swipeAnimationSetting = new com.yuyakaido.android.cardstackview.SwipeAnimationSetting.Builder().build();
    /**
     * A LinearInterpolator by default, so animation progress advances evenly with elapsed time.
     */
    public Interpolator interpolator = new LinearInterpolator();
}
