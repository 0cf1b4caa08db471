/*
 * Picks a round axis step for a maximum count and returns it in a map under 'STEP', with a
 * rounded-up maximum under 'MAX'.
 */
package com.brinerel.framework.util;

import java.util.HashMap;

/**
 * OFC 값을 세팅하기 위한 클래스입니다<br/>
 *
 *
 */
public class OFCUtils {

    public static HashMap<String, Object> getStepAndMax(int maxCount) {

        HashMap<String, Object> ofc = new HashMap<String, Object>();
        int step = 0;

        if (maxCount < 10) {
            step = 1;
        } else if (maxCount < 100) {
            step = 10;
        } else if (maxCount < 200) {
            step = 20;
        } else if (maxCount < 500) {
            step = 50;
        } else if (maxCount < 1000) {
            step = 100;
        } else if (maxCount < 5000) {
            step = 500;
        } else if (maxCount < 10000) {
            step = 1000;
        } else if (maxCount < 50000) {
            step = 5000;
        } else if (maxCount < 100000) {
            step = 10000;
        } else if (maxCount < 1000000) {
            step = 100000;
        } else if (maxCount < 10000000) {
            step = 1000000;
        } else if (maxCount < 100000000) {
            step = 10000000;
        } else {
            step = 100000000;
        }

        // MAX is the count rounded to the nearest step plus one step. E.g. 137 gives step 20;
        // 137/20 = 6.85 rounds to 7, so 140 + 20 = 160. A count of 0 gives 1.
        ofc.put("MAX", Math.round(Float.parseFloat(Integer.toString(maxCount)) / step) * step + step);
        ofc.put("STEP", step);

        return ofc;
    }
}
