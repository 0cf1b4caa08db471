package com.brinerel.framework.repository.mapper;

import com.brinerel.framework.repository.MessageInfo;
import com.brinerel.framework.repository.MessageInfoRepository;

import java.util.List;

/**
 * The Interface MessageMapper.
 */
public interface MessageMapper
	extends MessageInfoRepository {
    
    /**
     * Gets the all message infos.
     *
     * @return the all message infos
     */
    List<MessageInfo> getAllMessageInfos();
    
}
