/*
 * Binds a list of AuthorizationObject entries to RecyclerView rows and reports switch flips to one
 * registered listener. Each row shows a title, a body text and a switch. The list is replaced as a
 * whole through setAuthorizationContents, which triggers a full rebind. onBindViewHolder then
 * reads the entry at each position and wires that row's switch to report the entry together with
 * its new checked state.
 */
package com.zensavo.mod_android_legal.presenter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.mod_android_legal.R;
import com.zensavo.mod_android_legal.Utils.ResUtils;
import com.zensavo.mod_android_legal.api.beans.AuthorizationObject;

import java.util.ArrayList;
import java.util.List;

public class AuthorizationAdapter extends RecyclerView.Adapter<AuthorizationAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before any contents are set. setAuthorizationContents
     * replaces this reference with the caller's list instead of copying its elements.
     */
    private List<AuthorizationObject> mAuthorizationObjects = new ArrayList<>();

    private AuthorizationAdapterListener mAuthorizationAdapterListener;

    public void setAuthorizationContents(@NonNull List<AuthorizationObject> authorizationObjects) {
        mAuthorizationObjects = authorizationObjects;
        // Rebinds every row, since the old and new lists are not compared.
        notifyDataSetChanged();
    }

    public void setAuthorizationAdapterListener(final AuthorizationAdapterListener authorizationAdapterListener) {
        mAuthorizationAdapterListener = authorizationAdapterListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_legal_widget_content_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AuthorizationObject authorizationObject = mAuthorizationObjects.get(position);
        holder.mTextViewTitle.setText(ResUtils.getStringResourceByName(holder.mTextViewTitle.getContext(), authorizationObject.getTitle()));
        holder.mTextViewDescription.setText(ResUtils.getStringResourceByName(holder.mTextViewDescription.getContext(), authorizationObject.getBody()));
        // A recycled holder may still carry a listener bound to another entry. Clearing it first
        // keeps the setChecked call below from being reported as a user flip of that other entry.
        holder.mSwitchActivate.setOnCheckedChangeListener(null);
        holder.mSwitchActivate.setChecked(authorizationObject.getAppState());

        // The lambda captures this position's entry. The null check lets rows be bound and flipped
        // before any listener is registered.
        holder.mSwitchActivate.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mAuthorizationAdapterListener != null) {
                mAuthorizationAdapterListener.onStateChanged(authorizationObject, isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, for example one set by a caller that ignores @NonNull, yields zero rows
        // instead of an exception.
        return mAuthorizationObjects != null ? mAuthorizationObjects.size() : 0;
    }

    public interface AuthorizationAdapterListener {
        void onStateChanged(AuthorizationObject authorizationObject, boolean isActivated);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextViewTitle;
        TextView mTextViewDescription;
        SwitchCompat mSwitchActivate;

        ViewHolder(View itemView) {
            super(itemView);
            this.mTextViewTitle = (TextView) itemView.findViewById(R.id.tv_widget_content_type_head_title);
            this.mTextViewDescription = (TextView) itemView.findViewById(R.id.tv_widget_content_type_body);
            this.mSwitchActivate = (SwitchCompat) itemView.findViewById(R.id.sw_widget_content_type_head_switch);
        }
    }
}
