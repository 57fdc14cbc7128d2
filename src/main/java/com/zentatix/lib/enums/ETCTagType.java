package com.zentatix.lib.enums;

public enum ETCTagType {
    Unknown,
    Analytics,
    Advertisement
}
