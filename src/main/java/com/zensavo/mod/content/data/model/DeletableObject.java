package com.zensavo.mod.content.data.model;

/**
 * A stored object that deletes the objects it owns before it is deleted itself.
 */
public interface DeletableObject {
    void deleteDependencies();
}
