package com.brinerel.framework.format.test;

import com.brinerel.framework.format.Onpa;
import com.brinerel.framework.format.annotation.TestFormat;

import java.util.HashSet;
import java.util.Set;

import org.springframework.format.AnnotationFormatterFactory;
import org.springframework.format.Parser;
import org.springframework.format.Printer;

/**
 * 테스트용 어노테이션으로 이 Factory 를 테스트 용으로 구성하고 
 * 필요로하는 어노테이션을 연구해서 이 Factory + Formatter 구성을 응용하면 된다.
 */
public class TestAnnotationFormatterFactory implements AnnotationFormatterFactory<TestFormat> {

    @Override
    public Set<Class<?>> getFieldTypes() {
        // A new set is built on every call. Spring applies TestFormat only to fields of type Onpa.
        HashSet<Class<?>> fieldTypes = new HashSet<Class<?>>(1);
        //Onpa 객체를 기본값으로 하여 이 포매터를 통과할 때 처리된다.
        fieldTypes.add(Onpa.class);
        return fieldTypes;
    }

    @Override
    public Printer<?> getPrinter(TestFormat annotation, Class<?> fieldType) {
        // annotation.type() is ignored. Every call returns a fresh TestFormatter, which holds no
        // fields.
        return new TestFormatter();
    }

    @Override
    public Parser<?> getParser(TestFormat annotation, Class<?> fieldType) {
        return new TestFormatter();
    }

}
