// Stand-in for Guideline (constraint-layout 1.1, not served by Maven Central): an invisible,
// zero-thickness view of a ConstraintLayout, placed at its LayoutParams' guideBegin.
package android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Guideline extends View {

    public Guideline(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public Guideline(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }
}
