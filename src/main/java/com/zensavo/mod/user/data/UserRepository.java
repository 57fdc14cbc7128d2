package com.zensavo.mod.user.data;

/**
 * A repository of the user module: the legacy one or the RCU one, chosen by GSUserManager.
 */
public abstract class UserRepository implements UserDataSource {

    /**
     * @return true while the cached profile can be used without asking the server
     */
    public abstract boolean isCacheUpToDate();
}
