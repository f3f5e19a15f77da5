/*
 * Read-only contract for a swipe animation, giving its interpolator, duration and direction.
 */
package cardstack;

import android.view.animation.Interpolator;

import com.yuyakaido.android.cardstackview.Direction;

public interface SwipeAnimationSetting {

    Interpolator getInterpolator();

    int getDuration();

    Direction getDirection();
}
