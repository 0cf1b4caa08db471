package com.brinerel.framework.repository.code;

import com.brinerel.framework.i18n.support.CodeResolver;
import com.brinerel.framework.repository.CodeInfo;

import java.util.List;
import java.util.Locale;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

/**
 * The Class CodeFactoryBean.
 */
public class CodeFactoryBean 
	implements InitializingBean {
    
    /** The instance. */
    private static CodeFactoryBean instance = new CodeFactoryBean();
    
    /** The code resolver. */
    private CodeResolver codeResolver;

    /**
     * Gets the single instance of CodeFactoryBean.
     *
     * @return single instance of CodeFactoryBean
     */
    public static CodeFactoryBean getInstance() {
        // Returns the static instance created at class load. It has a resolver only if
        // setCodeResolver was called on this same object.
        return instance;
    }
    
    /**
     * Sets the code resolver.
     *
     * @param codeResolver the new code resolver
     */
    public void setCodeResolver(final CodeResolver codeResolver) {
        this.codeResolver = codeResolver;
    }

    /**
     * {@inheritDoc}
     */
    public void afterPropertiesSet() throws Exception {
        // Fails initialisation early instead of on the first lookup.
        Assert.notNull(this.codeResolver, "codeResolver must be set.");
    }
    
    /**
     * Gets the code info.
     *
     * @param typeCode the type code
     * @param id the id
     * @param locale the locale
     * @return the code info
     */
    public CodeInfo getCodeInfo(final String typeCode, final String id, final Locale locale) {
        // A null resolver throws here if afterPropertiesSet was never run on this instance.
        return this.codeResolver.getCodeInfo(typeCode, id, locale);
    }
    
    /**
     * Gets the code list.
     *
     * @param typeCode the type code
     * @param locale the locale
     * @return the code list
     */
    public List<CodeInfo> getCodeList(final String typeCode, final Locale locale) {
        // The returned list is whatever the resolver supplies, with no copying or filtering here.
        return codeResolver.getCodeList(typeCode, locale);
    }
}
