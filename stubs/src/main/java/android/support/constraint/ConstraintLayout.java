// Stand-in for ConstraintLayout (constraint-layout 1.1, not served by Maven Central): a FrameLayout
// whose children carry ConstraintLayout.LayoutParams with the fields the project sets (guideBegin,
// horizontalWeight); children are placed as in a FrameLayout (gravity and margins), constraints
// are not solved.
package android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams source) {
        return new LayoutParams(source);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {

        /** distance of a guideline from the parent's start or top, in pixels; -1 when unset */
        public int guideBegin = -1;
        public float horizontalWeight = -1f;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /** Applies the fields set in code: a guideline is moved to its guideBegin distance. */
        public void validate() {
            if (guideBegin >= 0) {
                if (width == MATCH_PARENT) {
                    topMargin = guideBegin;
                } else {
                    setMarginStart(guideBegin);
                }
            }
        }
    }
}
