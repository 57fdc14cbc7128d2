/*
 * Fragment holding a five-item bottom bar. Its middle slot is an empty placeholder, and a
 * separately laid-out "on air" button sits over it. Tapping tabs closes the recipe dashboard and
 * starts the matching activity; tapping the middle slot opens the dashboard and reports an
 * OnAirEvent to analytics. Between onStart and onStop it subscribes on the main thread to sticky
 * BLE, recipe, alert, download and timer events, and redraws the button's ring, badge, appliance
 * icon, Bluetooth icon, download percentage and countdown. Static fields keep the selected tab,
 * last BLE state, timer value and alert flag across the separate fragment instance each activity
 * creates.
 */
package com.zensavo.cookeat.bottomnavigation;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.analytics.CookeatEventCollector;
import com.zensavo.cookeat.analytics.events.OnAirEvent;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.myuniverse.MyUniverseActivity;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.cookeat.search.CktSearchHomeActivity;
import com.zensavo.cookeat.utils.Utils;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.events.AlertEvent;
import com.zensavo.modrecipes.events.BleEvent;
import com.zensavo.modrecipes.events.DownloadEvent;
import com.zensavo.modrecipes.events.RecipeEvent;
import com.zensavo.modrecipes.events.TimerEvent;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.dashboard.DashboardManager;

import zensavo.com.shoppinglist.api.ShoppingListApi;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;
import zensavo.com.shoppinglist.ui.detail.ShoppingListDetailActivity;
import zensavo.com.shoppinglist.ui.master.ShoppingListMasterActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom navigation fragment containing the actual bottom navigation menu
 */
public class BottomNavigationFragment extends Fragment {

    private static final String TAG = "BottomNavigationFrag";

    private static final int DOWNLOAD_SUCCESS_SHOW_TIME = 5000; // Delay in ms before resetting the download success display

    private static final Class INSPIRATION_ACTIVITY_CLASS = InspirationActivity.class;

    private AHBottomNavigation mBottomNavigation;

    private AppCompatImageView mOnAirBackground;
    private AppCompatImageView mOnAirBadge;
    private View mOnAirButton;
    private AppCompatImageView mOnAirAppliance;
    private AppCompatTextView mDownloadProgress;
    private AppCompatImageView mOnAirApplianceState;
    private AppCompatTextView mOnAirTimer;
    private RotateAnimation mRotateAnimation;

    /**
     * Shared by all instances. It is used when the host activity is not one of the tab activities,
     * so the previously highlighted tab stays selected.
     */
    private static int sLastSelectedIndex;

    /**
     * Replayed in onCreateView so a freshly inflated bar shows the last known Bluetooth state
     * before any new event arrives.
     */
    private static BleEvent.BleState sLastBleEvent = BleEvent.BleState.NOT_CONNECTIBLE;
    /**
     * Remaining countdown in milliseconds. Every recipe state change resets it to 0.
     */
    private static long sLastTimerValue;
    /**
     * Set when a DISCONNECTED state has raised an ERROR alert and cleared on READY, so repeated
     * disconnections post only one alert until the appliance is ready again.
     */
    private static boolean sAlertFlag;

    /**
     * The rotation is built once per instance and reused each time a COOKING state starts the
     * spinner.
     */
    public BottomNavigationFragment() {
        mRotateAnimation = createRotateAnimation();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Views are bound here, so every show* method relies on onCreateView having run first.
        View rootView = inflater.inflate(R.layout.fragment_bottom_navigation, container, false);

        mOnAirBackground = (AppCompatImageView) rootView.findViewById(R.id.iv_bottom_navigation_onair_background);
        mOnAirBadge = (AppCompatImageView) rootView.findViewById(R.id.iv_bottom_navigation_onair_badge);
        mOnAirButton = rootView.findViewById(R.id.rl_bottom_navigation_onair_button);
        mOnAirAppliance = (AppCompatImageView) rootView.findViewById(R.id.iv_bottom_navigation_onair_appliance);
        mDownloadProgress = (AppCompatTextView) rootView.findViewById(R.id.tv_bottom_navigation_onair_download_progress);
        mOnAirApplianceState = (AppCompatImageView) rootView.findViewById(R.id.iv_bottom_navigation_onair_appliance_state);
        mOnAirTimer = (AppCompatTextView) rootView.findViewById(R.id.tv_bottom_navigation_onair_timer);

        mOnAirAppliance.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_appliance_onair_button, R.attr.gs_secondary_text_color_selector));
        mOnAirBackground.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.onair_ring, R.attr.gs_secondary_text_color_selector));

        Drawable circleBackground = CharteUtils.getTintedDrawable(getContext(), R.drawable.background_circle, R.attr.gs_background_color_main);
        mDownloadProgress.setBackgroundDrawable(circleBackground);

        mBottomNavigation = (AHBottomNavigation) rootView.findViewById(R.id.bottom_navigation);

        // Keeps the bar fixed instead of letting it slide away with scrolling content.
        mBottomNavigation.setBehaviorTranslationEnabled(false);

        int primaryTextColor = CharteUtils.getPrimaryTextColor(getContext());

        mBottomNavigation.setAccentColor(CharteUtils.getAccentColor(getContext()));
        mBottomNavigation.setInactiveColor(primaryTextColor);

        // Item order defines the indices used by the tab listener and
        // manageBottomNavigationSelection: 0 inspiration, 1 search, 2 on-air placeholder, 3 my
        // universe, 4 shopping list. Inserting an item shifts them all.
        mBottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        mBottomNavigation.addItem(new AHBottomNavigationItem(getString(R.string.common_menu_news_section_title), R.drawable.ic_nav_news));
        mBottomNavigation.addItem(new AHBottomNavigationItem(getString(R.string.common_menu_search_section_title), R.drawable.ic_nav_recipe));

        // Add empty item for the "onair" main button which has a separate layout
        mBottomNavigation.addItem(new AHBottomNavigationItem("", new ColorDrawable(Color.TRANSPARENT)));

        mBottomNavigation.addItem(new AHBottomNavigationItem(getString(R.string.common_menu_myuniverse_section_title), R.drawable.ic_nav_my_universe));
        mBottomNavigation.addItem(new AHBottomNavigationItem(getString(R.string.common_menu_shopping_section_title), R.drawable.ic_nav_shopping_list));

        mBottomNavigation.setOnTabSelectedListener(createTabSelectedListener());

        // Restores the saved BLE state. Because -1 is passed as the addon id, the icons change
        // only if AddonManager resolves an addon for that id.
        showApplianceState(sLastBleEvent, -1);

        return rootView;
    }

    /**
     * On resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Re-syncs the highlighted tab and the shopping-list badge every time the host activity
        // comes back to the foreground.
        manageBottomNavigationSelection();
    }

    /**
     * On start.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Registration is paired with unregister in onStop. Because every subscription is sticky,
        // registering immediately delivers the latest posted event of each type, so the button
        // catches up with anything posted while it was stopped.
        EventBus.getDefault().register(this);
    }

    /**
     * On stop.
     */
    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Slot for BLE events.
     *
     * @param event BLE event.
     */
    @SuppressWarnings("UnusedDeclaration")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBleEvent(BleEvent event) {
        showApplianceState(event.bleState, event.mAddonId);
    }

    /**
     * Slot for recipe events.
     *
     * @param event Recipe event.
     */
    @SuppressWarnings("UnusedDeclaration")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRecipeEvent(RecipeEvent event) {
        showRecipeState(event.state);
    }

    /**
     * Slot for alert events.
     *
     * @param event Alert event.
     */
    @SuppressWarnings("UnusedDeclaration")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAlertEvent(AlertEvent event) {
        showAlertState(event.state);
    }

    /**
     * Slot for download event.
     *
     * @param event Download event.
     */
    @SuppressWarnings("UnusedDeclaration")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadEvent event) {
        showDownloadState(event);
    }

    /**
     * Slot for timer event.
     *
     * @param event Timer event.
     */
    @SuppressWarnings("UnusedDeclaration")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerEvent event) {
        // The value is kept statically because the sticky event is removed below and will not be
        // replayed on the next registration. For example, 90000 ms while the timer is hidden shows
        // the timer in place of the appliance icon, then formats 90000. A value of 0 updates the
        // text but does not reveal the timer.
        sLastTimerValue = event.milliseconds;

        if (!isTimerVisible() && sLastTimerValue > 0) {
            showTimer();
        }

        updateTimerText(sLastTimerValue);

        EventBus.getDefault().removeStickyEvent(event);
    }

    @NonNull
    private AHBottomNavigation.OnTabSelectedListener createTabSelectedListener() {
        // The return value decides whether the tapped item becomes selected. The placeholder at
        // index 2 returns false, so opening the dashboard leaves the previous tab highlighted.
        return (position, wasSelected) -> {
            switch (position) {
                case 0:
                    goToInspiration();
                    break;
                case 1:
                    gotoHome();
                    break;
                case 2:
                    showDashBoard();
                    return false;
                case 3:
                    gotoMyUniverse();
                    break;
                case 4:
                    gotoShoppingList();
                    break;
                default:
                    // We should never have this case.
                    break;
            }

            return true;
        };
    }

    private void manageBottomNavigationSelection() {
        // Maps the host activity class to a tab index. Passing false as the second argument skips
        // the selection callback, so syncing the highlight does not start navigation again.
        Class c = getActivity().getClass();

        if (c.equals(INSPIRATION_ACTIVITY_CLASS)) {
            mBottomNavigation.setCurrentItem(0, false);
            sLastSelectedIndex = 0;
        } else if (c.equals(CktSearchHomeActivity.class)) {
            mBottomNavigation.setCurrentItem(1, false);
            sLastSelectedIndex = 1;
        }
        // 2 is reserved for the "onair" button
        else if (c.equals(MyUniverseActivity.class)) {
            mBottomNavigation.setCurrentItem(3, false);
            sLastSelectedIndex = 3;
        } else if (c.equals(ShoppingListMasterActivity.class)) {
            mBottomNavigation.setCurrentItem(4, false);
            sLastSelectedIndex = 4;
        } else {
            // For any other activity, such as a screen opened from search, the last selected tab
            // stays highlighted.
            mBottomNavigation.setCurrentItem(sLastSelectedIndex, false);
        }
        refreshShoppingListNotification();
    }

    /**
     * Index 4 is the shopping-list item. An empty string removes its badge, and a single space
     * shows a badge with no text.
     */
    public void refreshShoppingListNotification() {
        if (getActivity().getClass().equals(ShoppingListMasterActivity.class)
                || getActivity().getClass().equals(ShoppingListDetailActivity.class)) {
            // If we're in the shopping list UI, we don't want the notification
            mBottomNavigation.setNotification("", 4);

        } else {
            ShoppingListApi.getInstance().getAllShoppingLists(new ShoppingListApi.ShoppingListCallback<ShoppingListObject>() {
                @Override
                public void onSuccess(List<ShoppingListObject> itemList) {
                    // Stops at the first list not yet discovered and shows the badge. If the list
                    // is empty or every list is discovered, the badge is cleared. For example,
                    // lists [discovered, undiscovered] show the badge on the second item.
                    for (ShoppingListObject item : itemList) {
                        if (!item.isAlreadyDiscovered()) {
                            mBottomNavigation.setNotification(" ", 4);
                            return;
                        }
                    }
                    mBottomNavigation.setNotification("", 4);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // Notification is left unchanged on failure
                }

            });
        }
    }

    /**
     * Each tab target first closes the dashboard and then navigates only when the host is not
     * already that activity, without a transition animation, so tapping the current tab does not
     * stack a duplicate activity.
     */
    private void goToInspiration() {
        closeDashboard();
        if (!getActivity().getClass().equals(INSPIRATION_ACTIVITY_CLASS)) {
            NavigationManager.getInstance().goTo(getActivity(), CookeatNavigationDictionary.InspirationPath.TAG, Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
    }

    private void gotoHome() {
        closeDashboard();
        if (!getActivity().getClass().equals(CktSearchHomeActivity.class)) {
            NavigationManager.getInstance().goTo(getActivity(), RecipeNavigationDictionary.SearchHomePath.TAG, Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
    }

    private void gotoMyUniverse() {
        closeDashboard();
        if (!getActivity().getClass().equals(MyUniverseActivity.class)) {
            NavigationManager.getInstance().goTo(getActivity(), CookeatNavigationDictionary.MyUniversePath.TAG, Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
    }

    private void gotoShoppingList() {
        closeDashboard();
        if (!getActivity().getClass().equals(ShoppingListMasterActivity.class)) {
            ShoppingListApi.getInstance().getShoppingListNavigator().startShoppingListMasterActivity(getActivity());
        }
    }

    /**
     * Nothing opens unless a recipe has started, an appliance transfer is running or a startup
     * addon exists. The analytics action is chosen in priority order: a transfer gives
     * BINARY_DOWNLOAD; a started recipe gives STEP_RUNNING when neither badge nor timer is
     * visible, otherwise INFO; a startup addon alone gives NONE.
     */
    private void showDashBoard() {
        AddonManager addonProvider = AddonManager.getInstance();

        addonProvider.logHolders();

        if (!addonProvider.hasRecipeStarted() && !addonProvider.isApplianceTransferring() && !addonProvider.hasStartupAddon()) {
            Log.e(TAG, "Can't show dashboard : No startup addon and no recipe started");
            return;
        }

        if (addonProvider.isApplianceTransferring()) {
            sendOnAirEventToEventCollector(OnAirEvent.ACTION_STATE_VALUE.BINARY_DOWNLOAD);
        } else if (addonProvider.hasRecipeStarted()) {
            if (mOnAirBadge.getVisibility() == View.GONE && mOnAirTimer.getVisibility() == View.GONE) {
                sendOnAirEventToEventCollector(OnAirEvent.ACTION_STATE_VALUE.STEP_RUNNING);
            } else {
                sendOnAirEventToEventCollector(OnAirEvent.ACTION_STATE_VALUE.INFO);
            }
        } else {
            sendOnAirEventToEventCollector(OnAirEvent.ACTION_STATE_VALUE.NONE);
        }

        // The dashboard is opened with -1 as its second argument, the same value used for the
        // unknown addon id elsewhere in this class.
        DashboardManager.getInstance().showDashboard(getActivity(), -1);
    }

    private void closeDashboard() {
        DashboardManager.getInstance().closeDashBoard();
    }

    private void showApplianceState(BleEvent.BleState state, long idAddon) {
        // A NOT_CONNECTIBLE state is ignored while any addon has connectible appliances, so the
        // Bluetooth icon is not cleared while a connectible appliance exists.
        boolean dontDisplay = BleEvent.BleState.NOT_CONNECTIBLE == state && AddonManager.getInstance().hasAddonWithConnectibleAppliances();
        if (dontDisplay) {
            return;
        }

        AbsAddon addon = AddonManager.getInstance().getAddonForId(idAddon);

        // States for addon ids that AddonManager cannot resolve change nothing, not even the saved
        // static state.
        if (addon != null) {
            showApplianceBleState(state, idAddon);
        }

    }

    // DISCONNECTED intentionally falls through to NOT_FOUND
    private void showApplianceBleState(BleEvent.BleState state, long id) {
        // Saved before the switch so the next onCreateView can replay it.
        sLastBleEvent = state;

        switch (state) {
            // Every connection-in-progress state shows the Bluetooth-on icon with a fade animation
            // until a final state clears it.
            case SCANNING:
            case CONNECTING:
            case BONDING:
                mOnAirAppliance.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_appliance_onair_button, R.attr.gs_secondary_text_color_selector));
                mOnAirApplianceState.setImageResource(R.drawable.ic_bluetooth_on);
                mOnAirApplianceState.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_out_ic_connection));
                break;
            case DISCONNECTED:
                // The alert is only raised during a started recipe. It is posted sticky, so the
                // badge is also shown by fragments registering later.
                if (!sAlertFlag && AddonManager.getInstance().hasRecipeStarted()) {
                    EventBus.getDefault().postSticky(new AlertEvent(AlertEvent.AlertState.ERROR, id));
                    sAlertFlag = true;
                }
            case NOT_FOUND:
                mOnAirApplianceState.clearAnimation();
                mOnAirApplianceState.setImageResource(R.drawable.ic_bluetooth_off);
                break;
            case READY:
                // Clears the alert flag and posts a sticky NONE alert, which onAlertEvent turns
                // into a hidden badge.
                sAlertFlag = false;
                EventBus.getDefault().postSticky(new AlertEvent(AlertEvent.AlertState.NONE, id));
                mOnAirApplianceState.setImageDrawable(null);
                mOnAirApplianceState.clearAnimation();
                mOnAirApplianceState.setImageResource(R.drawable.ic_bluetooth_on);
                break;
            case NOT_CONNECTIBLE:
                mOnAirApplianceState.setImageDrawable(null);
                mOnAirApplianceState.clearAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * Only the badge visibility depends on the alert state; states other than NONE and ERROR leave
     * it unchanged.
     */
    private void showAlertState(AlertEvent.AlertState state) {
        switch (state) {
            case NONE:
                mOnAirBadge.setVisibility(View.GONE);
                break;
            case ERROR:
                mOnAirBadge.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void showRecipeState(RecipeEvent.RecipeState state) {
        // Every recipe state resets the countdown and hides the timer before the switch. ACTIVE
        // and INACTIVE differ only in the button's selected flag. Both stop the spinner and
        // restore the ring.
        sLastTimerValue = 0;
        hideTimer();
        switch (state) {
            case ACTIVE:
                mOnAirButton.setSelected(true);
                mOnAirBackground.clearAnimation();
                mOnAirBackground.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.onair_ring, R.attr.gs_secondary_text_color_selector));
                showAppliance();
                break;
            case INACTIVE:
                mOnAirButton.setSelected(false);
                mOnAirBackground.clearAnimation();
                mOnAirBackground.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.onair_ring, R.attr.gs_secondary_text_color_selector));
                showAppliance();
                break;
            case COOKING:
                mOnAirButton.setSelected(true);
                // COOKING replaces the ring with an accent-tinted spinner and starts the shared
                // infinite rotation; ACTIVE or INACTIVE stops it later with clearAnimation.
                mOnAirBackground.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_spinner, R.attr.gs_accent_color_main));
                mOnAirBackground.startAnimation(mRotateAnimation);
                break;
            default:
                break;
        }
    }

    private void showDownloadState(DownloadEvent event) {
        switch (event.state) {
            case NONE:
                mDownloadProgress.setVisibility(View.INVISIBLE);
                // NONE hides the percentage and restores the normal appliance icon, which undoes
                // the check mark shown on SUCCESS.
                mOnAirAppliance.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_appliance_onair_button, R.attr.gs_secondary_text_color_selector));
                break;
            case IN_PROGRESS:
                showDownloadProgress(event.progress);
                break;
            case SUCCESS:
                mDownloadProgress.setVisibility(View.INVISIBLE);
                mOnAirAppliance.setVisibility(View.VISIBLE);
                // The check mark stays until the delayed NONE event posted by
                // AsyncDownloadSuccessDismiss arrives and is handled in the NONE case above.
                mOnAirAppliance.setImageResource(R.drawable.ic_check2);
                // Clear success message after few seconds
                new AsyncDownloadSuccessDismiss().execute();
        }
    }

    private void showDownloadProgress(int progress) {
        // For progress 42 the text is "42%", and the span from index 2 to 3 draws only the "%" at
        // half size.
        String progressString = String.valueOf(progress) + "%";
        SpannableString spannableString = new SpannableString(progressString);

        // Shrink % char
        spannableString.setSpan(new RelativeSizeSpan(0.5f), spannableString.length() - 1, spannableString.length(), 0);
        mDownloadProgress.setText(spannableString, TextView.BufferType.SPANNABLE);
        mDownloadProgress.setVisibility(View.VISIBLE);
    }

    @NonNull
    private RotateAnimation createRotateAnimation() {
        // Pivots around the view's own centre and turns once every 5000 ms. The rotation repeats
        // forever with a linear interpolator, so its speed is constant.
        RotateAnimation rotateAnim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnim.setDuration(5000);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setInterpolator(new LinearInterpolator());

        return rotateAnim;
    }

    private boolean isTimerVisible() {
        // Both conditions are checked because showTimer and hideTimer always toggle these two
        // views together.
        return mOnAirTimer.getVisibility() == View.VISIBLE && mOnAirAppliance.getVisibility() == View.GONE;
    }

    private void showTimer() {
        mOnAirTimer.setVisibility(View.VISIBLE);
        mOnAirAppliance.setVisibility(View.GONE);
    }

    private void hideTimer() {
        mOnAirTimer.setVisibility(View.GONE);
        mOnAirAppliance.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike hideTimer, this also makes the Bluetooth state icon visible again.
     */
    private void showAppliance() {
        mOnAirTimer.setVisibility(View.GONE);
        mOnAirAppliance.setVisibility(View.VISIBLE);
        mOnAirApplianceState.setVisibility(View.VISIBLE);
    }

    private void updateTimerText(long milliseconds) {
        mOnAirTimer.setText(Utils.formatDuration(milliseconds));
    }

    /**
     * Waits on a background thread so the main thread is not blocked for the display time.
     */
    private class AsyncDownloadSuccessDismiss extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // If interrupted, the wait is cut short and the reset is posted immediately.
                Thread.sleep(DOWNLOAD_SUCCESS_SHOW_TIME);
            } catch (InterruptedException ignored) { // Ignore
            }
            // Reset the download state
            EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
            return null;
        }
    }

    /**
     * Nouvel evenement
     *
     * @param state etat de l'action OnAir
     */
    private void sendOnAirEventToEventCollector(OnAirEvent.ACTION_STATE_VALUE state) {
        // A null state sends nothing.
        if (state == null) {
            return;
        }
        OnAirEvent event = new OnAirEvent();
        event.setActionState(state);

        AbsAddon absAddon = AddonManager.getInstance().getFirstStarted();

        List<AbsAddon> StartUpAddons = AddonManager.getInstance().getStartUpAddons();

        // The event describes the first started addon. If none has started, the first startup
        // addon is used, and with neither no event is sent.
        if (absAddon == null) {
            if (StartUpAddons.isEmpty()) {
                return;
            }
            absAddon = StartUpAddons.get(0);

        }

        List<UserAppliance> userAppliances = ApplianceApi.getInstance().getUserAppliancesFromDomain(absAddon.getDomain());
        BleEvent bleEvent = EventBus.getDefault().getStickyEvent(BleEvent.class);

        // Only the first user appliance of the addon's domain is checked. If none exists or it is
        // not connectable, NOT_CONNECTED is reported and the BLE state is ignored.
        if (userAppliances.isEmpty() || !userAppliances.get(0).getAppliance().getConnectable()) {
            event.setConnectionState(OnAirEvent.CONNECTION_STATE_VALUE.NOT_CONNECTED);
            CookeatEventCollector.getInstance().collectEvent(event);
            return;
        }

        // Without a sticky BleEvent the state defaults to NOT_FOUND, which is reported as
        // DISCONNECTED.
        BleEvent.BleState bleState = BleEvent.BleState.NOT_FOUND;

        if (bleEvent != null) {
            bleState = bleEvent.bleState;
        }

        // Only READY counts as CONNECTED. Every other state, including scanning or connecting in
        // progress, is reported as DISCONNECTED.
        switch (bleState) {
            case READY:
                event.setConnectionState(OnAirEvent.CONNECTION_STATE_VALUE.CONNECTED);
                break;
            case SCANNING:
            case CONNECTING:
            case BONDING:
            case DISCONNECTED:
            case NOT_FOUND:
            case NOT_CONNECTIBLE:
            default:
                event.setConnectionState(OnAirEvent.CONNECTION_STATE_VALUE.DISCONNECTED);
                break;

        }
        CookeatEventCollector.getInstance().collectEvent(event);
    }

}
