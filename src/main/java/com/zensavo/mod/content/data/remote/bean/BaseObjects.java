package com.zensavo.mod.content.data.remote.bean;

import com.zensavo.mod.content.data.model.ContentObject;

/**
 * An item of a content sync answer, turned into the stored content model.
 */
public abstract class BaseObjects {
    public abstract ContentObject convertToContentObject();
}
