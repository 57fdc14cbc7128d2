package com.zensavo.mod.user.beans;

/**
 * DCP bean that the module passes through without reading its fields.
 */
public class DcpFieldErrorLite {
}
