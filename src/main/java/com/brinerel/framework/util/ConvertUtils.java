/*
 * Copies objects to and from maps by reflection on fields, not through getters or setters. The two
 * copy methods read only the fields declared on the object's own class and differ in what they
 * store: raw values, or strings. mapToObject works the other way round. It builds a new instance
 * and fills the fields named by the map keys, converting values for BigDecimal and String fields.
 */
package com.brinerel.framework.util;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.springframework.util.Assert;

/**
 * <pre>
 * com.brinerel.framework.util 
 *    |_ ConvertUtils.java
 * </pre>
 * VO, Map, Hashtable간에 서로 카피하여 생성할 때
 */
public class ConvertUtils {
	
	private ConvertUtils() {}
	
	/**
	 * Vo->Map으로 컨버팅한다.
	 * @param source Map으로 컨버팅할 원본 대상
	 * @return
	 */
	public static Map<String, Object> copyVo2Map(Object source) {

		Map<String, Object> target = new HashMap<String, Object>();

		if (source == null) {
			return target;
		}

		Class<?> sourceClass = source.getClass();
		// getDeclaredFields includes the private and static fields of this class but none from
		// superclasses, so constants also end up in the map.
		Field[] fields = sourceClass.getDeclaredFields();

		String fieldName;
		Object fieldValue;
		for (Field field : fields) {
			fieldName = field.getName();
			// This is needed before reading private fields.
			field.setAccessible(true);
			// A field whose read throws either caught exception is skipped rather than failing the
			// whole copy.
			try {
				fieldValue = field.get(source);
			} catch (IllegalArgumentException e) {
				continue;
			} catch (IllegalAccessException e) {
				continue;
			}
			
			target.put(fieldName, fieldValue);
		}

		return target;
	}
	
	/**
	 * Vo->Hashtable으로 컨버팅한다.
	 * @param source Hashtable으로 컨버팅할 원본 대상
	 * @return
	 */
	public static Hashtable<String, String> copyVo2Hashtable(Object source) {
		Hashtable<String, String> target = new Hashtable<String, String>();

		if (source == null) {
			return target;
		}

		Class<?> sourceClass = source.getClass();
		Field[] fields = sourceClass.getDeclaredFields();

		Object fieldValue;
		String fieldName;
		
		for (Field field : fields) {
			
			fieldName = field.getName();
			
			field.setAccessible(true);
			try {
				fieldValue = field.get(source);
			} catch (IllegalArgumentException e) {
				continue;
			} catch (IllegalAccessException e) {
				continue;
			}
			// Hashtable rejects null values, so null fields are stored as empty strings and other
			// values as their toString.
			target.put(fieldName, fieldValue == null ? "" : fieldValue.toString());
		}

		return target;
	}
	
	/**
	 * 파라미터 Map의 데이터를 VO<T> 에 해당하는 데이터와 멤버필드 데이터와 상호 바인딩시킴
	 * 
	 * @return Object 타입으로 반환함
	 */
	public static Object mapToObject(HashMap hashMap, Class<?> voClazz) {
		
		if (hashMap == null) {
			Assert.notNull(hashMap, "source must not be null");
		}

		if (voClazz == null) {
			Assert.notNull(voClazz, "target must not be null");
		}
			
		Object target = null;
		try {
			// The class needs an accessible no-argument constructor; if it has none, the failure
			// is rethrown as IllegalArgumentException.
			target = voClazz.newInstance();
		} catch (InstantiationException ex) {
			throw new IllegalArgumentException("Could not instantiate class [" + voClazz.getName() + "] : " + ex.getMessage());
		} catch (IllegalAccessException ex) {
			throw new IllegalArgumentException("Could not access default constructor of class [" + voClazz.getName() + "] : " + ex.getMessage());
		}
				
		Iterator<String> iter = hashMap.keySet().iterator();
		
		while(iter.hasNext()) {
            String key = iter.next();
            Object value = hashMap.get(key);
            // findField also searches superclasses. Map keys that match no field are ignored.
            Field field = org.springframework.util.ReflectionUtils.findField(voClazz, key);
            if (field != null) {
            	field.setAccessible(true);
            	if(field.getType() == BigDecimal.class) {
            		if(value != null) {
            			if(!(value instanceof BigDecimal)) {
            				// Other values are parsed from their text, so Integer 5 becomes
            				// BigDecimal 5 and "12.50" becomes 12.50. Text that is not a number
            				// throws NumberFormatException.
            				org.springframework.util.ReflectionUtils.setField(field, target, new BigDecimal(value.toString()));
            			} else {
            				org.springframework.util.ReflectionUtils.setField(field, target, value);
            			}
            		} else {
            			// A null value becomes zero rather than null for BigDecimal fields.
            			org.springframework.util.ReflectionUtils.setField(field, target, new BigDecimal("0"));
            		}
            	} else if(field.getType() == String.class) {
            		if(value != null) {
            			// BigDecimal values are stored through toString untrimmed. Any other value
            			// is trimmed, so " abc " becomes "abc".
            			if(value.getClass() == BigDecimal.class){
            				org.springframework.util.ReflectionUtils.setField(field, target, value.toString());
            			} else {
                			org.springframework.util.ReflectionUtils.setField(field, target, value.toString().trim());
            			}
            		} else {
            			// A null value becomes an empty string for String fields.
            			org.springframework.util.ReflectionUtils.setField(field, target, "");
            		}
            	} else {
            		// Other types are set as given, so the value must already match the field
            		// type. A mismatch, or null for a primitive field, makes Field.set throw
            		// IllegalArgumentException.
            		org.springframework.util.ReflectionUtils.setField(field, target, value);
            	}
            }
        }
		
		return target;
	}
	
	
}
