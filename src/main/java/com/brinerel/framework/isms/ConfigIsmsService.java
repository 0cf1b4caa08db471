/*
 * Service contract for ISMS settings, offering a full listing, single or batch updates, and a
 * value lookup by its key.
 */
package com.brinerel.framework.isms;

import com.brinerel.framework.isms.domain.Isms;

import java.util.List;
import java.util.Map;

public interface ConfigIsmsService {

    public List<Isms> getIsmsList();

    public void updateIsmsConfig(List<Map<String, Object>> ismsConfigs);

    public void updateIsmsConfig(Isms isms);

    public String getIsmsConfigValueByKey(String ismsKey);
}
