/*
 * Hosts the pairing flow: it swaps a child fragment in main_container for each GSPairingStepState
 * that GSPairingApi reports, and keeps a stepper indicator and an arrow overlay in step with it.
 * In onResume it registers as the state listener before asking the API to refresh the current step
 * state, so any notification that refresh produces reaches it, and it unregisters in onPause.
 * Child fragments report success, cancellation, failure closing, help requests and arrow display
 * back through the listener and callback interfaces. Success and cancellation are forwarded to the
 * API, which answers with a new state that onStateChanged turns into the next screen. Each display
 * method checks the current child's tag first, so a repeated state does not rebuild the screen
 * already shown.
 */
package com.zensavo.modpairing.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badoualy.stepperindicator.StepperIndicator;
import com.zensavo.gsbleframework.components.SLog;
import com.zensavo.modpairing.GSPairingConstant;
import com.zensavo.modpairing.R;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.api.beans.GSPairingStepState;
import com.zensavo.modpairing.interfaces.GSPairingEventListener;
import com.zensavo.modpairing.interfaces.GSPairingOnDisplayArrowCallback;
import com.zensavo.modpairing.interfaces.GSPairingStepChangeListener;
import com.zensavo.modpairing.tools.GSPairingUtils;
import com.zensavo.modpairing.ui.activities.GSPairingHelpActivity;
import com.zensavo.modpairing.ui.activities.GSPairingTutorialActivity;

/**
 * Description: Class use to receive pairing events like Ble, Discovering, Pairing Appliance Push duration &
 * Pairing Appliance Push Confirmation and decide which Fragment to call
 */
public class GSPairingTutorialFragment extends AbsGSPairingToolbarFragment
        implements GSPairingEventListener, GSPairingStepChangeListener,
        GSPairingInProgressFragment.OnHelpButtonClickCallback,
        GSPairingFailFragment.OnPairingFailedCloseEventCallback, GSPairingOnDisplayArrowCallback {
    /**
     * Public tag for this fragment; it is not used within this class.
     */
    public static final String PAIRING_TUTORIAL_FRAGMENT_TAG = "GSPairingTutorialFragment";

    /**
     * Tag set on the root view in onCreateView so the layout holding the arrow guidelines can be
     * located by tag.
     */
    public static final String GUIDELINE_LAYOUT_TAG = "GUIDELINE_LAYOUT_TAG";

    private static final String TAG = "GSPairingTutorialFragment";
    // UI FIELDS
    private int mNbSteps;
    private StepperIndicator mStepperIndicator;
    private Guideline mGuidelineHorizontal;
    private Guideline mGuidelineVertical;
    private View mArrowView;

    /**
     * Number of times the failure screen has been shown since this fragment was created; it is
     * only incremented, in displayErrorStep.
     */
    private int mRetryCounter = 0;


    /**
     * Method use to catch back button event
     *
     * @return true if event is catch otherwise false
     */
    public boolean dispatchOnBackPressed() {
        // Returns false when there is no current child or it is not a GSPairingFragment, leaving
        // the back press to the caller.
        return getCurrentFragment() instanceof GSPairingFragment && ((GSPairingFragment) getCurrentFragment()).dispatchOnBackPressed();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The step count comes from the API and is also the index used by displayCompletionStep.
        mNbSteps = getPairingApi().getMaxStepNumber();
        mStepperIndicator = (StepperIndicator) view.findViewById(R.id.stepIndicator);
        mStepperIndicator.setStepCount(mNbSteps);
        // In right-to-left mode the stepper and, below, the arrow are mirrored horizontally with a
        // scale of -1 instead of using separate layouts.
        if (GSPairingUtils.isRightToLeftMode(getContext())) {
            mStepperIndicator.setScaleX(-1);
        }
        mArrowView = view.findViewById(R.id.arrow);
        // The arrow starts hidden and is only shown when a child calls onDisplayArrow with
        // isDisplay true.
        mArrowView.setVisibility(View.GONE);

        mGuidelineHorizontal = (Guideline) view.findViewById(R.id.guideline_h);
        mGuidelineVertical = (Guideline) view.findViewById(R.id.guideline_v);
        view.setTag(GUIDELINE_LAYOUT_TAG);

        if (GSPairingUtils.isRightToLeftMode(getContext())) {
            mArrowView.setScaleX(-1);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Add listener on state changed :
        getPairingApi().addStateChangeListener(this);
        // Refresh state :
        getPairingApi().refreshActualStepState();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Remove listener on state changed :
        getPairingApi().removeStateChangeListener(this);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_pairing;
    }

    /**
     * Method used to get Instance of {@link GSPairingApi}
     *
     * @return {@link GSPairingApi} instance
     */
    private static GSPairingApi getPairingApi() {
        return GSPairingApi.getInstance();
    }

    private Fragment getCurrentFragment() {
        return getChildFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * Places the arrow by moving two guidelines: the horizontal one gets the second argument and
     * the vertical one the first, each as a begin offset. Calling validate on the params before
     * setLayoutParams makes the layout take the new offsets.
     */
    private void updateGuidelinesPosition(int distanceFromRightToTopArrow, int distanceFromTopToTopArrow) {
        ConstraintLayout.LayoutParams horizontalGuideline = (ConstraintLayout.LayoutParams) mGuidelineHorizontal.getLayoutParams();
        horizontalGuideline.guideBegin = distanceFromTopToTopArrow;
        horizontalGuideline.validate();
        mGuidelineHorizontal.setLayoutParams(horizontalGuideline);

        ConstraintLayout.LayoutParams verticalGuideline = (ConstraintLayout.LayoutParams) mGuidelineVertical.getLayoutParams();
        verticalGuideline.guideBegin = distanceFromRightToTopArrow;
        verticalGuideline.validate();
        mGuidelineVertical.setLayoutParams(verticalGuideline);
    }

    protected void displayBleEnablingStep() {
        // The tag check keeps a repeated PREREQUISITE state, for example after
        // refreshActualStepState in onResume, from replacing the fragment already shown.
        if (!isCurrentFragment(GSPairingPrerequisiteFragment.FRAGMENT_TAG)) {
            updateCurrentStep(0);
            GSPairingPrerequisiteFragment prerequisiteFragment = GSPairingPrerequisiteFragment.newInstance();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.main_container, prerequisiteFragment, GSPairingPrerequisiteFragment.FRAGMENT_TAG).commit();
            // Display Stepper indicator :
            mStepperIndicator.setVisibility(View.VISIBLE);
        }
    }

    protected void displayDiscoveringStep() {
        if (!isCurrentFragment(GSPairingDiscoverFragment.FRAGMENT_TAG)) {
            // Step indices are fixed: prerequisite 0, discover 1, appliance action 2.
            updateCurrentStep(1);
            GSPairingDiscoverFragment discoverFragment = GSPairingDiscoverFragment.newInstance();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.main_container, discoverFragment, GSPairingDiscoverFragment.FRAGMENT_TAG).commit();
            // Display Stepper indicator :
            mStepperIndicator.setVisibility(View.VISIBLE);
        }
    }

    protected void displayAppliancePairingStep() {
        if (!isCurrentFragment(GSPairingApplianceActionFragment.FRAGMENT_TAG)) {
            updateCurrentStep(2);
            GSPairingApplianceActionFragment inProgressFragment = GSPairingApplianceActionFragment.newInstance();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.main_container, inProgressFragment, GSPairingApplianceActionFragment.FRAGMENT_TAG).commit();
            // Display Stepper indicator :
            mStepperIndicator.setVisibility(View.VISIBLE);
        }
    }

    protected void displayPairingConfirmationStep() {
        if (!isCurrentFragment(GSPairingInProgressFragment.FRAGMENT_TAG)) {
            // In auto pairing mode the in-progress screen takes index 2, the same index as the
            // appliance action step; in other modes it takes 3.
            updateCurrentStep(GSPairingConstant.isAutoPairingMode(getPairingApi().getPairingMode()) ? 2 : 3);
            GSPairingInProgressFragment confirmFragment = GSPairingInProgressFragment.newInstance();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.main_container, confirmFragment, GSPairingInProgressFragment.FRAGMENT_TAG).commit();
            // Display Stepper indicator :
            mStepperIndicator.setVisibility(View.VISIBLE);
        }
    }

    protected void displayCompletionStep() {
        if (!isCurrentFragment(GSPairingCompleteFragment.FRAGMENT_TAG)) {
            // Uses the total step count rather than a fixed index, unlike the other steps.
            updateCurrentStep(mNbSteps);
            GSPairingCompleteFragment completeFragment = GSPairingCompleteFragment.newInstance();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.main_container, completeFragment, GSPairingCompleteFragment.FRAGMENT_TAG).commit();
            // Display Stepper indicator :
            mStepperIndicator.setVisibility(View.VISIBLE);
        }
    }

    protected void displayErrorStep() {
        // A failure does not replace a cancel screen already on display. The counter rises only
        // when the failure screen is actually shown, so the first and second failures give
        // isLastAttempt false and the third gives true.
        if (!isCurrentFragment(GSPairingFailFragment.FRAGMENT_TAG) && !isCurrentFragment(GSPairingCancelFragment.FRAGMENT_TAG)) {
            mRetryCounter++;
            boolean isLastAttempt = false;
            if (mRetryCounter > 2) {
                isLastAttempt = true;
            }
            GSPairingFailFragment failFragment = GSPairingFailFragment.newInstance(isLastAttempt);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.main_container, failFragment, GSPairingFailFragment.FRAGMENT_TAG).commit();
            // Hide Stepper indicator :
            mStepperIndicator.setVisibility(View.GONE);
        }
    }

    protected void displayCancelStep() {
        if (!isCurrentFragment(GSPairingCancelFragment.FRAGMENT_TAG)) {
            GSPairingCancelFragment cancelFragment = GSPairingCancelFragment.newInstance();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.main_container, cancelFragment, GSPairingCancelFragment.FRAGMENT_TAG).commit();
            // Hide Stepper indicator :
            mStepperIndicator.setVisibility(View.GONE);
        }
    }

    protected void displayIncompatibleStep() {
        if (!isCurrentFragment(GSPairingIncompatibleFragment.FRAGMENT_TAG)) {
            GSPairingIncompatibleFragment incompatibleFragment = GSPairingIncompatibleFragment.newInstance();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.main_container, incompatibleFragment, GSPairingIncompatibleFragment.FRAGMENT_TAG).commit();
            // Hide Stepper indicator :
            mStepperIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the help screen class supplied by the host when it is a GSPairingTutorialActivity; if
     * the cast fails it falls back to GSPairingHelpActivity, and the finally block starts the
     * chosen class.
     */
    protected void displayHelpConfirmationScreen() {
        Class<?> pairingHelpActivityClass = null;
        try {
            pairingHelpActivityClass = ((GSPairingTutorialActivity) getActivity()).getPairingHelpActivityClass();
        } catch (ClassCastException cce) {
            SLog.e("## GSPairingTutorialFragment ## - Hosting activity is not instance of GSPairingTutorialActivity !");
            pairingHelpActivityClass = GSPairingHelpActivity.class;
        } finally {
            startActivity(new Intent(this.getActivity(), pairingHelpActivityClass));
        }
    }

    /**
     * Method used to set the current step in the Pairing Flow when a new one is requested
     *
     * @param step to update UI
     */
    protected void updateCurrentStep(int step) {
        mStepperIndicator.setCurrentStep(step);
    }

    /**
     * Method used to know if the currentFragment is the required one
     *
     * @param FragmentTag to compare with
     * @return true if the fragment is the current one otherwise false
     */
    protected boolean isCurrentFragment(@NonNull String FragmentTag) {
        // A null result from getCurrentFragment, when main_container is empty, counts as a
        // mismatch, so the first state always installs its fragment.
        return (getCurrentFragment() != null) && FragmentTag.equals(getCurrentFragment().getTag());
    }

    /**
     * Interface to manage state change listener triggered on each fragment success event
     *
     * @param fragmentTag source
     * @see GSPairingEventListener
     */
    @Override
    public void onStepSuccess(String fragmentTag) {
        // The source tag is ignored; the API alone decides which step comes next and reports it
        // through onStateChanged.
        getPairingApi().requestNextStep();
    }

    @Override
    public void onPairingCanceled(String fragmentTag) {
        getPairingApi().requestCancelPairing();
    }

    /**
     * Interface to manage state change listener called on each State update
     *
     * @param state of type {@link GSPairingStepState}
     * @see GSPairingStepChangeListener
     */
    @Override
    public void onStateChanged(GSPairingStepState state) {
        // States without a case here leave the current screen unchanged.
        switch (state) {
            case PREREQUISITE:
                displayBleEnablingStep();
                break;

            case DISCOVER:
                displayDiscoveringStep();
                break;

            case APPLIANCE_ACTION:
                displayAppliancePairingStep();
                break;

            case PAIRING_IN_PROGRESS:
                displayPairingConfirmationStep();
                break;

            case PAIRING_SUCCEED:
                displayCompletionStep();
                break;

            case INCOMPATIBLE:
                displayIncompatibleStep();
                break;

            case PAIRING_CANCELED:
                displayCancelStep();
                break;

            case PAIRING_FAILED:
                displayErrorStep();
                break;
        }
    }

    @Override
    public void onHelpButtonClick() {
        displayHelpConfirmationScreen();
    }

    @Override
    public void onFailedCloseEvent(boolean isLastAttempt) {
        // Passes back the isLastAttempt flag that displayErrorStep gave the fail fragment, so the
        // API can choose what follows the last attempt.
        getPairingApi().requestNextToFailedStep(isLastAttempt);
    }

    @Override
    public void onDisplayArrow(boolean isDisplay, int distanceFromRightToTopArrow, int distanceFromTopToTopArrow) {
        // Offsets are applied only when showing the arrow; hiding it leaves the guidelines where
        // they were.
        if (isDisplay) {
            mArrowView.setVisibility(View.VISIBLE);
            updateGuidelinesPosition(distanceFromRightToTopArrow, distanceFromTopToTopArrow);
        } else {
            mArrowView.setVisibility(View.GONE);
        }
    }
}
