// Stand-in for com.yuyakaido.android.cardstackview.SwipeAnimationSetting (CardStackView library, not
// served here): how CardStackView.swipe() sends the top card away. Only the direction is kept.
package com.yuyakaido.android.cardstackview;

public class SwipeAnimationSetting {
    private final Direction direction;

    private SwipeAnimationSetting(Direction direction) {
        this.direction = direction;
    }

    public Direction getDirection() {
        return direction;
    }

    public static class Builder {
        private Direction direction = Direction.Right;

        public Builder setDirection(Direction direction) {
            this.direction = direction;
            return this;
        }

        public SwipeAnimationSetting build() {
            return new SwipeAnimationSetting(direction);
        }
    }
}
