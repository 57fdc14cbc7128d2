package com.zensavo.mod.user.beans.coaching;

/**
 * DCP coaching bean that the module passes through without reading its fields.
 */
public class Transaction {
}
