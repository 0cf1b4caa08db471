package com.brinerel.framework.cache;

import com.brinerel.framework.event.OpFrameworkEventListener;

/**
 * <p>Title : ManagableCache</p>
 * <p>Description : 可管理（可监听）缓存接口</p>
 */
public interface ManagableCache extends Cache, OpFrameworkEventListener<CacheEvent> {
}
