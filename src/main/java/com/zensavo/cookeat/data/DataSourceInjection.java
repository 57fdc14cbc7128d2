/*
 * Builds the scale declaration repository from the content API's contents repository, so callers
 * get it without wiring the dependency themselves.
 */
package com.zensavo.cookeat.data;

import com.zensavo.cookeat.kitchenscale.declaration.repository.ScaleDeclarationRepository;
import com.zensavo.mod.content.api.ContentApi;

public class DataSourceInjection {
    private DataSourceInjection() {
        //no instance
    }

    public static ScaleDeclarationRepository provideScaleDeclarationRepository() {
        return ScaleDeclarationRepository.getInstance(ContentApi.getInstance().getContentsRepository());
    }
}
