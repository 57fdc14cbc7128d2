/*
 * Shows a loading or error panel inside a FrameLayout. Each constructor inflates one child layout
 * and keeps references to its progress bar, retry button, error image and description. setState
 * then sets the visibility of those four views, or hides the whole widget for any state other than
 * LOADING and ERROR. The retry listener is attached to the stored button.
 */
package com.zensavo.modrecipes.loading;

import android.content.Context;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.modrecipes.R;

/**
 * Widget to handle activity loading, error and valid states rendering.
 * Set state with #setState() method and set your retry action with #setOnRetryClickListener().
 */
public class LoadingWidget extends FrameLayout {

    private ContentLoadingProgressBar mContentLoadingProgressBar;

    private Button mBtRetry;

    private ImageView mErrorImage;

    private TextView mErrorDescription;

    private STATE mCurrentState;

    public LoadingWidget(Context context) {
        super(context);
        initView();
    }

    public LoadingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so the child layout is inflated and added once per instance,
     * and the four view fields are set only after it runs. With a null root, the inflated layout
     * gets default FrameLayout params from addView.
     */
    private void initView() {
        View errorLoadingLayout = inflate(getContext(), R.layout.view_loading_error, null);

        mContentLoadingProgressBar =
                (ContentLoadingProgressBar) errorLoadingLayout.findViewById(R.id.clpb_loading_error);
        mBtRetry = (Button) errorLoadingLayout.findViewById(R.id.bt_loading_error_retry);
        mErrorImage = (ImageView) errorLoadingLayout.findViewById(R.id.iv_loading_error);
        mErrorDescription = (TextView) errorLoadingLayout.findViewById(R.id.tv_loading_error_description);

        this.addView(errorLoadingLayout);
    }

    /**
     * The state must not be null, because switching on a null enum throws NullPointerException.
     * The value is stored before the switch, so getCurrentState returns it even when the widget
     * ends up hidden.
     */
    public void setState(STATE state) {
        mCurrentState = state;

        int stateProgressBar;
        int stateRetry;
        int stateErrorImage;
        int stateErrorDescription;

        switch (mCurrentState) {
            case LOADING:
                stateProgressBar = View.VISIBLE;
                stateRetry = View.GONE;
                stateErrorImage = View.GONE;
                stateErrorDescription = View.GONE;
                break;

            case ERROR:
                stateProgressBar = View.GONE;
                stateRetry = View.VISIBLE;
                stateErrorImage = View.VISIBLE;
                stateErrorDescription = View.VISIBLE;
                break;

            // VALID hides the whole widget and returns before touching the children, so they keep
            // their last visibilities. A later LOADING or ERROR sets all four again.
            default:
                setVisibility(GONE);
                return;
        }

        // The widget itself is made visible again here, since an earlier VALID may have hidden it.
        setVisibility(View.VISIBLE);
        mContentLoadingProgressBar.setVisibility(stateProgressBar);
        mBtRetry.setVisibility(stateRetry);
        mErrorImage.setVisibility(stateErrorImage);
        mErrorDescription.setVisibility(stateErrorDescription);
    }

    /**
     * Replaces any earlier listener on the retry button, which is visible only in the ERROR state.
     */
    public void setOnRetryClickListener(OnClickListener listener) {
        mBtRetry.setOnClickListener(listener);
    }

    /**
     * Returns null until setState has been called once.
     */
    public STATE getCurrentState() {
        return mCurrentState;
    }

    public enum STATE {
        LOADING, ERROR, VALID,
    }
}
