// Stand-in for FlexboxLayout (com.google.android:flexbox, not served by any registry here): a row
// layout that, with flexWrap="wrap", starts a new line when a child no longer fits, places each
// line's children by justifyContent, and draws its divider drawables between lines (horizontal)
// and between a line's children (vertical) where showDivider asks for them.
package com.google.android.flexbox;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays children out only in rows running left to right, as if flexDirection were row. Unlike the
 * library, it reads no flexDirection, alignItems or alignContent, so each child sits at the top of
 * its line and spare height is left empty. It also keeps no flex settings for each child.
 * onMeasure builds mLines, and onLayout places those lines and turns them into the divider
 * rectangles that onDraw paints.
 */
public class FlexboxLayout extends ViewGroup {
    public static final int SHOW_DIVIDER_BEGINNING = 1;
    public static final int SHOW_DIVIDER_MIDDLE = 2;
    public static final int SHOW_DIVIDER_END = 4;
    private static final int FLEX_WRAP_WRAP = 1;

    private final int mFlexWrap;
    private int mJustifyContent;
    private final Drawable mDividerHorizontal;
    private final Drawable mDividerVertical;
    private final int mShowDividerHorizontal;
    private final int mShowDividerVertical;
    /** Each line: index of its first child, index after its last, content width, height. */
    private final List<int[]> mLines = new ArrayList<>();
    private final List<Rect> mHorizontalDividers = new ArrayList<>();
    private final List<Rect> mVerticalDividers = new ArrayList<>();

    public FlexboxLayout(Context context) {
        this(context, null);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlexboxLayout, defStyleAttr, 0);
        // Only flexWrap and justifyContent are read among the layout attributes. flexDirection and
        // the alignment attributes that the library honors have no effect in this stub.
        mFlexWrap = a.getInt(R.styleable.FlexboxLayout_flexWrap, 0);
        mJustifyContent = a.getInt(R.styleable.FlexboxLayout_justifyContent, JustifyContent.FLEX_START);
        Drawable divider = a.getDrawable(R.styleable.FlexboxLayout_dividerDrawable);
        Drawable horizontal = a.getDrawable(R.styleable.FlexboxLayout_dividerDrawableHorizontal);
        Drawable vertical = a.getDrawable(R.styleable.FlexboxLayout_dividerDrawableVertical);
        mDividerHorizontal = horizontal != null ? horizontal : divider;
        mDividerVertical = vertical != null ? vertical : divider;
        int show = a.getInt(R.styleable.FlexboxLayout_showDivider, 0);
        mShowDividerHorizontal = a.getInt(R.styleable.FlexboxLayout_showDividerHorizontal, show);
        mShowDividerVertical = a.getInt(R.styleable.FlexboxLayout_showDividerVertical, show);
        a.recycle();
        setWillNotDraw(mDividerHorizontal == null && mDividerVertical == null);
    }

    public Drawable getDividerDrawableHorizontal() {
        return mDividerHorizontal;
    }

    public void setJustifyContent(int justifyContent) {
        if (mJustifyContent != justifyContent) {
            mJustifyContent = justifyContent;
            requestLayout();
        }
    }

    private int dividerSpace(Drawable divider, int show, int flag, boolean horizontal) {
        if (divider == null || (show & flag) == 0) {
            return 0;
        }
        return horizontal ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int betweenItems = dividerSpace(mDividerVertical, mShowDividerVertical, SHOW_DIVIDER_MIDDLE, false);
        int itemEdges = dividerSpace(mDividerVertical, mShowDividerVertical, SHOW_DIVIDER_BEGINNING, false)
                + dividerSpace(mDividerVertical, mShowDividerVertical, SHOW_DIVIDER_END, false);
        mLines.clear();
        int[] line = null;
        int maxLineWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child that does not fit starts a new line only with wrap. With nowrap the line
            // simply runs past the available width, where the library would shrink children by
            // their flexShrink, which defaults to 1.
            if (line == null || (mFlexWrap == FLEX_WRAP_WRAP && line[2] > itemEdges
                    && line[2] + betweenItems + childWidth > available)) {
                line = new int[]{i, i, itemEdges, 0};
                mLines.add(line);
            } else if (line[2] > itemEdges) {
                line[2] += betweenItems;
            }
            line[1] = i + 1;
            line[2] += childWidth;
            line[3] = Math.max(line[3], childHeight);
            maxLineWidth = Math.max(maxLineWidth, line[2]);
        }
        int height = getPaddingTop() + getPaddingBottom();
        for (int[] l : mLines) {
            height += l[3];
        }
        if (!mLines.isEmpty()) {
            height += dividerSpace(mDividerHorizontal, mShowDividerHorizontal, SHOW_DIVIDER_MIDDLE, true) * (mLines.size() - 1)
                    + dividerSpace(mDividerHorizontal, mShowDividerHorizontal, SHOW_DIVIDER_BEGINNING, true)
                    + dividerSpace(mDividerHorizontal, mShowDividerHorizontal, SHOW_DIVIDER_END, true);
        }
        int width = maxLineWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mHorizontalDividers.clear();
        mVerticalDividers.clear();
        int innerWidth = r - l - getPaddingLeft() - getPaddingRight();
        int y = getPaddingTop();
        y += addDivider(mHorizontalDividers, mDividerHorizontal, mShowDividerHorizontal, SHOW_DIVIDER_BEGINNING, getPaddingLeft(), y, true, 0);
        for (int n = 0; n < mLines.size(); n++) {
            int[] line = mLines.get(n);
            int count = 0;
            for (int i = line[0]; i < line[1]; i++) {
                count += getChildAt(i).getVisibility() == GONE ? 0 : 1;
            }
            int free = Math.max(0, innerWidth - line[2]);
            int x = getPaddingLeft();
            int gap = 0;
            switch (mJustifyContent) {
                case JustifyContent.FLEX_END:
                    x += free;
                    break;
                case JustifyContent.CENTER:
                    x += free / 2;
                    break;
                case JustifyContent.SPACE_BETWEEN:
                    gap = count > 1 ? free / (count - 1) : 0;
                    break;
                case JustifyContent.SPACE_AROUND:
                    gap = count > 0 ? free / count : 0;
                    x += gap / 2;
                    break;
                default:
                    break;
            }
            x += addDivider(mVerticalDividers, mDividerVertical, mShowDividerVertical, SHOW_DIVIDER_BEGINNING, x, y, false, line[3]);
            boolean first = true;
            for (int i = line[0]; i < line[1]; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                if (!first) {
                    x += addDivider(mVerticalDividers, mDividerVertical, mShowDividerVertical, SHOW_DIVIDER_MIDDLE, x, y, false, line[3]) + gap;
                }
                first = false;
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int left = x + lp.leftMargin;
                int top = y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                x = left + child.getMeasuredWidth() + lp.rightMargin;
            }
            addDivider(mVerticalDividers, mDividerVertical, mShowDividerVertical, SHOW_DIVIDER_END, x, y, false, line[3]);
            y += line[3];
            if (n < mLines.size() - 1) {
                y += addDivider(mHorizontalDividers, mDividerHorizontal, mShowDividerHorizontal, SHOW_DIVIDER_MIDDLE, getPaddingLeft(), y, true, 0);
            }
        }
        addDivider(mHorizontalDividers, mDividerHorizontal, mShowDividerHorizontal, SHOW_DIVIDER_END, getPaddingLeft(), y, true, 0);
    }

    /** Records where a divider goes and returns the room it takes, none when it isn't shown. */
    private int addDivider(List<Rect> dividers, Drawable divider, int show, int flag, int x, int y, boolean horizontal, int lineHeight) {
        int space = dividerSpace(divider, show, flag, horizontal);
        if (space > 0) {
            dividers.add(horizontal ? new Rect(x, y, getWidth() - getPaddingRight(), y + space)
                    : new Rect(x, y, x + space, y + lineHeight));
        }
        return space;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Rect rect : mHorizontalDividers) {
            mDividerHorizontal.setBounds(rect);
            mDividerHorizontal.draw(canvas);
        }
        for (Rect rect : mVerticalDividers) {
            mDividerVertical.setBounds(rect);
            mDividerVertical.draw(canvas);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children get plain MarginLayoutParams, not the library's FlexboxLayout.LayoutParams, so
        // layout_flexGrow, layout_flexShrink, layout_order and layout_alignSelf set in XML are
        // dropped.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
