/*
 * Implements the ISMS settings service by passing every call to the injected mapper. The only
 * added logic is the batch update, which turns each map into a new Isms and sends the rows to the
 * mapper one at a time, in list order.
 */
package com.brinerel.framework.isms;

import com.brinerel.framework.isms.domain.Isms;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("configIsmsService")
public class ConfigIsmsServiceImpl implements ConfigIsmsService {

    @Autowired
    private ConfigIsmsMapper configIsmsMapper;

    /**
     * 取得ISMS設定內容
     *
     * @return List為查詢後的資料
     */
    @Override
    public List<Isms> getIsmsList() {

        return configIsmsMapper.getIsmsList();
    }

    /**
     * 修改ISMS設定內容
     *
     * @param ismsConfigs 欲更新的資料
     */
    @Override
    public void updateIsmsConfig(List<Map<String, Object>> ismsConfigs) {

        Isms data = null;

        for (int i = 0; i < ismsConfigs.size(); i++) {

            data = new Isms();

            // Each map needs non-null "key" and "value" entries; otherwise toString() throws
            // NullPointerException partway through the loop, after the earlier entries have
            // already been passed to the mapper.
            data.setKey(ismsConfigs.get(i).get("key").toString());
            data.setValue(ismsConfigs.get(i).get("value").toString());

            configIsmsMapper.updateIsmsConfig(data);

        }
    }

    @Override
    public void updateIsmsConfig(Isms isms) {
        configIsmsMapper.updateIsmsConfig(isms);
    }

    @Override
    public String getIsmsConfigValueByKey(String ismsKey) {
        return configIsmsMapper.getIsmsConfigValueByKey(ismsKey);
    }
}
