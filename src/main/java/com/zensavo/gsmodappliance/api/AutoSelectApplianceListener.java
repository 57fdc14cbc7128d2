/*
 * Callback with the two outcomes of an automatic appliance selection; the second carries an error
 * flag.
 */
package com.zensavo.gsmodappliance.api;

/**
 * Result of {@link ApplianceApi#autoSelectAppliance(AutoSelectApplianceListener)}.
 */
public interface AutoSelectApplianceListener {

    void onApplianceAutoSelected();

    void onApplianceNotAutoSelected(boolean hasError);
}
