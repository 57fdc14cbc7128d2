/*
 * Shows one legal page chosen from the data URI of the launching intent. After setting up the
 * toolbar, onCreate reads a title and an optional content-type name from the URI query. It then
 * places one fragment in the container: the cookie choices when the URI path matches the cookies
 * path resource, a LegalFragment that fetches the named type, or a LegalFragment showing the raw
 * HTML in the EXTRA_DATA parameter.
 */
package com.zensavo.cookeat.settings.legal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.zensavo.cookeat.CookeatThemeActivity;
import com.zensavo.cookeat.R;
import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.mod_android_legal.objects.EnumContentType;
import com.zensavo.mod_android_legal.presenter.fragments.LegalCookieDetailFragment;

public class LegalActivity extends CookeatThemeActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal);
        setupToolbar((Toolbar) findViewById(R.id.tb_legal));

        // Get mode data in the intent
        Intent originIntent = getIntent();

        Uri intentUri = originIntent.getData();
        // Without a URI there is nothing to choose from, so only the toolbar and an empty
        // container are shown.
        if (intentUri == null) {
            return;
        }

        String titleExtra = UriQueryParameterHelper.getStringQueryParameter(intentUri, "EXTRA_TITLE", "");
        String typeExtra = UriQueryParameterHelper.getStringQueryParameter(intentUri, "type", "");
        int legalTypeExtra = -1;
        if (!typeExtra.isEmpty()) {
            // The value must match a constant name exactly, since valueOf throws for any other
            // text. The ordinal is turned back into the constant further down.
            legalTypeExtra = EnumContentType.valueOf(typeExtra).ordinal();
        }

        // Update title
        setTitle(titleExtra);

        // The settings' cookies entry (CookiesPath) shows the cookie choices here on phones, as the
        // detail pane does on tablets.
        if (getString(R.string.cookies_path).equals(intentUri.getPath())) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_legal_container, LegalCookieDetailFragment.newInstance())
                    .commitAllowingStateLoss();
            return;
        }

        LegalFragment legalFragment;
        int fragmentsCount = EnumContentType.values().length;
        // An absent type keeps -1 and takes the raw-HTML branch. For example, a URI carrying only
        // EXTRA_DATA shows that text directly.
        if (legalTypeExtra != -1 && legalTypeExtra < fragmentsCount) {
            legalFragment = LegalFragment.newInstance(EnumContentType.values()[legalTypeExtra]);
        } else {
            legalFragment = LegalFragment.newInstance(UriQueryParameterHelper.getStringQueryParameter(intentUri, "EXTRA_DATA", ""));
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_legal_container, legalFragment)
                .commitAllowingStateLoss();
    }

    private void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);

        if (getSupportActionBar() == null) {
            return;
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
}
