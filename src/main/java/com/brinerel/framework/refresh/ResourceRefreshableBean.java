/*
 * Watches one or more Spring resources for changes in their last-modified time, for the timer loop
 * in AbstractRefreshableBean. start() calls prepareResourceForChecking to create an empty map of
 * stored times, each timer tick calls checkModified, and stop() drops the map again. The first
 * check after a start finds no stored times, so every readable resource counts as changed and
 * doRefresh runs on that first tick. Subclasses supply only doRefresh.
 */
package com.brinerel.framework.refresh;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.core.io.Resource;
import org.springframework.util.Assert;

/**
 * The Class ResourceRefreshableBean.
 */
public abstract class ResourceRefreshableBean 
	extends AbstractRefreshableBean {

    /** The resources. */
    protected Resource[] resources;
    
    /** The last modified map. */
    private Map<Resource, Long> lastModifiedMap;

    /**
     * Sets the resource.
     *
     * @param resource the new resource
     */
    public void setResource(final Resource resource) {
        // Wraps the single resource in an array, so both setters feed the same array that
        // checkModified walks.
        this.resources = new Resource[] { resource };
    }

    /**
     * Sets the resources.
     *
     * @param resources the new resources
     */
    public void setResources(final Resource[] resources) {
        this.resources = resources;
    }

    /**
     * {@inheritDoc}
     */
    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();
        // Each configured resource must exist when the bean is initialised; otherwise
        // Assert.isTrue throws IllegalArgumentException.
        for (Resource resource : this.resources) {
            Assert.isTrue(resource.exists(), resource + " must exist.");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void prepareResourceForChecking() {
    	// A new map on each start means no stored times survive a stop and start.
    	lastModifiedMap = new HashMap<Resource, Long>();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void destroyResourceForChecking() {
    	lastModifiedMap = null;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean checkModified() {
    	boolean modified = false;
    	// Copied to a local so that stop() setting the field to null during a tick doesn't affect
    	// this loop.
    	Map<Resource, Long> lastModifiedMap = this.lastModifiedMap;
    	
    	// Before start or after stop there is nothing to compare against, so no refresh is
    	// triggered.
    	if (resources == null || lastModifiedMap == null) {
    		return false;
    	}
    	
		for (Resource resource : resources) {
			try {
				long lastModified = resource.lastModified();
				if (lastModifiedMap.containsKey(resource)) {
					long storedLastModified = lastModifiedMap.get(resource);
					// Any difference counts, even an older time. For example, stored 1000 and now
					// 2000 updates the entry and reports a change, and a later tick that still
					// sees 2000 reports nothing.
					if (storedLastModified != lastModified) {
						lastModifiedMap.put(resource, lastModified);
						modified = true;
					}
				}
				else {
					// A resource seen for the first time is recorded and counts as changed.
					lastModifiedMap.put(resource, lastModified);
					modified = true;
				}
			} catch (IOException e) {
				// A resource whose time can't be read is skipped for this tick and keeps its
				// stored time, while the rest are still checked.
				e.printStackTrace();
			}
		}
		// One changed resource is enough for a single refresh of the whole set.
		return modified;
    }
    
    /**
     * {@inheritDoc}
     */
    protected abstract void doRefresh();
}
