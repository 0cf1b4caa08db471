/*
 * Framework event that carries the properties source and a per-key map of what differs between an
 * old and a new property set. Each item records the key, the old and new value and whether the key
 * was added, removed or changed. Lookups by key go straight to that map.
 */
package com.brinerel.framework.properties;

import com.brinerel.framework.event.OpFrameworkEvent;

import java.util.Map;

public class OpPropertiesModifiedEvent extends OpFrameworkEvent<OpProperties> {
	private static final long serialVersionUID = 530L;

	/**
	 * Held as passed in, so later changes the caller makes to the map show through the event.
	 */
	private final Map<String, OpPropertyModifiedItem> modifiedItemMap;
	
	public OpPropertiesModifiedEvent(OpProperties source, Map<String, OpPropertyModifiedItem> modifiedItemMap) {
		super(source);
		
		this.modifiedItemMap = modifiedItemMap;
	}
	
	public Map<String, OpPropertyModifiedItem> getModifiedItemMap() {
		return modifiedItemMap;
	}
	
	public boolean contains(String key) {
		return this.modifiedItemMap.containsKey(key);
	}
	
	public OpPropertyModifiedItem getModifiedItem(String key) {
		return this.modifiedItemMap.get(key);
	}

	public static class OpPropertyModifiedItem {
		private final String key;
		/**
		 * As built by OpPropertyModifiedItemUtil, oldValue is null for an Added item and newValue
		 * is null for a Removed one.
		 */
		private final String oldValue;
		private final String newValue;
		private final Action action;
		
		public OpPropertyModifiedItem(String key, String oldValue, String newValue, Action action) {
			this.key = key;
			this.oldValue = oldValue;
			this.newValue = newValue;
			this.action = action;
		}
		
		public String getKey() {
			return key;
		}
		
		public String getOldValue() {
			return oldValue;
		}
		
		public String getNewValue() {
			return newValue;
		}

		public Action getAction() {
			return action;
		}
	}
	
	public static enum Action {
		Changed, Removed, Added
	}
}
