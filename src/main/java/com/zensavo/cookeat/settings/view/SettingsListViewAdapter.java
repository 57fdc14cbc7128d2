/*
 * Draws each settings entry as a card segment whose rounding depends on its place in the list, and
 * tracks which entry is selected. Rows are recycled, with each row's view holder kept in its tag.
 * A tap first reports the item's UUID to the optional OnItemClick, then runs the item's own
 * listener.
 */
package com.zensavo.cookeat.settings.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modcore.component.CompatibilityUtil;

import java.util.List;
import java.util.UUID;

public class SettingsListViewAdapter extends BaseAdapter {

    private List<ViewHolderItem> mData;
    private Context mContext;
    private OnItemClick mOnItemClick;

    public SettingsListViewAdapter(Context context, List<ViewHolderItem> data, OnItemClick onItemClick) {
        mData = data;
        mContext = context;
        mOnItemClick = onItemClick;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ViewHolderItem getItem(int pos) {
        return mData.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.view_settings_custom_list_item, parent, false);
        }

        // A recycled row already carries its holder in the tag. A new row gets one here, so the
        // findViewById lookup runs once per row.
        SettingViewHolder holder = (SettingViewHolder) view.getTag();

        if (holder == null) {
            holder = new SettingViewHolder(view);
            view.setTag(holder);
        }

        ViewHolderItem data = getItem(position);
        String itemText = data.mContent;
        View.OnClickListener onClickListener = data.mClickListener;

        // The listener is set on every bind so that a recycled row reports the item now at this
        // position.
        view.setOnClickListener(view1 -> {
            if (mOnItemClick != null) {
                mOnItemClick.onItemClick(data.uniqueId);
            }
            onClickListener.onClick(view1);
        });

        // A lone item gets the fully rounded card and upper-case text. Otherwise the first item is
        // rounded on top, the last at the bottom, and those between are square. With three items
        // that gives top, not round, bottom; with two it gives top and bottom.
        if (mData.size() == 1) {
            itemText = itemText.toUpperCase();
            holder.name.setBackgroundResource(CharteUtils.getResourceId(mContext, R.attr.gs_card_background));
        } else if (position == 0) {
            holder.name.setBackgroundResource(CharteUtils.getResourceId(mContext, R.attr.gs_card_background_top));
        } else if (position == mData.size() - 1) {
            holder.name.setBackgroundResource(CharteUtils.getResourceId(mContext, R.attr.gs_card_background_bottom));
        } else {
            holder.name.setBackgroundResource(CharteUtils.getResourceId(mContext, R.attr.gs_card_background_not_round));
        }

        holder.name.setText(itemText);
        holder.name.setSelected(data.isSelected);

        return view;
    }

    public void updateIsSelectedItems(UUID uniqueID) {

        // Selection changes only on tablets. On phones every flag stays as it was.
        if (CompatibilityUtil.isTablet(mContext)) {
            for (int i = 0; i < getCount(); i++) {
                ViewHolderItem item = getItem(i);
                // UUIDs are compared by reference, so only the exact instance stored in an item
                // selects it, and the click handler passes that instance.
                item.isSelected = item.uniqueId == uniqueID;
            }
            notifyDataSetChanged();
        }
    }

    public void highlightFirstElement() {
        // Needs at least one item, because get(0) throws on an empty list. The other flags are
        // left unchanged.
        mData.get(0).isSelected = true;
        notifyDataSetChanged();
    }

    private class SettingViewHolder {

        TextView name;

        private SettingViewHolder(View itemView) {
            name = itemView.findViewById(R.id.tv_settings_list_view_item);
        }
    }

    public static class ViewHolderItem {
        boolean isSelected;
        String mContent;
        View.OnClickListener mClickListener;
        UUID uniqueId;

        public ViewHolderItem(String content, View.OnClickListener clickListener) {
            mContent = content;
            mClickListener = clickListener;
            // A random UUID per item serves as its identity for selection.
            uniqueId = UUID.randomUUID();
        }
    }

    public interface OnItemClick {
        void onItemClick(UUID uuid);
    }

}
