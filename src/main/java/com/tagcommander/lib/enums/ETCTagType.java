/*
 * Three tag kinds, kept as plain constants with no attached value.
 */
package com.tagcommander.lib.enums;

public enum ETCTagType {
    Unknown,
    Analytics,
    Advertisement
}
