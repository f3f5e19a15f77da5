// Stand-in for CardStackView (com.yuyakaido.android.cardstackview), which is not served: how a card comes back on rewind.
package com.yuyakaido.android.cardstackview;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class RewindAnimationSetting {

    final Direction direction;
    final int duration;
    final Interpolator interpolator;

    RewindAnimationSetting(Direction direction, int duration, Interpolator interpolator) {
        this.direction = direction;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    public static class Builder {
        /**
         * Always Bottom, Normal, decelerating: CardStackView's builder also has setters for each.
         */
        public RewindAnimationSetting build() {
            return new RewindAnimationSetting(Direction.Bottom, Duration.Normal.duration, new DecelerateInterpolator());
        }
    }
}
