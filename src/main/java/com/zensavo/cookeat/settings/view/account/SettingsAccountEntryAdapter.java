/*
 * Drives the account section of the settings list in one of two modes, switched by
 * showSettingsEntries and showSignInUp. In entry mode it shows a section header at position 0,
 * followed by one row per SettingsAccountEntry. In sign-in mode it shows a single sign-in/sign-up
 * button. The mode flag feeds getItemCount and getItemViewType. onBindViewHolder casts each holder
 * by the type that getItemViewType reports, so both must agree with onCreateViewHolder. A row
 * click goes to the entry listener with the clicked entry, and a button click goes to the optional
 * sign-in listener.
 */
package com.zensavo.cookeat.settings.view.account;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.settings.view.account.viewholder.SettingsEntryViewHolder;
import com.zensavo.cookeat.settings.view.account.viewholder.SettingsSectionViewHolder;
import com.zensavo.cookeat.settings.view.account.viewholder.SettingsSignInUpViewHolder;

import java.util.Arrays;
import java.util.List;

public class SettingsAccountEntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_SECTION = 0;
    private static final int VIEW_TYPE_ENTRY = 1;
    private static final int VIEW_TYPE_SIGN_IN_UP = 2;

    /**
     * This fixes the row order. A row's list index is its adapter position minus one, because the
     * header takes position 0.
     */
    private final List<SettingsAccountEntry> mEntries = Arrays.asList(
            SettingsAccountEntry.LOGIN, SettingsAccountEntry.PERSONAL_INFO,
            SettingsAccountEntry.NEWSLETTER);
    private final OnSignInUpClickListener mSignInUpClickedListener;
    private final OnEntryClickListener mOnEntryClickListener;
    /**
     * This starts false, so a new adapter is in entry mode and shows four items.
     */
    private boolean mShowSignInUp;

    public SettingsAccountEntryAdapter(@Nullable final OnSignInUpClickListener signInUpListener,
                                       @NonNull final OnEntryClickListener onEntryClickListener) {
        mSignInUpClickedListener = signInUpListener;
        mOnEntryClickListener = onEntryClickListener;
    }

    public void showSettingsEntries() {
        mShowSignInUp = false;
        // Both mode switches redraw the whole list, because the item count changes between 1 and
        // 4.
        notifyDataSetChanged();
    }

    public void showSignInUp() {
        mShowSignInUp = true;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
                                                      final int viewType) {
        final Context context = parent.getContext();
        View view;
        switch (viewType) {
            case VIEW_TYPE_SIGN_IN_UP:
                // The sign-in holder builds its button in code rather than inflating a layout.
                return new SettingsSignInUpViewHolder.Builder().createView(context).build();
            case VIEW_TYPE_SECTION:
                view = LayoutInflater.from(context)
                        .inflate(R.layout.view_settings_header, parent, false);
                return new SettingsSectionViewHolder(view);
            case VIEW_TYPE_ENTRY:
            default:
                view = LayoutInflater.from(context)
                        .inflate(R.layout.item_settings_entry, parent, false);
                return new SettingsEntryViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,
                                 final int position) {

        switch (getItemViewType(position)) {
            case VIEW_TYPE_SECTION:
                ((SettingsSectionViewHolder) holder).bindView();
                break;
            case VIEW_TYPE_SIGN_IN_UP:
                ((SettingsSignInUpViewHolder) holder).bindView(mSignInUpClickedListener);
                break;
            case VIEW_TYPE_ENTRY:
            default:
                SettingsEntryViewHolder settingsEntryViewHolder = (SettingsEntryViewHolder) holder;
                // The index is offset by the header: position 1 gives LOGIN and position 3 gives
                // NEWSLETTER.
                final SettingsAccountEntry entry = mEntries.get(position - 1);
                // The raw adapter position is passed on so the row holder can pick a top, inside
                // or bottom background.
                settingsEntryViewHolder
                        .bindView(position, entry, v -> mOnEntryClickListener.onEntryClicked(entry));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // In entry mode there are 3 entries plus 1 header, giving 4. Sign-in mode gives 1.
        return mShowSignInUp ? 1 : mEntries.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mShowSignInUp) {
            return VIEW_TYPE_SIGN_IN_UP;
        }
        return position == 0 ? VIEW_TYPE_SECTION : VIEW_TYPE_ENTRY;
    }

    public interface OnEntryClickListener {
        void onEntryClicked(final SettingsAccountEntry entry);
    }

    public interface OnSignInUpClickListener {
        void onSignInUpClicked();
    }

}
