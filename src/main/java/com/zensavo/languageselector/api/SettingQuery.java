/*
 * Runs filtered lookups of stored SettingJson objects. The constructor opens a Realm query through
 * SettingApi, so SettingApi must be initialized before a query is created. The two overrides
 * translate filter attribute names into Realm column names and field types.
 */
package com.zensavo.languageselector.api;

import com.zensavo.languageselector.api.beans.SettingJson;
import com.zensavo.modcore.AbsGSQuery;
import com.zensavo.modcore.GSQueryException;

/**
 * Query for setting based on a defined filter
 */
public class SettingQuery extends AbsGSQuery<SettingJson, SettingQuery> {

  public SettingQuery() {
    try {
      mQuery = SettingApi.getInstance().getRealm().where(SettingJson.class);
    } catch (IllegalArgumentException e) {
      throw new GSQueryException("Impossible to make query : The "
          + SettingApi.class.getSimpleName()
          + " must be initialized before");
    }
  }

  @Override
  protected String getRealmColumn(String attribute) {
    switch (attribute) {
      case SettingFilter.ID:
        return "id";
      // Attributes other than SettingFilter.ID have no column and yield null.
      default:
        return null;
    }
  }

  @Override
  protected FIELD_TYPE getRealmType(String attribute) {
    switch (attribute) {
      case SettingFilter.ID:
        return FIELD_TYPE.SINGLE_OBJECT;
      default:
        return null;
    }
  }
}
