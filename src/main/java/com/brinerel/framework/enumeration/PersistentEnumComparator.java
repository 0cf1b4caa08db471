/*
 * Sorts PersistentEnum values ascending by getOrder(); for example, orders 1 and 3 give -2, so 1
 * comes first.
 */
package com.brinerel.framework.enumeration;

import java.util.Comparator;

public class PersistentEnumComparator<E extends PersistentEnum> implements Comparator<E> {
    @Override
    public int compare(E objectOne, E objectTwo) {
        return objectOne.getOrder()-objectTwo.getOrder();
    }
}
