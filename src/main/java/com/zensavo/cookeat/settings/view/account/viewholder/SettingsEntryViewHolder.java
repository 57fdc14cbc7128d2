/*
 * Binds one account settings row. It sets the row's title and click listener, and picks a card
 * background from the row's adapter position so the rows read as one rounded card.
 */
package com.zensavo.cookeat.settings.view.account.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.settings.view.account.SettingsAccountEntry;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;

public class SettingsEntryViewHolder extends RecyclerView.ViewHolder {
    /**
     * These values match adapter positions, where 0 is the section header. With three entries,
     * LOGIN is the top row, PERSONAL_INFO is inside and NEWSLETTER is the bottom row.
     */
    private static final int POSITION_TOP = 1;
    private static final int POSITION_INSIDE = 2;
    private static final int POSITION_BOTTOM = 3;
    private TextView tvEntryName;
    private View separator;

    public SettingsEntryViewHolder(final View itemView) {
        super(itemView);
        tvEntryName = itemView.findViewById(R.id.tv_settings_item);
        separator = itemView.findViewById(R.id.v_separator);
    }

    public void bindView(int position, @NonNull final SettingsAccountEntry entry,
                         @NonNull final View.OnClickListener onClickListener) {
        tvEntryName.setText(entry.getTitle());
        // The separator is reset to visible on every bind because holders are recycled. Without
        // this, a holder last used for the bottom row would keep its separator hidden.
        separator.setVisibility(View.VISIBLE);
        switch (position) {
            case POSITION_TOP:
                itemView.setBackgroundResource(CharteUtils
                        .getResourceId(itemView.getContext(), R.attr.gs_card_background_top));
                break;
            case POSITION_BOTTOM:
                itemView.setBackgroundResource(CharteUtils
                        .getResourceId(itemView.getContext(), R.attr.gs_card_background_bottom));
                // The last row hides its separator so no line shows below the card.
                separator.setVisibility(View.GONE);
                break;
            case POSITION_INSIDE:
                // FALLTHROUGH
            default:
                // Any position outside 1 to 3 also gets the square-cornered middle background.
                itemView.setBackgroundResource(CharteUtils.getResourceId(itemView.getContext(),
                        R.attr.gs_card_background_not_round));
                break;
        }
        itemView.setOnClickListener(onClickListener);
    }
}
