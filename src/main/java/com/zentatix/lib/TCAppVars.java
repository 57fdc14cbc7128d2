package com.zentatix.lib;

/**
 * The values the app hands to {@link ZentaTix#execute(TCAppVars)}, under "#NAME#" keys.
 */
public class TCAppVars extends TCDynamicStore {
}
