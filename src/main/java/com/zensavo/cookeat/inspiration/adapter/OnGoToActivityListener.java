/*
 * Callback through which rows ask to open another screen by path, with optional navigation
 * parameters.
 */
package com.zensavo.cookeat.inspiration.adapter;

import android.support.annotation.Nullable;

import com.zensavo.gsmodnavigation.bean.NavigationParameter;

public interface OnGoToActivityListener {

    void onGoToActivityRequested(String path, @Nullable NavigationParameter... parameters);

}
