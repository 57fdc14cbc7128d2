/*
 * A compound RelativeLayout for a kitchen-scale weighing screen. It inflates a layout holding a
 * circular progress view, the weight and target-weight texts, a tooltip, validate/redo/connect
 * buttons, an animated "validated" image and a Bluetooth status banner. Callers pick a mode with
 * setMode, which sets button visibility, tooltip dimming and the info area through setButtonState,
 * setTooltipEnabled and updateInfo. Progress values pass through setProgress, optionally animated
 * by one reused ValueAnimator, into the progress view, and the weight text is coloured by whether
 * the value lies inside the band set by setRangePercent. onLayout places the button block below
 * centre and derives the arc's start offset so the arc clears those buttons.
 */
package com.zensavo.cookeat.widget.weighingview;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WeighingView extends RelativeLayout {

    /**
     * Values handed to the listener, one for each of the three buttons wired in initView.
     */
    public enum EventClick {
        VALIDATE_WEIGHING,
        REDO_WEIGHING,
        CONNECT
    }

    public interface OnEventClickListener {
        void onClick(EventClick eventClick);
    }

    /**
     * Restricts setMode's argument to the six constants below at lint time; source retention means
     * nothing survives at runtime.
     */
    @IntDef({
            WEIGHING_MODE_IN_PROGRESS,
            WEIGHING_MODE_VALIDATED,
            WEIGHING_MODE_ALREADY_WEIGHED,
            WEIGHING_MODE_ERROR,
            WEIGHING_MODE_BLE_DISCONNECTED,
            WEIGHING_MODE_BLE_CONNECTING
    })
    @Retention(RetentionPolicy.SOURCE)
    private @interface WeighingMode{
    }


    public static final int WEIGHING_MODE_IN_PROGRESS = 0;
    public static final int WEIGHING_MODE_VALIDATED = 1;
    public static final int WEIGHING_MODE_ALREADY_WEIGHED = 2;
    public static final int WEIGHING_MODE_ERROR = 3;
    public static final int WEIGHING_MODE_BLE_DISCONNECTED = 4;
    public static final int WEIGHING_MODE_BLE_CONNECTING = 5;

    /**
     * Alpha of the weight text: full in IN_PROGRESS mode, halved in the other modes that still
     * show it.
     */
    private static final float ALPHA_VALUE_ENABLE = 1.0f;
    private static final float ALPHA_VALUE_DISABLE = 0.5f;

    /**
     * Half-transparent white drawn as the tooltip's foreground when it is disabled, dimming it.
     */
    private static final int ALPHA_COLOR = Color.parseColor("#80FFFFFF");

    private static final float DEFAULT_PROGRESS_STROKE_WIDTH = 30.0f;
    private static final float DEFAULT_PROGRESS_CURSOR_RADIUS = 15.0f;
    private static final float DEFAULT_PROGRESS_CURSOR_STROKE_WIDTH = 2.0f;
    /**
     * Scales half the progress view's smaller side into the radius used by onLayout;
     * BACKGROUND_RADIUS_FACTOR then scales that radius into the distance from centre to the button
     * block's centre.
     */
    private static final float PROGRESS_RADIUS_FACTOR = 0.90625f;
    private static final float BACKGROUND_RADIUS_FACTOR = 0.8666667f;
    private static final int FADE_ANIMATION_DURATION = 1000;

    /**
     * Progress runs from 0 to this value, and the acceptable band from setRangePercent is centred
     * on half of it.
     */
    private static final float PROGRESS_MAX = 100.0f;
    private static final int PROGRESS_VALUE_ANIMATOR_DURATION = 200;

    /**
     * onLayout divides the button block height by this to step from the block's centre up to its
     * top edge.
     */
    private static final int ERROR_MARGIN_DIVIDER = 2;

    // Used when determining the range of "acceptable" values
    private static final int MIDDLE_RANGE_DIVIDER = 2;

    /**
     * Maps the clicked view to an EventClick by identity against the three buttons; clicks are
     * dropped while no listener is registered.
     */
    @NonNull
    private final View.OnClickListener mViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (mOnEventClickListener == null) {
                return;
            }

            if (v == mBtnValidate) {
                mOnEventClickListener.onClick(EventClick.VALIDATE_WEIGHING);
            } else if (v == mBtnRedo) {
                mOnEventClickListener.onClick(EventClick.REDO_WEIGHING);
            } else if (v == mBtnConnect) {
                mOnEventClickListener.onClick(EventClick.CONNECT);
            }
        }
    };

    @Nullable
    private OnEventClickListener mOnEventClickListener;

    private FrameLayout mLayoutButton;
    private FrameLayout mLayoutInfo;
    private FrameLayout mTooltipTargetWeight;
    private TextView mTextTargetWeight;
    private TextView mTextWeight;
    private WeighingProgressView mWeighingProgressView;
    private Button mBtnValidate;
    private Button mBtnRedo;
    private Button mBtnConnect;
    private ImageView mIvValidated;
    private LinearLayout mLayoutBleState;
    private TextView mTvBleState;

    /**
     * Created on the first animated setProgress call and reused afterwards, so at most one
     * progress animation runs.
     */
    @Nullable
    private ValueAnimator mProgressValueAnimator;

    /**
     * Pulsing fade for the Bluetooth banner, built lazily the first time the connecting state is
     * shown.
     */
    private Animation mAnimationFadeInOut;

    /**
     * Bounds of the acceptable band, inclusive; both stay 0 until setRangePercent runs, so before
     * that only a progress of exactly 0 counts as in range.
     */
    private float mProgressRangeMin;
    private float mProgressRangeMax;
    /**
     * Read by setWeightText and updateInfo; written only by setMode.
     */
    @WeighingMode
    private int mMode;

    /**
     * Kept here as well as in the progress view because onLayout needs it for the start-offset
     * angles; stays 0 when the XML attribute is not given or the code-only constructor is used.
     */
    @Px
    private float mProgressStrokeWidth;

    /**
     * Code-only constructor: no XML attributes are read, so the progress view keeps its own stroke
     * and cursor settings.
     */
    public WeighingView(Context context) {
        super(context);
        initView();
    }

    /**
     * initView must come first because the attribute setters write into mWeighingProgressView,
     * which initView looks up.
     */
    public WeighingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        initXmlAttrs(context, attrs);
    }

    public WeighingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initXmlAttrs(context, attrs);
    }

    @TargetApi(21)
    public WeighingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
        initXmlAttrs(context, attrs);
    }

    /**
     * Alpha goes from 1 to 0.1 over one second and then reverses, repeating forever, which gives a
     * pulsing banner.
     */
    private static Animation createFadeAnimation() {
        Animation outin = new AlphaAnimation(ALPHA_VALUE_ENABLE, 0.1f);
        outin.setInterpolator(new DecelerateInterpolator());
        outin.setDuration(FADE_ANIMATION_DURATION);
        outin.setRepeatCount(Animation.INFINITE);
        outin.setRepeatMode(Animation.REVERSE);
        return outin;
    }

    /**
     * Splits the text at every digit/non-digit boundary and enlarges digit runs to 1.4x and all
     * other runs to 1.1x; for example "1.5kg" becomes "1", ".", "5", "kg", with "1" and "5" at
     * 1.4x and "." and "kg" at 1.1x.
     */
    @NonNull
    private static CharSequence applyTextSizeForWeightValue(@NonNull String str) {

        // An empty string is returned as is, without spans.
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        final SpannableStringBuilder ssb = new SpannableStringBuilder();
        final String[] split = str.split("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)");

        // Set text size for each number
        for (final String subString : split) {
            final SpannableString value = new SpannableString(subString);
            if (TextUtils.isDigitsOnly(subString)) {
                value.setSpan(new RelativeSizeSpan(1.4f), 0, subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                value.setSpan(new RelativeSizeSpan(1.1f), 0, subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ssb.append(value);
        }

        return ssb;
    }

    /**
     * Lays out children normally, then moves the button and info blocks and updates the arc
     * offset. Example: progress view 320x320, tooltip 40 high, button block 200x60, view 360x400,
     * stroke 30: radius 145, distance ≈125.67, buttons at left 80, top 316; distance becomes
     * ≈95.67, width angle atan(130/95.67)≈54, height angle acos(95.67/175)≈57, offset 54.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Holds half the tooltip height; both blocks are shifted down by it so they stay centred
        // below the tooltip.
        final int tooltipHeight = mTooltipTargetWeight.getMeasuredHeight() / 2;

        // Uses integer halves of the measured size before scaling, so odd sizes lose half a pixel.
        float cursorRadius = Math.min(mWeighingProgressView.getMeasuredWidth() / 2, mWeighingProgressView.getMeasuredHeight() / 2) * PROGRESS_RADIUS_FACTOR;

        float distanceMax = cursorRadius * BACKGROUND_RADIUS_FACTOR;

        int nextLeft;
        int nextTop;
        int width;
        int height;

        // Compute the right start offset for the progression to align it with buttons when it's too small
        width = mLayoutButton.getMeasuredWidth();
        height = mLayoutButton.getMeasuredHeight();
        nextLeft = getMeasuredWidth() / 2 - width / 2;
        // Puts the button block's centre one scaled radius below the shifted centre.
        nextTop = getMeasuredHeight() / 2 + tooltipHeight + Math.round(distanceMax) - height / 2;


        mLayoutButton.layout(nextLeft, nextTop, nextLeft + width, nextTop + height);

        // Now the distance from the centre to the top edge of the button block.
        distanceMax -= height / (float) ERROR_MARGIN_DIVIDER;

        // Angle from vertical of the line to the block's top corner, widened by the stroke width.
        final int offsetIfSmallerWidth = (int) Math.round(Math.toDegrees(
                Math.atan(((float) (width / 2) + mProgressStrokeWidth + 0.0f) / distanceMax)));
        // Angle at which the arc's outer edge (radius plus stroke) comes down to the block's top
        // edge; if the distance exceeds that sum, acos yields NaN, Math.round gives 0, and the
        // offset becomes 0.
        final int offsetIfSmallerHeight = (int) Math.round(Math.toDegrees(Math.acos(distanceMax / (cursorRadius + mProgressStrokeWidth + 0.0f))));
        // The smaller of the two angles is used, so the arc is trimmed only as much as the nearer
        // constraint needs.
        mWeighingProgressView.setStartOffset(Math.min(offsetIfSmallerWidth, offsetIfSmallerHeight));

        width = mLayoutInfo.getMeasuredWidth();
        height = mLayoutInfo.getMeasuredHeight();
        nextLeft = (getMeasuredWidth() - width) / 2;
        nextTop = tooltipHeight + (getMeasuredHeight() - height) / 2;
        mLayoutInfo.layout(nextLeft, nextTop, nextLeft + width, nextTop + height);
    }

    /**
     * Null hides the text and makes the tooltip INVISIBLE rather than GONE, so it keeps its
     * measured height and onLayout's offset stays the same.
     */
    public void setTargetWeightText(@Nullable String targetWeight) {
        if (targetWeight == null) {
            mTextTargetWeight.setVisibility(GONE);
            mTooltipTargetWeight.setVisibility(INVISIBLE);
        } else {
            mTextTargetWeight.setVisibility(VISIBLE);
            mTooltipTargetWeight.setVisibility(VISIBLE);
            mTextTargetWeight.setText(applyTextSizeForWeightValue(targetWeight));
        }
    }

    /**
     * Ignored in error mode so scale readings don't overwrite the error message set by updateInfo.
     */
    public void setWeightText(String weight) {
        if (mMode == WEIGHING_MODE_ERROR) {
            return;
        }
        mTextWeight.setText(applyTextSizeForWeightValue(weight));
    }

    public void setProgress(float progress) {
        mWeighingProgressView.setProgress(progress);
        // Primary colour while the progress is inside the band, main content colour otherwise.
        mTextWeight.setTextColor(
                CharteUtils.getColor(
                        getContext(),
                        isInRange(progress) ? R.attr.gs_primary_color : R.attr.gs_content_color_main
                )
        );
    }

    /**
     * When not animated, any running animation is cancelled first so its later frames cannot
     * overwrite the value. When animated, the same animator restarts from the arc's current
     * progress, so a new target mid-animation continues from where the arc is; each frame goes
     * through setProgress(float), which also recolours the text.
     */
    public void setProgress(final float progress, boolean animated) {
        if (!animated) {
            if (mProgressValueAnimator != null) {
                mProgressValueAnimator.cancel();
            }
            setProgress(progress);
        } else {
            if (mProgressValueAnimator != null) {
                mProgressValueAnimator.cancel();
                mProgressValueAnimator.setFloatValues(mWeighingProgressView.getProgress(), progress);
            } else {
                mProgressValueAnimator = ValueAnimator.ofFloat(mWeighingProgressView.getProgress(), progress);
                mProgressValueAnimator.setInterpolator(new LinearInterpolator());
                mProgressValueAnimator.addUpdateListener((value) -> setProgress((float) value.getAnimatedValue()));
                mProgressValueAnimator.setDuration(PROGRESS_VALUE_ANIMATOR_DURATION);
            }
            mProgressValueAnimator.start();
        }
    }

    /**
     * Builds a band centred on 50: for example 10 gives min 45 and max 55.
     */
    public void setRangePercent(float rangePercent) {
        mWeighingProgressView.setRange(rangePercent);
        float rangeDiff = rangePercent / 2;
        mProgressRangeMax = PROGRESS_MAX / 2 + rangeDiff;
        mProgressRangeMin = PROGRESS_MAX / 2 - rangeDiff;
    }

    /**
     * IN_PROGRESS shows validate enabled; VALIDATED, ERROR and both Bluetooth modes show validate
     * disabled; ALREADY_WEIGHED shows redo enabled. The tooltip is active only in IN_PROGRESS. An
     * unknown value still gets stored and passed to updateInfo, but buttons and tooltip stay as
     * they were.
     */
    public void setMode(@WeighingMode int mode) {
        mMode = mode;

        switch (mode) {
            case WEIGHING_MODE_IN_PROGRESS:
                setButtonState(true, true);
                setTooltipEnabled(true);
                break;
            case WEIGHING_MODE_VALIDATED:
                setButtonState(true, false);
                setTooltipEnabled(false);
                break;
            case WEIGHING_MODE_ALREADY_WEIGHED:
                setButtonState(false, true);
                setTooltipEnabled(false);
                break;
            case WEIGHING_MODE_ERROR:
                setButtonState(true, false);
                setTooltipEnabled(false);
                break;
            case WEIGHING_MODE_BLE_DISCONNECTED:
                setButtonState(true, false);
                setTooltipEnabled(false);
                break;
            case WEIGHING_MODE_BLE_CONNECTING:
                setButtonState(true, false);
                setTooltipEnabled(false);
                break;
            default:
                break;
        }

        updateInfo();
    }

    public void setOnEventClickListener(@Nullable OnEventClickListener listener) {
        mOnEventClickListener = listener;
    }

    private boolean isInRange(float value) {
        return value >= mProgressRangeMin &&
                value <= mProgressRangeMax;
    }

    private void initView() {
        setGravity(Gravity.CENTER);
        // Attaches the inflated children directly to this layout, so the findViewById lookups
        // below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_weighing_widget, this, true);
        mLayoutButton = (FrameLayout) findViewById(R.id.fl_buttons);
        mLayoutInfo = (FrameLayout) findViewById(R.id.fl_weighing_info);
        mWeighingProgressView = (WeighingProgressView) findViewById(R.id.main_widget);
        mTooltipTargetWeight = (FrameLayout) findViewById(R.id.fl_tooltip_target_weight);
        mTextTargetWeight = (TextView) findViewById(R.id.tv_target_weight);
        mTextWeight = (TextView) findViewById(R.id.tv_weight);
        mBtnValidate = (Button) findViewById(R.id.bt_validation);
        mBtnValidate.setOnClickListener(mViewOnClickListener);
        mBtnRedo = (Button) findViewById(R.id.bt_redo);
        mBtnRedo.setOnClickListener(mViewOnClickListener);
        mBtnConnect = (Button) findViewById(R.id.bt_connect);
        mBtnConnect.setOnClickListener(mViewOnClickListener);
        mIvValidated = (ImageView) findViewById(R.id.iv_weighing_validated);
        mLayoutBleState = (LinearLayout) findViewById(R.id.ll_ble_state);
        mTvBleState = (TextView) findViewById(R.id.tv_ble_state);

        // Puts every child into the in-progress state before any caller calls setMode.
        setMode(WEIGHING_MODE_IN_PROGRESS);
    }

    private void initXmlAttrs(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WeighingView);
        // Only attributes actually present in the XML are iterated, so absent ones leave the
        // progress view untouched.
        for (int i = 0; i < a.getIndexCount(); i++) {
            final int attr = a.getIndex(i);
            if (attr == R.styleable.WeighingView_progressStrokeWidth) {
                setProgressStrokeWidth(a.getDimension(attr, DEFAULT_PROGRESS_STROKE_WIDTH));
            } else if (attr == R.styleable.WeighingView_progressCursorRadius) {
                setProgressCursorRadius(a.getDimension(attr, DEFAULT_PROGRESS_CURSOR_RADIUS));
            } else if (attr == R.styleable.WeighingView_progressCursorStrokeWidth) {
                setProgressCursorStrokeWidth(a.getDimension(attr, DEFAULT_PROGRESS_CURSOR_STROKE_WIDTH));
            }
        }
        // The TypedArray must be recycled after use.
        a.recycle();
    }

    private void setButtonState(boolean canValidate, boolean btnEnabled) {
        // The connect button is always hidden here; setBluetoothState, which runs later through
        // updateInfo, may show it again.
        mBtnConnect.setVisibility(GONE);
        if (canValidate) {
            mBtnValidate.setVisibility(VISIBLE);
            mBtnRedo.setVisibility(GONE);
            mBtnValidate.setEnabled(btnEnabled);
            // The arc's enabled state follows the validate button; in the redo branch the arc is
            // always disabled.
            mWeighingProgressView.setEnabled(btnEnabled);
        } else {
            mBtnValidate.setVisibility(GONE);
            mBtnRedo.setVisibility(VISIBLE);
            mBtnRedo.setEnabled(btnEnabled);
            mWeighingProgressView.setEnabled(false);
        }
    }

    /**
     * A disabled tooltip gets the translucent overlay; enabling it removes the overlay.
     */
    private void setTooltipEnabled(boolean enabled) {
        mTooltipTargetWeight.setEnabled(enabled);
        if (!enabled) {
            mTooltipTargetWeight.setForeground(new ColorDrawable(ALPHA_COLOR));
        } else {
            mTooltipTargetWeight.setForeground(null);
        }
    }

    private void updateInfo() {
        // The validated image appears only in VALIDATED mode; the weight text shows in
        // IN_PROGRESS, ALREADY_WEIGHED and ERROR, at full opacity only in IN_PROGRESS.
        showImageValidated(mMode == WEIGHING_MODE_VALIDATED);
        showTextWeighing(mMode == WEIGHING_MODE_IN_PROGRESS || mMode == WEIGHING_MODE_ALREADY_WEIGHED || mMode == WEIGHING_MODE_ERROR, mMode == WEIGHING_MODE_IN_PROGRESS);

        switch (mMode) {
            case WEIGHING_MODE_ERROR:
                // With no break, this falls through into the next group, so error mode also hides
                // the Bluetooth banner.
                mTextWeight.setText(R.string.kitchenscale_weighing_error);
            case WEIGHING_MODE_IN_PROGRESS:
            case WEIGHING_MODE_VALIDATED:
            case WEIGHING_MODE_ALREADY_WEIGHED:
                setBluetoothState(false, false);
                break;
            case WEIGHING_MODE_BLE_DISCONNECTED:
                setBluetoothState(true, false);
                break;
            case WEIGHING_MODE_BLE_CONNECTING:
                setBluetoothState(true, true);
                break;
            default:
                break;
        }
    }

    /**
     * Alpha is only changed while the text is shown.
     */
    private void showTextWeighing(boolean shouldShow, boolean isEnabled) {
        mTextWeight.setVisibility(shouldShow ? VISIBLE : GONE);
        if (shouldShow) {
            mTextWeight.setAlpha(isEnabled ? ALPHA_VALUE_ENABLE : ALPHA_VALUE_DISABLE);
        }
    }

    /**
     * Needs the layout's image drawable to be Animatable, otherwise the cast throws.
     */
    private void showImageValidated(boolean isValidated) {
        if (isValidated) {
            mIvValidated.setVisibility(VISIBLE);
            ((Animatable) mIvValidated.getDrawable()).start();
        } else {
            mIvValidated.setVisibility(GONE);
            ((Animatable) mIvValidated.getDrawable()).stop();
        }
    }

    /**
     * When inactive, the banner is hidden and its animation cleared. When active, it is shown with
     * a status text, the connect button appears only while disconnected, and the pulse runs only
     * while connecting.
     */
    private void setBluetoothState(boolean isActivated, boolean isConnecting) {
        if (!isActivated) {
            mLayoutBleState.clearAnimation();
            mLayoutBleState.setVisibility(GONE);
            return;
        }

        mLayoutBleState.setVisibility(VISIBLE);
        mBtnConnect.setVisibility(isConnecting ? GONE : VISIBLE);
        mTvBleState.setText(isConnecting ?
                R.string.kitchenscale_weighing_ble_connecting :
                R.string.kitchenscale_weighing_ble_disconnected);

        if (isConnecting) {
            if (mAnimationFadeInOut == null) {
                mAnimationFadeInOut = createFadeAnimation();
            }
            // Attaches the fade only when none is set, so repeated connecting calls don't restart
            // the pulse.
            if (mLayoutBleState.getAnimation() == null) {
                mLayoutBleState.setAnimation(mAnimationFadeInOut);
            }
            mLayoutBleState.animate();
        } else {
            mLayoutBleState.clearAnimation();
        }
    }

    /**
     * Stored for onLayout's angle maths as well as passed to the arc.
     */
    private void setProgressStrokeWidth(float progressWidth) {
        mProgressStrokeWidth = progressWidth;
        mWeighingProgressView.setProgressStrokeWidth(progressWidth);
    }

    private void setProgressCursorRadius(float progressRadius) {
        mWeighingProgressView.setProgressIndicatorRadius(progressRadius);
    }

    private void setProgressCursorStrokeWidth(float progressCursorWidth) {
        mWeighingProgressView.setProgressCursorStrokeWidth(progressCursorWidth);
    }
}
