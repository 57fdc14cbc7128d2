/*
 * Wraps a sign-in/sign-up button built in code in a view holder. Builder.createView makes the
 * button with its label and margins, build wraps it, and bindView forwards clicks to the adapter's
 * listener.
 */
package com.zensavo.cookeat.settings.view.account.viewholder;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.settings.view.account.SettingsAccountEntryAdapter;

public class SettingsSignInUpViewHolder extends RecyclerView.ViewHolder {

    SettingsSignInUpViewHolder(final View itemView) {
        super(itemView);
    }

    public void bindView(final SettingsAccountEntryAdapter.OnSignInUpClickListener signInUpClickListener) {
        itemView.setOnClickListener(v -> {
            // The adapter accepts this listener as nullable. When it is null, clicks do nothing.
            if (signInUpClickListener == null) return;
            signInUpClickListener.onSignInUpClicked();
        });
    }

    public static class Builder {

        /**
         * This is set only by createView, so build must be called after it.
         */
        private View view;

        public Builder createView(final Context context) {
            final Button button = new AppCompatButton(context);
            button.setText(R.string.common_settings_menu_signin_signup_button);
            // The button fills the parent's width and wraps its content height.
            LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            // The sides and top use the medium spacing and the bottom uses the small one.
            // getDimension yields pixels as a float, which the cast truncates.
            int margin = (int) context.getResources().getDimension(R.dimen.space_medium);
            final int marginBottom = (int) context.getResources()
                                                  .getDimension(R.dimen.space_small);
            lp.setMargins(margin, margin, margin, marginBottom);
            button.setLayoutParams(lp);
            view = button;
            return this;
        }

        public SettingsSignInUpViewHolder build() {
            return new SettingsSignInUpViewHolder(view);
        }

    }
}
