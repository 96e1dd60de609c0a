package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframes extends AnimatableKeyframes<PointF, PointF> {
    public PointKeyframes(List<AnimationKeyframe<PointF>> list) {
        super(list);
    }

    /**
     * Each call builds a new PointAnimation over the same keyframe list.
     */
    @Override
    public KeyframeAnimation<PointF, PointF> createAnimation() {
        return new PointAnimation(this.keyframes);
    }
}
