/*
 * Builds the settings screen as stacked SettingsListView sections plus an account area, and turns
 * each row tap into a call on the SettingsContract.Presenter. The presenter calls back into the
 * View methods here, and those forward to the host's NavigationListener.
 * RcuHelper.isRcuEnabledMode() picks the account area: a single account row when it is off, or a
 * RecyclerView of account entries with a logout button and progress bar when it is on.
 * setPresenter must run before onCreateView and onResume, because both call mPresenter directly.
 * onResume and onPause bracket the presenter's resume and pause, so presenter-driven account
 * updates arrive only between them.
 */
package com.zensavo.cookeat.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.settings.view.SettingsListView;
import com.zensavo.cookeat.settings.view.SettingsListViewAdapter;
import com.zensavo.cookeat.settings.view.account.SettingsAccountEntry;
import com.zensavo.cookeat.settings.view.account.SettingsAccountEntryAdapter;
import com.zensavo.cookeat.utils.RcuHelper;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.ui.rcu.widget.ErrorDialogFragment;
import com.zensavo.modcore.component.CompatibilityUtil;

import java.util.UUID;

/**
 * Acts as the view side of the settings contract; every navigation method is a no-op while no
 * NavigationListener is set.
 */
public class SettingsFragment extends GSTrackablePageLoadFragment implements SettingsContract.View, SettingsListViewAdapter.OnItemClick, SettingsAccountEntryAdapter.OnEntryClickListener {

    /**
     * Implemented by the host to open each destination; the fragment calls it only after the
     * presenter has chosen the target.
     */
    public interface NavigationListener {
        void showMyAccount();

        void showMyAppliance();

        void showLanguageSelection();

        void showAuthorizations();

        void showAppFeedback();

        void showFAQ();

        void showAfterSales();

        void showModerationCharter();

        void showPersonalData();

        void showLegalMentions();

        void showTermsAndConditions();

        void showDebug();

        void showDefaultContent();
    }

    /**
     * Also used as the tag of the no-connection error dialog shown from showSignInSignUp.
     */
    public static final String TAG = SettingsFragment.class.getSimpleName();

    private SettingsListView mSettingsListViewMyAppliance;
    private SettingsListView mSettingsListViewMyApp;
    private SettingsListView mSettingsListViewInfo;
    /**
     * Built only when Rcu mode is off and stays null otherwise, which is why onItemClick checks
     * it.
     */
    private SettingsListView mSettingsMyAccount;
    /**
     * Set only in Rcu mode, by initAccountRecyclerView; showAccountMenu switches its content
     * between entries and sign-in.
     */
    private SettingsAccountEntryAdapter mSettingsAccountEntryAdapter;
    /**
     * This and mBtnLogout exist only in Rcu mode; showAccountMenu and showLogOutInProgress toggle
     * them as a pair.
     */
    private ProgressBar mProgressBarLogout;
    private Button mBtnLogout;

    private NavigationListener mNavigationListener;
    private SettingsContract.Presenter mPresenter;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        mSettingsListViewMyAppliance = buildSettingsListViewMyProduct();
        mSettingsListViewMyApp = buildSettingsListViewMyApp();
        mSettingsListViewInfo = buildSettingsListViewInformation();

        // Sections appended to this layout keep insertion order: account row (Rcu off), appliance,
        // my app, information, then the logout item (Rcu on).
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) view.findViewById(R.id.ll_activity_settings);
        if (!RcuHelper.isRcuEnabledMode()) {
            mSettingsMyAccount = buildSettingsListViewMyAccount();
            linearLayoutCompat.addView(mSettingsMyAccount);
        } else {
            // In Rcu mode the account area is a RecyclerView already present in the layout, which
            // initAccountRecyclerView makes visible and fills.
            RecyclerView accountEntryRecyclerView = (RecyclerView) view.findViewById(R.id.rv_account_entries);

            initAccountRecyclerView(accountEntryRecyclerView);
        }


        linearLayoutCompat.addView(mSettingsListViewMyAppliance);
        linearLayoutCompat.addView(mSettingsListViewMyApp);
        linearLayoutCompat.addView(mSettingsListViewInfo);

        if (RcuHelper.isRcuEnabledMode()) {
            // attachToRoot is true, so the logout item lands after the information section and its
            // button is found through the fragment's root view.
            inflater.inflate(R.layout.item_settings_logout, linearLayoutCompat, true);
            mBtnLogout = (Button) view.findViewById(R.id.btn_logout);
            // Only the positive button starts logOut; any other button does nothing here.
            DialogInterface.OnClickListener onLogoutDialogButtonClick = (dialogInterface, i) -> {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    mPresenter.logOut();
                }
            };
            mBtnLogout.setOnClickListener(v -> {
                LogoutAlertDialogFragment.create(onLogoutDialogButtonClick).show(getFragmentManager(), LogoutAlertDialogFragment.TAG);
            });
            // A dialog restored with the screen (rotation, process restore) comes back without its
            // listener: it gets it again here.
            LogoutAlertDialogFragment restoredLogoutDialog = (LogoutAlertDialogFragment) getFragmentManager()
                    .findFragmentByTag(LogoutAlertDialogFragment.TAG);
            // Null on a fresh start, when the fragment manager holds no dialog with this tag.
            if (restoredLogoutDialog != null) {
                restoredLogoutDialog.setOnDialogButtonClickListener(onLogoutDialogButtonClick);
            }
            mProgressBarLogout = (ProgressBar) view.findViewById(R.id.pb_logout);
        }

        // On tablets an initial destination is chosen at once, so the presenter must already be
        // set at this point.
        if (CompatibilityUtil.isTablet(getContext())) {
            createDefaultFirstFragment();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // In Rcu mode the presenter registers for user-status changes and refreshes the account
        // menu; pause undoes the registration.
        mPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.pause();
    }

    private void initAccountRecyclerView(@NonNull RecyclerView accountEntryRecyclerView) {
        accountEntryRecyclerView.setNestedScrollingEnabled(false);
        accountEntryRecyclerView.setVisibility(View.VISIBLE);
        accountEntryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The lambda routes to openMyAccount, which in Rcu mode starts sign-in; entry taps reach
        // onEntryClicked because this fragment is the listener.
        mSettingsAccountEntryAdapter = new SettingsAccountEntryAdapter(() -> mPresenter.openMyAccount(), this);
        accountEntryRecyclerView.setAdapter(mSettingsAccountEntryAdapter);
    }

    /**
     * Single My Account row; like every row here it only asks the presenter, which decides and
     * calls back into a show method.
     */
    private SettingsListView buildSettingsListViewMyAccount() {
        SettingsListView settingsListView = new SettingsListView(getContext(), this);
        settingsListView.addItem(getString(R.string.common_settings_menu_account), v -> {
            mPresenter.openMyAccount();
        });

        // With Rcu off, the presenter's default content on tablets is My Account, so the first row
        // is highlighted to match it.
        if (CompatibilityUtil.isTablet(getContext())) {
            settingsListView.highlightFirstElement();
        }
        return settingsListView;
    }

    private SettingsListView buildSettingsListViewMyProduct() {
        SettingsListView settingsListView = new SettingsListView(getContext(), this);
        settingsListView.addItem(getString(R.string.common_settings_menu_product), v -> {
            mPresenter.openMyProduct();
        });
        return settingsListView;
    }

    private SettingsListView buildSettingsListViewMyApp() {
        // This constructor also takes a section header title; the account and product lists use
        // the variant without one.
        SettingsListView settingsListView = new SettingsListView(getContext(),
                getString(R.string.common_settings_menu_header_my_application), this);
        settingsListView.addItem(getString(R.string.common_settings_menu_languageselector), v -> {
            mPresenter.openLanguageSelection();
        });
        settingsListView.addItem(getString(R.string.common_settings_menu_authorizations), v -> {
            mPresenter.openAuthorizations();
        });
        settingsListView.addItem(getString(R.string.common_settings_menu_appfeedback), v -> {
            mPresenter.openAppFeedback();
        });

        return settingsListView;
    }

    /**
     * Six rows, each tied to one presenter open call that ends in the matching NavigationListener
     * method.
     */
    private SettingsListView buildSettingsListViewInformation() {
        SettingsListView settingsListView = new SettingsListView(getContext(),
                getString(R.string.common_settings_menu_header_information), this);
        settingsListView.addItem(getString(R.string.common_settings_menu_faqs), v -> {
            mPresenter.openFAQ();
        });

        settingsListView.addItem(getString(R.string.common_settings_menu_aftersales), v -> {
            mPresenter.openAfterSales();
        });

        settingsListView.addItem(getString(R.string.common_settings_menu_moderation), v -> {
            mPresenter.openModerationCharter();
        });

        settingsListView.addItem(getString(R.string.common_settings_menu_personal_legal_information), v -> {
            mPresenter.openPersonalData();
        });

        settingsListView.addItem(getString(R.string.common_settings_menu_legal_mentions), v -> {
            mPresenter.openLegalMentions();
        });

        settingsListView.addItem(getString(R.string.common_settings_menu_terms_of_use), v -> {
            mPresenter.openTermsAndConditions();
        });

        return settingsListView;
    }

    private SettingsListView buildSettingsListViewDebug() {
        SettingsListView settingsListView = new SettingsListView(getContext(), this);
        settingsListView.addItem("DEBUG", v -> {
            mPresenter.openDebug();
        });
        return settingsListView;
    }

    public void setNavigationListener(NavigationListener navigationListener) {
        this.mNavigationListener = navigationListener;
    }

    /**
     * Goes through the presenter so it picks default content or My Account from its own Rcu flag.
     */
    private void createDefaultFirstFragment() {
        mPresenter.loadDefaultContent();
    }

    /**
     * Each show method below is a presenter callback; the null check drops it until
     * setNavigationListener has been called.
     */
    @Override
    public void showMyAccount() {
        if (mNavigationListener != null) {
            mNavigationListener.showMyAccount();
        }
    }

    @Override
    public void showDefaultContent() {
        if (mNavigationListener != null) {
            mNavigationListener.showDefaultContent();
        }
    }

    @Override
    public void showSignInSignUp() {
        // The lambda is handed to the user navigator and, when run, shows a no-connection error
        // dialog using getContext(), so it needs the fragment still attached.
        GSUserManager.getInstance().getUserNavigator().startRcuSignInActivity(getActivity(), true, () -> {
            ErrorDialogFragment.newInstance(getContext().getString(R.string.user_network_no_connection_alert_title),
                    getContext().getString(R.string.user_network_no_connection_alert_message),
                    getContext().getString(R.string.user_network_no_connection_alert_button))
                    .show(getChildFragmentManager(), TAG);
        });
    }

    @Override
    public void showMyProduct() {
        if (mNavigationListener != null) {
            mNavigationListener.showMyAppliance();
        }
    }

    @Override
    public void showLanguageSelection() {
        if (mNavigationListener != null) {
            mNavigationListener.showLanguageSelection();
        }
    }

    @Override
    public void showAuthorizations() {
        if (mNavigationListener != null) {
            mNavigationListener.showAuthorizations();
        }
    }

    @Override
    public void showAppFeedback() {
        if (mNavigationListener != null) {
            mNavigationListener.showAppFeedback();
        }
    }

    @Override
    public void showFAQ() {
        if (mNavigationListener != null) {
            mNavigationListener.showFAQ();
        }
    }

    @Override
    public void showAfterSales() {
        if (mNavigationListener != null) {
            mNavigationListener.showAfterSales();
        }
    }

    @Override
    public void showModerationCharter() {
        if (mNavigationListener != null) {
            mNavigationListener.showModerationCharter();
        }
    }

    @Override
    public void showPersonalData() {
        if (mNavigationListener != null) {
            mNavigationListener.showPersonalData();
        }
    }

    @Override
    public void showLegalMentions() {
        if (mNavigationListener != null) {
            mNavigationListener.showLegalMentions();
        }
    }

    @Override
    public void showTermsAndConditions() {
        if (mNavigationListener != null) {
            mNavigationListener.showTermsAndConditions();
        }
    }

    @Override
    public void showDebug() {
        if (mNavigationListener != null) {
            mNavigationListener.showDebug();
        }
    }

    @Override
    public void showAccountMenu(boolean connected) {
        if (getActivity() != null) {
            // Posted to the UI thread so it can be called from the presenter's user-status
            // callbacks; skipped when the fragment has no activity.
            getActivity().runOnUiThread(() -> {
                // Connected shows the logout button and the entries; disconnected hides the button
                // and shows sign-in/up. The progress bar is hidden in both cases, ending the state
                // set by showLogOutInProgress.
                mBtnLogout.setVisibility(connected ? View.VISIBLE : View.GONE);
                mProgressBarLogout.setVisibility(View.GONE);

                if (connected) {
                    mSettingsAccountEntryAdapter.showSettingsEntries();
                } else {
                    mSettingsAccountEntryAdapter.showSignInUp();
                }
            });
        }
    }

    @Override
    public void showLogOutInProgress() {
        // Swaps the button for the progress bar until the next showAccountMenu call restores them.
        mProgressBarLogout.setVisibility(View.VISIBLE);
        mBtnLogout.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(SettingsContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before every view call, so callbacks arriving after the
        // fragment is removed are dropped.
        return isAdded();
    }

    /**
     * The same click id goes to every section, not just the one that raised it; the account list
     * is skipped when it was not built.
     */
    @Override
    public void onItemClick(UUID clickQueueId) {
        if (mSettingsMyAccount != null) {
            mSettingsMyAccount.onSettingsItemClick(clickQueueId);
        }
        mSettingsListViewMyAppliance.onSettingsItemClick(clickQueueId);
        mSettingsListViewMyApp.onSettingsItemClick(clickQueueId);
        mSettingsListViewInfo.onSettingsItemClick(clickQueueId);
    }

    @Override
    public void onEntryClicked(SettingsAccountEntry settingsAccountEntry) {
        // Only these three entries open a screen; any other value does nothing.
        switch (settingsAccountEntry) {
            case LOGIN:
                GSUserManager.getInstance().getUserNavigator().startRcuConnectionIdentifiers(getActivity());
            break;
            case NEWSLETTER:
                GSUserManager.getInstance().getUserNavigator().startRcuNewsletters(getActivity());
            break;
            case PERSONAL_INFO:
                GSUserManager.getInstance().getUserNavigator().startRcuPersonalInformation(getActivity());
            break;
        }
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // Page-load event tracked for this screen, with section "SETTINGS" and page
        // "Settings_Home".
        return new GSPageLoadEvent("SETTINGS", "Settings_Home");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return null;
    }

}
