package com.brinerel.framework.util;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/**
 * 날짜 관련 유틸리티
 *
 */
public class DateUtils {

    /**
     * 오늘 날짜를 주어진 형식의 문자열로 반환한다.
     * 
     * @param format 예) yyyyMMdd, yyyyMMddHHmmss
     * @return
     */
    public static String getToday(String format) {
        return Converter.date2String(new Date(), format);
    }

    /**
     * 두 날짜(yyyyMMdd) 사이의 일수 (endDate - startDate)
     * 
     * @param startDate
     * @param endDate
     * @return
     */
    public static int getDaysDiff(String startDate, String endDate) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd");
        return (int) ChronoUnit.DAYS.between(LocalDate.parse(startDate, formatter), LocalDate.parse(endDate, formatter));
    }
}
