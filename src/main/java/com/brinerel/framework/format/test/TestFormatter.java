/*
 * Converts between text and Onpa: parse wraps the text in a new Onpa, and print returns that
 * object's value.
 */
package com.brinerel.framework.format.test;

import com.brinerel.framework.format.Onpa;

import java.text.ParseException;
import java.util.Locale;

import org.springframework.format.Formatter;

/**
 * 테스트용 Formatter
 */
public class TestFormatter implements Formatter<Onpa> {

    @Override
    public String print(Onpa object, Locale locale) {
        // A null object throws NullPointerException here.
        return object.getValue();
    }

    @Override
    public Onpa parse(String text, Locale locale) throws ParseException {
        return new Onpa(text);
    }

}
