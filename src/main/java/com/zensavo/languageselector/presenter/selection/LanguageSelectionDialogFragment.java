/*
 * A full-screen-style dialog that embeds LanguageSelectionFragment in its child fragment manager,
 * with a toolbar whose close icon dismisses it. Callers first obtain an instance through create(),
 * which reuses any dialog already registered under TAG and remembers the fragment manager. They
 * then call the no-argument show(). It reports a page-load event to the module's event collector.
 */
package com.zensavo.languageselector.presenter.selection;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadDialogFragment;
import com.zensavo.languageselector.R;
import com.zensavo.languageselector.api.SettingApi;

public class LanguageSelectionDialogFragment extends GSTrackablePageLoadDialogFragment {

    public static final String TAG = LanguageSelectionDialogFragment.class.getSimpleName();

    /**
     * Set only by create(), so show() relies on create() having been called on this instance
     * first.
     */
    private FragmentManager mFragmentManager;

    /**
     * Load and return LanguageSelectionDialogFragment.
     *
     * @param fragmentManager FragmentManager display LanguageSelectionDialogFragment.
     * @return The dialog. This is a view from manager with TAG (same instance if exists), new instance otherwise
     */
    public static LanguageSelectionDialogFragment create(FragmentManager fragmentManager) {
        // Looking the dialog up by TAG lets repeated create() calls return the one already shown,
        // instead of adding a second one.
        LanguageSelectionDialogFragment dialog = (LanguageSelectionDialogFragment) fragmentManager.findFragmentByTag(TAG);

        if (dialog == null) {
            dialog = newInstance();
        }

        // This is overwritten on every create() call, so the latest manager passed in is the one
        // show() uses.
        dialog.mFragmentManager = fragmentManager;

        return dialog;
    }

    /**
     * Show the dialog. This method uses the member field mFragmentManager valued thanks to create() method.
     */
    public void show() {
        // Shows the dialog under TAG, which is the tag create() searches for.
        show(mFragmentManager, TAG);
    }

    /**
     * Create and return LanguageSelectionDialogFragment
     */
    public static LanguageSelectionDialogFragment newInstance() {
        return new LanguageSelectionDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language_selection_dialog, container, false);

        // Toolbar
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.tb_language_selection);
        setUpToolbar(toolbar);

        // LanguageSelectionFragment
        LanguageSelectionFragment languageSelectionFragment = (LanguageSelectionFragment) getChildFragmentManager().findFragmentById(R.id.fl_container);

        // The child manager restores the inner fragment after recreation, so a new one is added
        // only when none exists.
        if (languageSelectionFragment == null) {
            // Create the language fragment
            languageSelectionFragment = LanguageSelectionFragment.newInstance();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_container, languageSelectionFragment)
                    .commit();
        }

        // Each call to onCreateView attaches a fresh presenter to the inner fragment before it
        // resumes, which is when that fragment calls start().
        LanguageSelectionPresenter languageSelectionPresenter = new LanguageSelectionPresenter(languageSelectionFragment);
        languageSelectionFragment.setPresenter(languageSelectionPresenter);

        return view;
    }

    private void setUpToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
        // The navigation (close) icon dismisses the whole dialog.
        toolbar.setNavigationOnClickListener((view) -> dismiss());
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // This is the same category and page name that LanguageSelectionFragment reports.
        return new GSPageLoadEvent("SETTINGS", "Lang_Market_Select");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        // May be null, in which case the module configuration provides no collector.
        return SettingApi.getInstance().getModuleConfiguration().getEventCollector();
    }
}
