package com.brinerel.framework.repository.message;

import com.brinerel.framework.orm.mybatis.annotation.Mapper;
import com.brinerel.framework.repository.MessageInfo;
import com.brinerel.framework.repository.MessageInfoRepository;

import java.util.List;

/**
 * The Interface MessageInfoMapper.
 */
@Mapper("messageInfoMapper")
public interface MessageInfoMapper 
	extends MessageInfoRepository {
    
    /**
     * Gets the all message infos.
     *
     * @return the all message infos
     */
    List<MessageInfo> getAllMessageInfos();

}
