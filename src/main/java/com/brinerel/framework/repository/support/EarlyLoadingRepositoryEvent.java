package com.brinerel.framework.repository.support;

import com.brinerel.framework.event.OpFrameworkEvent;

/**
 * The Class EarlyLoadingRepositoryEvent.
 */
public class EarlyLoadingRepositoryEvent 
	extends OpFrameworkEvent<String> {
    
    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 530L;
    
    /**
     * The Enum Action.
     */
    public enum Action {
        
        /** The reload all. */
        ReloadAll;
    }
    
    /** The action. */
    private final Action action;
    
    /**
     * Instantiates a new early loading repository event.
     *
     * @param name the name
     * @param action the action
     */
    public EarlyLoadingRepositoryEvent(
    		final String name, 
    		final Action action) {
        // The source is the bean name of the repository that should react.
        super(name);
        // The action must be non-null, because listeners switch on it.
        this.action = action;
    }
    
    /**
     * Gets the action.
     *
     * @return the action
     */
    public Action getAction() {
        return this.action;
    }
}
