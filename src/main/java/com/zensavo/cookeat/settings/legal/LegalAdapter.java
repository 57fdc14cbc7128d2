/*
 * Fills a RecyclerView with one button per LegalModel, labelled from the model's string resource
 * id. A tap hands that model to the listener given at construction. Callers add rows through
 * addItem and can ask hasAlreadyTheItem whether a resource id is already listed.
 */
package com.zensavo.cookeat.settings.legal;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import com.zensavo.cookeat.R;

import java.util.ArrayList;
import java.util.List;

public class LegalAdapter extends RecyclerView.Adapter<LegalAdapter.LegalViewHolder> {

    private List<LegalModel> mItems = new ArrayList<>();
    private final OnItemClickListener mListener;

    public LegalAdapter(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public LegalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Button button = (Button) inflater.inflate(R.layout.viewholder_legal, parent, false);
        return new LegalViewHolder(button);
    }

    @Override
    public void onBindViewHolder(@NonNull LegalViewHolder holder, int position) {
        holder.bind(mItems.get(position), mListener);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Only appends to the list. No notify method is called, so an attached RecyclerView is not
     * told about the new row.
     */
    public void addItem(LegalModel item) {
        mItems.add(item);
    }

    /**
     * Scans the list linearly by string resource id and stops at the first match. An empty list
     * gives false.
     */
    public boolean hasAlreadyTheItem(int idString) {
        boolean result = false;
        for (LegalModel legalModel : mItems) {
            if (legalModel.getLegalStringId() == idString) {
                result = true;

                break;
            }
        }
        return result;
    }

    static class LegalViewHolder extends RecyclerView.ViewHolder {

        public Button mButton;

        public LegalViewHolder(Button button) {
            super(button);
            mButton = button;
        }

        public void bind(LegalModel item, OnItemClickListener listener) {
            mButton.setText(item.getLegalStringId());
            // Each bind replaces the listener, so a recycled button reports the model it now
            // shows.
            mButton.setOnClickListener(view -> listener.onItemClick(item));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LegalModel item);
    }
}
