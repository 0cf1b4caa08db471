/*
 * Computes the difference between two Properties sets as a map of modified items keyed by property
 * name; a null set counts as empty.
 */
package com.brinerel.framework.properties.support;

import com.brinerel.framework.properties.OpPropertiesModifiedEvent.Action;
import com.brinerel.framework.properties.OpPropertiesModifiedEvent.OpPropertyModifiedItem;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class OpPropertyModifiedItemUtil {
	public static Map<String, OpPropertyModifiedItem> getModifiedItemMap(Properties oldProperties, Properties newProperties) {
		Map<String, OpPropertyModifiedItem> modifiedItemMap = new HashMap<String, OpPropertyModifiedItem>();
		
		// Every new key is first recorded as Added, and the pass over the old set below then
		// corrects or removes that entry.
		if (newProperties != null) {
			for (Map.Entry<Object, Object> entry : newProperties.entrySet()) {
				String key = (String) entry.getKey();
				String value = (String) entry.getValue();
				modifiedItemMap.put(key, new OpPropertyModifiedItem(key, null, value, Action.Added));
			}
		}
		if (oldProperties != null) {
			for (Map.Entry<Object, Object> entry : oldProperties.entrySet()) {
				String key = (String) entry.getKey();
				String value = (String) entry.getValue();
				
				OpPropertyModifiedItem newItem = modifiedItemMap.get(key);
				// When a key is in both sets, the Added entry is dropped and only put back as
				// Changed if the values differ. For example, old a=1 and new a=2 give Changed from
				// 1 to 2, while a=1 in both leaves no entry.
				if (newItem != null) {
					modifiedItemMap.remove(key);
					if (!value.equals(newItem.getNewValue())) {
						modifiedItemMap.put(key, new OpPropertyModifiedItem(key, value, newItem.getNewValue(), Action.Changed));
					}
				} else {
					// The key is only in the old set, so it is recorded as Removed with no new
					// value.
					modifiedItemMap.put(key, new OpPropertyModifiedItem(key, value, null, Action.Removed));
				}
			}
		}
		return modifiedItemMap;
	}
	
}
