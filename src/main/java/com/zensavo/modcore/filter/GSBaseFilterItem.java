package com.zensavo.modcore.filter;

/**
 * One entry of a filter: a field condition or an operator between conditions.
 */
public abstract class GSBaseFilterItem {
}
