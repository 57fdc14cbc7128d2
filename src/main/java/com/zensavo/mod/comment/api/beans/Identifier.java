package com.zensavo.mod.comment.api.beans;

/**
 * The id of an object on the back end: its functional id in a source system.
 */
public class Identifier {

    private String functionalId;
    private String sourceSystem;

    public String getFunctionalId() {
        return functionalId;
    }

    public void setFunctionalId(String functionalId) {
        this.functionalId = functionalId;
    }

    public void setSourceSystem(String sourceSystem) {
        this.sourceSystem = sourceSystem;
    }
}
