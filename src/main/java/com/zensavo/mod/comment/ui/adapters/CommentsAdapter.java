/*
 * Keeps the loaded comments in one growing list and binds each one to a row showing author,
 * formatted date and text. Pages are appended with addItems, and removeAllItems drops the whole
 * list.
 */
package com.zensavo.mod.comment.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.mod.comment.R;
import com.zensavo.mod.comment.ui.beans.CommentData;
import com.zensavo.mod.comment.ui.beans.SortType;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a recipe, page after page, in the order the server gives them.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentViewHolder> {

    private final List<CommentData> mComments = new ArrayList<>();
    private final SortType mSortType;

    public CommentsAdapter(SortType sortType) {
        mSortType = sortType;
    }

    public void addItems(List<CommentData> comments) {
        int start = mComments.size();
        mComments.addAll(comments);
        // Only the new range is announced; e.g. 10 rows plus 10 added gives start 10 and count 10,
        // so the existing rows are not rebound.
        notifyItemRangeInserted(start, comments.size());
    }

    public void removeAllItems() {
        mComments.clear();
        // A full refresh, since every row is gone.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        CommentData comment = mComments.get(position);
        holder.author.setText(comment.getAuthor());
        // A date of 0 means none and shows empty text; any other value is a millisecond time,
        // formatted as a date only in the device's locale.
        holder.date.setText(comment.getCreationDate() == 0 ? "" :
                DateUtils.formatDateTime(holder.itemView.getContext(), comment.getCreationDate(), DateUtils.FORMAT_SHOW_DATE));
        holder.text.setText(comment.getText());
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }

    /**
     * Looks up the three text views once per row, so binding does no view search.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        final TextView author;
        final TextView date;
        final TextView text;

        CommentViewHolder(View itemView) {
            super(itemView);
            author = itemView.findViewById(R.id.tv_comment_author);
            date = itemView.findViewById(R.id.tv_comment_date);
            text = itemView.findViewById(R.id.tv_comment_text);
        }
    }
}
