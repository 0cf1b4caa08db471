package com.brinerel.framework.repository.support;

import com.brinerel.framework.cache.Cache;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;
import org.springframework.util.PatternMatchUtils;

/**
 * The Class CachedRepositoryFactoryBean.
 *
 * @param <T> the generic type
 */
public class CachedRepositoryFactoryBean<T> 
	implements FactoryBean<T>, InitializingBean {
    
    /** The repository interface. */
    private Class<T> repositoryInterface;
    
    /** The cache. */
    private Cache cache;
    
    /** The inner repository. */
    private T innerRepository;
    
    /** The object. */
    private T object;
    
    /** The query method patterns. */
    private String[] queryMethodPatterns = new String[] {"get*"};

    /**
     * Sets the repository interface.
     *
     * @param repositoryInterface the new repository interface
     */
    public void setRepositoryInterface(final Class<T> repositoryInterface) {
        this.repositoryInterface = repositoryInterface;
    }

    /**
     * Sets the cache.
     *
     * @param cache the new cache
     */
    public void setCache(final Cache cache) {
        this.cache = cache;
    }

    /**
     * Sets the inner repository.
     *
     * @param innerRepository the new inner repository
     */
    public void setInnerRepository(final T innerRepository) {
        this.innerRepository = innerRepository;
    }

    /**
     * Sets the query method pattern.
     *
     * @param queryMethodPattern the new query method pattern
     */
    public void setQueryMethodPattern(final String queryMethodPattern) {
        // This replaces the default "get*" pattern rather than adding to it.
        this.queryMethodPatterns = new String[] {queryMethodPattern};
    }

    /**
     * Sets the query method patterns.
     *
     * @param queryMethodPatterns the new query method patterns
     */
    public void setQueryMethodPatterns(final String[] queryMethodPatterns) {
        this.queryMethodPatterns = queryMethodPatterns;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    public void afterPropertiesSet() throws Exception {
        Assert.notNull(this.repositoryInterface, "Property 'repositoryInterface' must not be null.");
        Assert.isTrue(this.repositoryInterface.isInterface(), "Property 'repositoryInterface' must be an interface.");
        Assert.notNull(this.cache, "Property 'cache' must not be null.");
        Assert.notNull(this.innerRepository, "Property 'innerRepository' must not be null.");
        // The inner repository must implement the interface, since every call is forwarded to it
        // by reflection.
        Assert.isInstanceOf(this.repositoryInterface, this.innerRepository);
        // With no patterns, no method could ever be cached.
        Assert.notEmpty(this.queryMethodPatterns, "Property 'queryMethodPatterns' must not be empty.");
        
        // The proxy implements only repositoryInterface and is loaded by that interface's class
        // loader.
        this.object = (T) Proxy.newProxyInstance(this.repositoryInterface.getClassLoader(),
                new Class[] {this.repositoryInterface},
                new CachedRepositoryInvocationHandler());
    }

    /**
     * {@inheritDoc}
     */
    public T getObject() throws Exception {
        // This is null until afterPropertiesSet has built the proxy.
        return this.object;
    }

    /**
     * {@inheritDoc}
     */
    public Class<?> getObjectType() {
        return this.repositoryInterface;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isSingleton() {
        // The same proxy instance is returned on every call.
        return true;
    }

    /**
     * The Class CachedRepositoryInvocationHandler.
     */
    private class CachedRepositoryInvocationHandler implements InvocationHandler {

        /**
         * {@inheritDoc}
         */
        public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
            try {
                // Only methods declared directly on the interface are cached, so Object methods
                // and inherited methods go to the inner repository. They must also take exactly
                // one parameter and match a pattern, e.g. getCodeInfo(key) with "get*". The
                // parameter count is checked before args.length because args is null for
                // no-argument calls.
                if (method.getDeclaringClass().equals(CachedRepositoryFactoryBean.this.repositoryInterface)
                        && method.getParameterTypes().length == 1
                        && args.length == 1
                        && PatternMatchUtils.simpleMatch(CachedRepositoryFactoryBean.this.queryMethodPatterns, 
                        		method.getName())) {
                    // route single-argument query methods through the cache
                    return executeCachedRepositoryMethod(method, args[0]);
                } else {
                    // Everything else is forwarded unchanged, including null args for no-argument
                    // methods.
                    return method.invoke(CachedRepositoryFactoryBean.this.innerRepository, args);
                }
            } catch (Throwable t) {
                // This unwraps reflection's wrapper so callers see the repository's own exception.
                if (t instanceof InvocationTargetException) {
                    throw t.getCause();
                } else {
                    throw t;
                }
            }
        }

        /**
         * Execute cached repository method.
         *
         * @param method the method
         * @param key the key
         * @return the object
         * @throws IllegalAccessException the illegal access exception
         * @throws InvocationTargetException the invocation target exception
         */
        private Object executeCachedRepositoryMethod(final Method method, final Object key) 
        	throws IllegalAccessException, InvocationTargetException {
        	
            // Entries are keyed by the argument alone, not by method. The argument therefore needs
            // consistent equals and hashCode.
            if (CachedRepositoryFactoryBean.this.cache.containsKey(key)) {
            	// check cache with the key
                return CachedRepositoryFactoryBean.this.cache.get(key);
            }

            // if the data isn't in the cache, get the data from the inner repository
            Object entity = method.invoke(CachedRepositoryFactoryBean.this.innerRepository, key);

            // Null results are not stored, so a missing entity is queried again on every call.
            if (entity != null) {
            	// put the data into the cache when it exists
            	CachedRepositoryFactoryBean.this.cache.put(key, entity);
            }
            
            return entity;
        }
    }
}
