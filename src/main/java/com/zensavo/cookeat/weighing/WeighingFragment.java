/*
 * Weighing screen view: it shows the current ingredient, its target and the live weight in a
 * WeighingView, plus previous and next arrows and a tare button. Each user action is forwarded to
 * the presenter, which calls back the show methods to change state. The presenter must be set with
 * setPresenter before onResume, because onResume calls start() and onPause calls stop(), tying the
 * scale session to the screen's visibility. The range percent travels in the fragment arguments so
 * it survives recreation.
 */
package com.zensavo.cookeat.weighing;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.analytics.CookeatEventCollector;
import com.zensavo.cookeat.widget.weighingview.WeighingView;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;

public class WeighingFragment extends GSTrackablePageLoadFragment implements WeighingContract.View, View.OnClickListener, WeighingView.OnEventClickListener {

    private static final String KEY_RANGE_PERCENT = "RANGE_PERCENT";
    private TextView mTextIngredientName;
    private Button mBtnTare;
    private View mLayoutAutoValidation;
    private TextView mTextAutoValidation;

    private WeighingView mWeighingView;

    private WeighingContract.Presenter mPresenter;
    private ImageButton mBtnPrevious;
    private ImageButton mBtnNext;

    public WeighingFragment() {
        // Requires empty public constructor
    }

    /**
     * Keep this factory rather than constructor arguments: the system rebuilds fragments with the
     * empty constructor and restores only the arguments bundle.
     */
    public static WeighingFragment newInstance(float rangePercent) {
        Bundle args = new Bundle();
        args.putFloat(KEY_RANGE_PERCENT, rangePercent);
        WeighingFragment fragment = new WeighingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_weighing, container, false);

        Toolbar toolbar = (Toolbar) root.findViewById(R.id.tb_weighing);
        setupToolbar(toolbar);

        mBtnPrevious = (ImageButton) root.findViewById(R.id.ib_previous_ingredient);
        mBtnPrevious.setOnClickListener(this);

        mBtnNext = (ImageButton) root.findViewById(R.id.ib_next_ingredient);
        mBtnNext.setOnClickListener(this);

        mTextIngredientName = (TextView) root.findViewById(R.id.tv_ingredient_name);

        mWeighingView = (WeighingView) root.findViewById(R.id.weighing_view);
        mWeighingView.setOnEventClickListener(this);

        mLayoutAutoValidation = root.findViewById(R.id.ll_auto_validation);
        mTextAutoValidation = (TextView) root.findViewById(R.id.tv_auto_validation);

        mBtnTare = (Button) root.findViewById(R.id.bt_tare);
        mBtnTare.setOnClickListener(this);

        // Reads the range stored by newInstance; a fragment created without those arguments would
        // fail here.
        mWeighingView.setRangePercent((getArguments().getFloat(KEY_RANGE_PERCENT)));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.stop();
    }

    public void dispatchOnBackPressed() {
        mPresenter.turnOffAndDisconnect();
    }

    /**
     * Enables or disables the auto validation layout, tare button and ingredient name. The two
     * texts switch between the main and the light content color, so disabled states look dimmed.
     */
    private void enableComponents(boolean isEnabled) {
        mLayoutAutoValidation.setEnabled(isEnabled);
        mBtnTare.setEnabled(isEnabled);

        mTextIngredientName.setEnabled(isEnabled);
        mTextIngredientName.setTextColor(CharteUtils.getColor(getContext(),
                isEnabled ? R.attr.gs_content_color_main : R.attr.gs_content_color_light));

        mTextAutoValidation.setTextColor(CharteUtils.getColor(getContext(),
                isEnabled ? R.attr.gs_content_color_main : R.attr.gs_content_color_light));
    }

    private void setupToolbar(Toolbar toolbar) {
        // Assumes the host is an AppCompatActivity. The close icon asks the presenter to finish
        // instead of finishing the activity directly.
        AppCompatActivity compatActivity = (AppCompatActivity) getActivity();
        compatActivity.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_clear_white);
        toolbar.setNavigationOnClickListener(view -> mPresenter.finishDisplay());
    }

    @Override
    public void showLoadedIngredient(String text, String weightUnitTargetIngredient) {
        mTextIngredientName.setText(text);
        mWeighingView.setTargetWeightText(weightUnitTargetIngredient);
    }

    @Override
    public void showNavigationArrow(boolean isPreviousAvailable, boolean isNextAvailable) {
        // INVISIBLE keeps the arrows' space so the layout does not shift when one disappears.
        mBtnPrevious.setVisibility(isPreviousAvailable ? View.VISIBLE : View.INVISIBLE);
        mBtnNext.setVisibility(isNextAvailable ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showError() {
        mWeighingView.setMode(WeighingView.WEIGHING_MODE_ERROR);
        mBtnTare.setEnabled(false);
    }

    @Override
    public void showBleConnecting() {
        mWeighingView.setMode(WeighingView.WEIGHING_MODE_BLE_CONNECTING);
        mBtnTare.setEnabled(false);
    }

    @Override
    public void showBleDisconnected() {
        mWeighingView.setMode(WeighingView.WEIGHING_MODE_BLE_DISCONNECTED);
        mBtnTare.setEnabled(false);
    }


    @Override
    public void showWeightUpdate(float progressFactor, String text) {
        mWeighingView.setWeightText(text);
        mWeighingView.setProgress(progressFactor, true);
    }

    @Override
    public void showWeightInProgress() {
        mWeighingView.setMode(WeighingView.WEIGHING_MODE_IN_PROGRESS);
        enableComponents(true);
    }

    @Override
    public void showWeightValidate() {
        mWeighingView.setMode(WeighingView.WEIGHING_MODE_VALIDATED);
        enableComponents(false);
    }

    @Override
    public void showAlreadyWeighed() {
        mWeighingView.setMode(WeighingView.WEIGHING_MODE_ALREADY_WEIGHED);
        enableComponents(false);
    }

    @Override
    public void finishDisplay() {
        getActivity().finish();
    }

    @Override
    public void showTargetWeightReached(boolean reached) {

    }

    @Override
    public void setPresenter(WeighingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The presenter uses this to know whether the fragment is still attached before updating
        // it.
        return isAdded();
    }

    @Override
    public void onClick(View view) {
        // Clicks are matched by view identity against the three stored buttons; any other view is
        // ignored.
        if (view == mBtnNext) {
            mPresenter.nextIngredient();
        } else if (view == mBtnPrevious) {
            mPresenter.previousIngredient();
        } else if (view == mBtnTare) {
            mPresenter.tare();
        }
    }

    @Override
    public void onClick(WeighingView.EventClick eventClick) {
        // Enum values of WeighingView.EventClick not listed here are ignored.
        switch (eventClick) {
            case VALIDATE_WEIGHING:
                mPresenter.validateWeighing();
                break;
            case REDO_WEIGHING:
                mPresenter.redoWeighing();
                break;
            case CONNECT:
                mPresenter.connect();
                break;
        }
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        return new GSPageLoadEvent("WEIGHING", "weighing_ingredient");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return CookeatEventCollector.getInstance();
    }
}
