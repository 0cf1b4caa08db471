package com.brinerel.framework.repository.message;

import com.brinerel.framework.i18n.OpMessageResolver;

import java.util.Locale;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

/**
 * The Class MessageFactoryBean.
 */
public class MessageFactoryBean 
	implements InitializingBean {
    
    /** The static instance. */
    private static MessageFactoryBean instance = new MessageFactoryBean();
    
    /** The message resolver. */
    private OpMessageResolver messageResolver;

    /**
     * Gets the single instance of MessageFactoryBean.
     *
     * @return single instance of MessageFactoryBean
     */
    public static MessageFactoryBean getInstance() {
        // Returns the static instance created at class load. It has a resolver only if
        // setMessageResolver was called on this same object.
        return instance;
    }
    
    /**
     * Sets the message resolver.
     *
     * @param messageResolver the new message resolver
     */
    public void setMessageResolver(final OpMessageResolver messageResolver) {
        this.messageResolver = messageResolver;
    }

    /**
     * {@inheritDoc}
     */
    public void afterPropertiesSet() throws Exception {
        // Fails initialisation early instead of on the first message lookup.
        Assert.notNull(this.messageResolver, "messageResolver must be set.");
    }
    
    /**
     * Gets the message.
     *
     * @param messageCode the message code
     * @param messageArguments the message arguments
     * @param locale the locale
     * @return the message
     */
    public String getMessage(final String messageCode, final Object[] messageArguments, final Locale locale) {
    	// A null resolver throws here if afterPropertiesSet was never run on this instance.
    	return this.messageResolver.resolveMessage(messageCode, messageArguments, locale);
    }

    /**
     * Gets the message.
     *
     * @param messageCode the message code
     * @param messageArguments the message arguments
     * @param defaultMessage the default message
     * @param locale the locale
     * @return the message
     */
    public String getMessage(final String messageCode, final Object[] messageArguments, final String defaultMessage, final Locale locale) {
    	// The default message goes to the resolver unchanged, and the resolver decides when it is
    	// used.
    	return this.messageResolver.resolveMessage(messageCode, messageArguments, defaultMessage, locale);
    }
}
