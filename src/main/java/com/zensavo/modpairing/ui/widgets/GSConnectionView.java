/*
 * A LinearLayout that shows three images (a middle image, a link image and an appliance image) and
 * swaps the link and appliance drawables to match one of the STATE values. Construction inflates
 * the layout from getLayoutId, binds the three ImageViews in onBindView, reads sizes and drawable
 * ids from styled attributes, applies them, mirrors the images in right-to-left mode, and finally
 * moves from UNSET to OFF. setState sends each state to its own private setter, which updates the
 * images and records mState, then calls the onStateChanged hook. Every helper skips a null
 * ImageView, so a layout from an overridden getLayoutId may leave out any of the three ids.
 */
package com.zensavo.modpairing.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zensavo.modpairing.R;
import com.zensavo.modpairing.tools.GSPairingUtils;

public class GSConnectionView extends LinearLayout {

    /**
     * Constants
     */
    private static final int DIMENSION_DEFAULT_VALUE = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Internal attributes
     */
    private int mMidWidth;
    /**
     * Sizes are pixel values from getDimension truncated to int; a fractional 24.7 becomes 24.
     */
    private int mMidHeight;
    private int mMidResId;
    private int mLinkWidth;
    private int mLinkHeight;
    private int mLinkBackgroundResId;
    private int mApplianceWidth;
    private int mApplianceHeight;
    /**
     * One link drawable per state, plus on and off drawables for the appliance; each falls back to
     * a transparent color when its attribute is absent.
     */
    private int mLinkConnectingResId;
    private int mLinkReadyResId;
    private int mLinkDisconnectedResId;
    private int mLinkIncompatibleResId;
    private int mApplianceOnResId;
    private int mApplianceOffResId;

    /**
     * These stay null when the inflated layout lacks the matching id.
     */
    protected ImageView mIvMid;
    protected ImageView mIvLink;
    protected ImageView mIvAppliance;

    /**
     * Starting at UNSET lets the first setState(OFF) in initView pass the same-state check.
     */
    protected STATE mState = STATE.UNSET;

    /**
     * Constructors
     */
    public GSConnectionView(Context context) {
        super(context);
        initView(null, 0);
    }

    public GSConnectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public GSConnectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.connection_view;
    }

    protected void onBindView() {
        mIvMid = (ImageView) findViewById(R.id.iv_connection_mid);
        mIvLink = (ImageView) findViewById(R.id.iv_connection_link);
        mIvAppliance = (ImageView) findViewById(R.id.iv_connection_appliance);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        // Inflation attaches the layout as children of this view, so it must precede onBindView or
        // the lookups find nothing.
        inflate(getContext(), getLayoutId(), this);
        onBindView();

        // Attributes are resolved from the XML set and the given default style attribute; the
        // TypedArray is recycled right after parsing.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.GSConnectionView, defStyle, 0);
        parseAttributes(a);
        a.recycle();

        // In right-to-left mode each image is mirrored horizontally with scaleX -1 instead of
        // being reordered.
        final boolean isRtl = GSPairingUtils.isRightToLeftMode(getContext());
        // updateViewSize edits the existing LayoutParams in place; the inflated children already
        // have them from their parent.
        GSConnectionView.updateViewSize(mIvMid, mMidWidth, mMidHeight);
        GSConnectionView.setImageResource(mIvMid, mMidResId);
        if (isRtl && mIvMid != null) {
            mIvMid.setScaleX(-1);
        }
        GSConnectionView.updateViewSize(mIvLink, mLinkWidth, mLinkHeight);
        // The starting images are the disconnected link and the off appliance, the same pair OFF
        // shows.
        GSConnectionView.setImageResource(mIvLink, mLinkDisconnectedResId);
        GSConnectionView.setBackgroundResource(mIvLink, mLinkBackgroundResId);
        if (isRtl && mIvLink != null) {
            mIvLink.setScaleX(-1);
        }
        GSConnectionView.updateViewSize(mIvAppliance, mApplianceWidth, mApplianceHeight);
        GSConnectionView.setImageResource(mIvAppliance, mApplianceOffResId);
        if (isRtl && mIvAppliance != null) {
            mIvAppliance.setScaleX(-1);
        }

        // Because this runs inside the constructor, a subclass override of onStateChanged executes
        // before that subclass's own field initializers.
        setState(STATE.OFF);
    }

    private void parseAttributes(final TypedArray a) {
        mMidWidth = (int) a.getDimension(R.styleable.GSConnectionView_midWidth, DIMENSION_DEFAULT_VALUE);
        mMidHeight = (int) a.getDimension(R.styleable.GSConnectionView_midHeight, DIMENSION_DEFAULT_VALUE);
        mLinkWidth = (int) a.getDimension(R.styleable.GSConnectionView_linkWidth, DIMENSION_DEFAULT_VALUE);
        mLinkHeight = (int) a.getDimension(R.styleable.GSConnectionView_linkHeight, DIMENSION_DEFAULT_VALUE);
        mApplianceWidth = (int) a.getDimension(R.styleable.GSConnectionView_applianceWidth, DIMENSION_DEFAULT_VALUE);
        mApplianceHeight = (int) a.getDimension(R.styleable.GSConnectionView_applianceHeight, DIMENSION_DEFAULT_VALUE);

        mMidResId = a.getResourceId(R.styleable.GSConnectionView_midImage, android.R.color.transparent);
        mLinkBackgroundResId = a.getResourceId(R.styleable.GSConnectionView_linkBackgroundImage, android.R.color.transparent);
        mLinkDisconnectedResId = a.getResourceId(R.styleable.GSConnectionView_linkDisconnectedImage, android.R.color.transparent);
        mLinkConnectingResId = a.getResourceId(R.styleable.GSConnectionView_linkConnectingImage, android.R.color.transparent);
        mLinkReadyResId = a.getResourceId(R.styleable.GSConnectionView_linkReadyImage, android.R.color.transparent);
        mLinkIncompatibleResId = a.getResourceId(R.styleable.GSConnectionView_linkIncompatibleImage, android.R.color.transparent);
        mApplianceOffResId = a.getResourceId(R.styleable.GSConnectionView_applianceOffImage, android.R.color.transparent);
        mApplianceOnResId = a.getResourceId(R.styleable.GSConnectionView_applianceOnImage, android.R.color.transparent);
    }

    /**
     * Repeating the current state returns early, with no image change and no hook call, so calling
     * CONNECTING twice starts its animation once. UNSET falls through to default: mState keeps its
     * value but onStateChanged(UNSET) is still called.
     */
    public final void setState(STATE state) {
        if (state == mState) {
            return;
        }

        switch (state) {
            case OFF:
                setOffState();
                break;

            case DISCONNECTED:
                setDisconnectedState();
                break;

            case CONNECTING:
                setConnectingState();
                break;

            case READY:
                setReadyState();
                break;

            case INCOMPATIBLE:
                setIncompatibleState();
                break;
            default:
                break;
        }

        onStateChanged(state);
    }

    public final STATE getState() {
        return mState;
    }

    /**
     * Called after mState has been updated for every state except UNSET; empty here so subclasses
     * can react.
     */
    protected void onStateChanged(final STATE state) {

    }

    /**
     * OFF and DISCONNECTED show identical images and differ only in the recorded state.
     */
    private void setOffState() {
        setImageResource(mIvLink, mLinkDisconnectedResId);
        setImageResource(mIvAppliance, mApplianceOffResId);
        mState = STATE.OFF;
    }

    private void setDisconnectedState() {
        setImageResource(mIvLink, mLinkDisconnectedResId);
        setImageResource(mIvAppliance, mApplianceOffResId);
        mState = STATE.DISCONNECTED;
    }

    private void setConnectingState() {
        setImageResource(mIvLink, mLinkConnectingResId);
        // The drawable is read after setImageResource, so only a newly set connecting drawable
        // that is an AnimationDrawable gets started.
        if (mIvLink != null && mIvLink.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) mIvLink.getDrawable()).start();
        }
        setImageResource(mIvAppliance, mApplianceOnResId);
        mState = STATE.CONNECTING;
    }

    private void setReadyState() {
        setImageResource(mIvLink, mLinkReadyResId);
        setImageResource(mIvAppliance, mApplianceOnResId);
        mState = STATE.READY;
    }

    /**
     * An incompatible link shows the appliance off, like OFF and DISCONNECTED; only CONNECTING and
     * READY turn it on.
     */
    private void setIncompatibleState() {
        setImageResource(mIvLink, mLinkIncompatibleResId);
        setImageResource(mIvAppliance, mApplianceOffResId);
        mState = STATE.INCOMPATIBLE;
    }

    /**
     * Enumerations
     */
    public enum STATE {
        /**
         * Only the initial value; no setter ever assigns it.
         */
        UNSET,
        INCOMPATIBLE,
        OFF,
        DISCONNECTED,
        CONNECTING,
        READY;
    }

    /**
     * Helpers methods
     */
    private static void updateViewSize(View target, int width, int Height) {
        // Both dimensions are written without requesting a new layout, so the change shows at the
        // next layout pass.
        if (target == null) {
            return;
        }

        target.getLayoutParams().width = width;
        target.getLayoutParams().height = Height;
    }

    private static void setImageResource(ImageView imageView, @DrawableRes int resId) {
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(resId);
    }

    private static void setBackgroundResource(ImageView imageView, @DrawableRes int resId) {
        if (imageView == null) {
            return;
        }
        imageView.setBackgroundResource(resId);
    }
}
