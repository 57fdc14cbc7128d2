/*
 * Shows the MyUniverse screen: a header whose title and subtitle depend on sign-in state and the
 * user's appliances, a loading widget, and a child container. That container holds either a
 * notebook list for signed-in users or a sign-in/sign-up incitement panel. The presenter drives
 * the screen through the show methods. onResume registers for recipe appliance changes and starts
 * the presenter, and onPause unregisters, so the presenter must be set before the fragment
 * resumes. Settings, notebook detail, recipe detail, food cooking and sign-in screens are all
 * reached through the NavigationManager.
 */
package com.zensavo.cookeat.myuniverse;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.analytics.CookeatEventCollector;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.navigation.UserNavigationDictionary;
import com.zensavo.mod.user.ui.legacy.incitement.LogIncitementFragment;
import com.zensavo.mod.user.ui.legacy.signin.SignInDialogFragment;
import com.zensavo.mod.user.ui.legacy.signup.SignUpDialogFragment;
import com.zensavo.mod.user.ui.rcu.widget.ErrorDialogFragment;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.loading.LoadingWidget;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.notebook.data.NotebookApi;
import com.zensavo.modrecipes.notebook.list.NotebookListFragment;
import com.zensavo.modrecipes.notebook.list.NotebookListPresenter;
import com.zensavo.modrecipes.recipes.RecipesFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the MyUniverse screen.
 */
public class MyUniverseFragment extends GSTrackablePageLoadFragment implements MyUniverseContract.View, LogIncitementFragment.OnLogIncitementClickedListener, RecipesApi.OnRecipeAppliancesChangeListener {
    /**
     * Also used as the tag of the no-connection error dialog shown in the child fragment manager.
     */
    public static final String TAG = "MyUniverseFragment";

    private TextView mTvTitle;
    private TextView mTvSubTitle;
    /**
     * Kept across hide and show so that the same instance is re-added to the child container each
     * time.
     */
    private NotebookListFragment mNotebookListFragment;
    private NotebookListPresenter mNotebookListPresenter;
    private LogIncitementFragment mLogIncitementFragment;
    /**
     * Must be set before onResume and before any retry click, because both dereference it without
     * a null check.
     */
    private MyUniverseContract.Presenter mPresenter;
    private LoadingWidget mLoadingView;

    public MyUniverseFragment() {
    }

    public static MyUniverseFragment newInstance() {
        Bundle bundle = new Bundle();
        MyUniverseFragment fragment = new MyUniverseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uppercases only the first character, and only when the text has at least two characters:
     * "bob" becomes "Bob", "b" and null come back unchanged, and "bOB" becomes "BOB".
     */
    private static String capitalizeText(String name) {
        if (name != null && name.length() >= 2) {
            return Character.toUpperCase(name.charAt(0)) + name.substring(1);
        }
        return name;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_universe, container, false);

        ImageButton ibSettings = (ImageButton) view.findViewById(R.id.ib_settings);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvTitle.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        mTvSubTitle = (TextView) view.findViewById(R.id.tv_subtitle);
        mLoadingView = (LoadingWidget) view.findViewById(R.id.lw_myuniverse);
        // The widget starts valid; the presenter later switches it to loading, error or valid.
        mLoadingView.setState(LoadingWidget.STATE.VALID);
        // A retry reruns the whole status load, which also resets the presenter's retry counter.
        mLoadingView.setOnRetryClickListener(v -> mPresenter.loadUserStatus());

        ibSettings.setOnClickListener(v -> NavigationManager.getInstance().goTo(getActivity(), CookeatNavigationDictionary.SettingsPath.TAG));

        initNotebookView();
        initLogIncitementView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        RecipesApi.getInstance().addRecipeAppliancesChangeListener(this);
        // Runs on every resume, so the header and child panel refresh when the user returns, for
        // example after signing in.
        mPresenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so appliance changes reload notebooks only
        // while the fragment is resumed.
        RecipesApi.getInstance().removeRecipeAppliancesChangeListener(this);
    }

    private void initNotebookView() {
        // Reuses a child fragment the child fragment manager restored after recreation; a new
        // instance is only added to the container later, by showNotebookView.
        mNotebookListFragment = (NotebookListFragment) getChildFragmentManager().findFragmentByTag(NotebookListFragment.TAG);
        if (mNotebookListFragment == null) {
            mNotebookListFragment = NotebookListFragment.newInstance();
        }

        // A new notebook presenter is built on each onCreateView; its item handler opens the
        // notebook detail with the notebook's id, title and default-type flag.
        mNotebookListPresenter = new NotebookListPresenter(mNotebookListFragment, NotebookApi.getInstance(), item -> {
            List<NavigationParameter> parameterList = new ArrayList<>();
            parameterList.add(new NavigationParameter("EXTRA_NOTEBOOK_ID", item.getId()));
            parameterList.add(new NavigationParameter("EXTRA_NOTEBOOK_NAME", item.getTitle()));
            parameterList.add(new NavigationParameter("EXTRA_IS_NOTEBOOK_DEFAULT_TYPE", item.isDefaultType()));
            // Converted to an array because goTo takes the parameters as varargs.
            NavigationParameter[] notebookDetailPathParameters = parameterList.toArray(new NavigationParameter[parameterList.size()]);
            NavigationManager.getInstance().goTo(getActivity(), RecipeNavigationDictionary.NotebookDetailPath.TAG, notebookDetailPathParameters);
        });
    }

    private void hideNotebookView() {
        removeChildFragment(NotebookListFragment.TAG);
    }

    private void showNotebookView() {
        replaceChildFragment(NotebookListFragment.TAG, mNotebookListFragment);
        // Marks loading as finished once the notebook list is in place.
        mLoadingView.setState(LoadingWidget.STATE.VALID);
    }

    private void setTitleText(boolean isUserRegistered, String username, List<UserAppliance> userAppliances) {
        // A null or empty appliance list leaves the header text untouched.
        if (userAppliances == null || userAppliances.isEmpty()) {
            return;
        }

        // With one appliance named "Oven" and the connected user "bob", the title is formatted
        // with "Bob" and the subtitle with "Oven"; with two appliances the plural strings are used
        // and the subtitle gets the count 2.
        if (userAppliances.size() == 1) {
            String applianceName = userAppliances.get(0).getAppliance().getName();
            // The connected texts require both the registered flag and a non-empty username; a
            // registered user with an empty nickname gets the disconnected texts.
            if (isUserRegistered && !TextUtils.isEmpty(username)) {
                // user is connected
                mTvTitle.setText(getString(R.string.common_myuniverse_connect_header_title, capitalizeText(username)));
                mTvSubTitle.setText(getString(R.string.common_myuniverse_connect_header_subtitle, applianceName));
            } else {
                mTvTitle.setText(getString(R.string.common_myuniverse_disconnect_header_title, applianceName));
                mTvSubTitle.setText(getString(R.string.common_myuniverse_disconnect_header_subtitle));
            }
        } else {
            if (isUserRegistered && !TextUtils.isEmpty(username)) {
                // user is connected
                mTvTitle.setText(getString(R.string.common_myuniverse_connect_header_title_plural_android, capitalizeText(username)));
                mTvSubTitle.setText(getString(R.string.common_myuniverse_connect_header_subtitle_plural, userAppliances.size()));
            } else {
                mTvTitle.setText(getString(R.string.common_myuniverse_disconnect_header_title_plural));
                mTvSubTitle.setText(getString(R.string.common_myuniverse_disconnect_header_subtitle_plural));
            }
        }
    }

    private void initLogIncitementView() {
        // Same reuse-or-create pattern as the notebook list, so a restored panel is not
        // duplicated.
        mLogIncitementFragment = (LogIncitementFragment) getChildFragmentManager().findFragmentByTag(LogIncitementFragment.TAG);
        if (mLogIncitementFragment == null) {
            mLogIncitementFragment = LogIncitementFragment.newInstance();
        }
    }

    private void hideLogIncitementView() {
        removeChildFragment(LogIncitementFragment.TAG);
    }

    private void showLogIncitementView() {
        replaceChildFragment(LogIncitementFragment.TAG, mLogIncitementFragment);
    }

    /**
     * Does nothing when a fragment with this tag is already present, so repeated presenter starts
     * don't re-add it; otherwise it replaces whatever occupies the child container.
     */
    private void replaceChildFragment(String tag, Fragment fragment) {
        if (getChildFragmentManager().findFragmentByTag(tag) == null) {
            getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_child_container, fragment, tag)
                .commitAllowingStateLoss();
        }
    }

    /**
     * Does nothing when no fragment with this tag is attached.
     */
    private void removeChildFragment(String tag) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            getChildFragmentManager()
                .beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss();
        }
    }

    /**
     * Go to the corresponding recipe detail.
     *
     * @param recipe The recipe to display
     */
    public void goToRecipeDetail(@NonNull RecipesRecipe recipe) {
        // Passes the grouping id as the top recipe id, the recipe's own functional id as the
        // variant, and the domain key.
        NavigationManager.getInstance().goTo(getActivity(), RecipeNavigationDictionary.RecipeDetailPath.TAG, new NavigationParameter("topRecipeId", recipe.getGroupingId().getFunctionalId()),
            new NavigationParameter("variantId", recipe.getFid().getFunctionalId()), new NavigationParameter("EXTRA_DOMAIN", recipe.getDomain().getKey()));
    }

    public void goToFoodCooking(@NonNull RecipesRecipe recipe) {
        // Stays null when the recipe has no media, and is then passed on as a null image URL.
        String recipeImage = null;
        if (recipe.getResourceMedias() != null && !recipe.getResourceMedias().isEmpty()) {
            recipeImage = recipe.getResourceMedias().first().getMedia().getThumbnail();
        }
        NavigationManager.getInstance().goTo(getActivity(), RecipeNavigationDictionary.FoodCookingPath.TAG, new NavigationParameter("EXTRA_MARKETING_FOOD", recipe.getMarketingFood()),
            new NavigationParameter("EXTRA_RECIPE_NAME", recipe.getTitle()), new NavigationParameter("EXTRA_RECIPE_IMAGE_URL", recipeImage));
    }

    //region: LogIncitementFragment.OnLogIncitementClickedListener

    @Override
    public void onSignInClicked() {
        // Tablets get a dialog in this fragment's manager; phones, or a fragment with no manager,
        // navigate to the full sign-in screen.
        if (CompatibilityUtil.isTablet(getActivity()) && getFragmentManager() != null) {
            // Display sign in Dialog fragment
            SignInDialogFragment.create(getFragmentManager()).show();
        } else {
            // Go to sign in
            NavigationManager.getInstance().goTo(getActivity(), UserNavigationDictionary.SignInPath.TAG);
        }
    }

    @Override
    public void onSignUpClicked() {
        // Same tablet/phone split as sign-in, using the sign-up dialog and path.
        if (CompatibilityUtil.isTablet(getActivity()) && getFragmentManager() != null) {
            // Display sign up Dialog fragment
            SignUpDialogFragment.create(getFragmentManager()).show();
        } else {
            // Go to sign up
            NavigationManager.getInstance().goTo(getActivity(), UserNavigationDictionary.SignUpPath.TAG);
        }
    }

    @Override
    public void onSignInSignUpRcuClicked() {
        // The callback shows the no-connection error dialog, but only while the fragment still has
        // a context.
        GSUserManager.getInstance().getUserNavigator().startRcuSignInActivity(getActivity(), true, () -> {
            if (getContext() != null) {
                ErrorDialogFragment.newInstance(getContext().getString(R.string.user_network_no_connection_alert_title), getContext().getString(R.string.user_network_no_connection_alert_message),
                    getContext().getString(R.string.user_network_no_connection_alert_button)).show(getChildFragmentManager(), TAG);
            }
        });
    }

    //endregion

    //region: MyUniverseContract.View

    @Override
    public void showUserNotConnected() {
        // Signed-out header with no name, then the notebook list is removed before the incitement
        // panel goes in.
        setTitleText(false, null, ApplianceApi.getInstance().getUserAppliances());
        hideNotebookView();
        showLogIncitementView();
    }

    @Override
    public void showUserConnected(String nickName) {
        final List<UserAppliance> userAppliances = ApplianceApi.getInstance().getUserAppliances();
        // The incitement panel is removed first; otherwise its tag would still be found, and the
        // notebook list replaces the container's content afterwards.
        hideLogIncitementView();
        setTitleText(true, nickName, userAppliances);
        showNotebookView();
    }

    @Override
    public void showLoadingMyUniverseState(LoadingWidget.STATE state) {
        mLoadingView.setState(state);
    }

    @Override
    public void setPresenter(MyUniverseContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Tied to isAdded, so the presenter skips view updates once the fragment is detached.
        return isAdded();
    }

    //endregion

    //region: GSTrackablePageLoadFragment

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        return new GSPageLoadEvent("ACCOUNT", "Account_My_Universe");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return CookeatEventCollector.getInstance();
    }

    //endregion

    //region: RecipesApi.OnRecipeAppliancesChangeListener

    @Override
    public void onAppliancesChanged() {
        // Reloads the notebooks when the recipe appliances change; it is skipped while no notebook
        // presenter has been built.
        if (mNotebookListPresenter != null) {
            mNotebookListPresenter.loadNotebooks();
        }
    }

    //endregion
}
