/*
 * Holds the account section header. The constructor shows the title view and sets its bottom
 * margin from a dimension resource, and bindView always sets the same account title.
 */
package com.zensavo.cookeat.settings.view.account.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.cookeat.R;

public class SettingsSectionViewHolder extends RecyclerView.ViewHolder {

    private TextView tvTitleName;

    public SettingsSectionViewHolder(final View itemView) {
        super(itemView);
        tvTitleName = itemView.findViewById(R.id.tv_settings_custom_list_title);
        tvTitleName.setVisibility(View.VISIBLE);
        // The cast assumes the title view sits in a parent whose layout params carry margins.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) tvTitleName
                .getLayoutParams();

        mlp.bottomMargin = itemView.getContext().getResources()
                                   .getDimensionPixelOffset(R.dimen.settings_section_entry_bottom_spacing);
    }

    public void bindView() {
        tvTitleName.setText(R.string.common_settings_menu_account);
    }
}
