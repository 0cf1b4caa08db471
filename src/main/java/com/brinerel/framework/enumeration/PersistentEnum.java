/*
 * Contract for enums that expose a display label, a stored value and a sort order.
 */
package com.brinerel.framework.enumeration;

public interface PersistentEnum {

    String getLabel();

    Object getValue();

    int getOrder();
}
