/*
 * Wires data access in a chain: MyBatis mappers feed the early-loading code and message
 * repositories, these feed one database resolver, and that resolver feeds the code resolver and
 * the code and message factories. A second, separate path wraps the context's MessageSource for
 * MessageResolver. Spring creates beans in dependency order, so the database resolver is built,
 * and passed to I18nResolverUtil, before either factory receives it.
 */
package com.brinerel.config;

import com.brinerel.framework.i18n.I18nResolverUtil;
import com.brinerel.framework.i18n.support.CodeResolver;
import com.brinerel.framework.i18n.support.I18nResolverUsingDatabase;
import com.brinerel.framework.i18n.support.I18nResolverUsingSpring;
import com.brinerel.framework.i18n.support.MessageResolver;
import com.brinerel.framework.repository.code.CodeFactoryBean;
import com.brinerel.framework.repository.mapper.CodeMapper;
import com.brinerel.framework.repository.message.MessageFactoryBean;
import com.brinerel.framework.repository.message.MessageInfoMapper;
import com.brinerel.framework.repository.support.EarlyLoadingCodeInfoRepository;
import com.brinerel.framework.repository.support.EarlyLoadingMessageInfoRepository;
import com.brinerel.framework.sequence.factory.SequenceFactoryBean;
import com.brinerel.framework.sequence.mapper.SequenceMapper;

import org.springframework.context.MessageSource;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 시퀀스, 공통코드, 메시지 저장소와 그 i18n 조회를 만들고 잇는다.
 * (SequenceUtils, CodeUtils, MessageUtils 가 쓰는 getInstance() 객체도 여기서 설정한다.)
 */
@Configuration
public class RepositoryConfig {

	@Bean
	public SequenceFactoryBean sequenceFactoryBean(SequenceMapper sequenceMapper) {
		// Configuring the object from getInstance(), not a new one, is what lets code that calls
		// getInstance() directly see this mapper.
		SequenceFactoryBean factoryBean = SequenceFactoryBean.getInstance();
		factoryBean.setSequenceMapper(sequenceMapper);
		return factoryBean;
	}

	/**
	 * 공통코드 저장소 (EarlyLoadingRepositoryEvent 의 source 가 이 이름이면 다시 읽는다)
	 */
	@Bean
	public EarlyLoadingCodeInfoRepository codeInfoRepository(CodeMapper codeMapper) {
		EarlyLoadingCodeInfoRepository repository = new EarlyLoadingCodeInfoRepository();
		repository.setMapper(codeMapper);
		return repository;
	}

	/**
	 * 메시지 저장소 (EarlyLoadingRepositoryEvent 의 source 가 이 이름이면 다시 읽는다)
	 */
	@Bean
	public EarlyLoadingMessageInfoRepository messageInfoRepository(MessageInfoMapper messageInfoMapper) {
		EarlyLoadingMessageInfoRepository repository = new EarlyLoadingMessageInfoRepository();
		repository.setMapper(messageInfoMapper);
		return repository;
	}

	@Bean
	public I18nResolverUsingDatabase i18nResolverUsingDatabase(EarlyLoadingCodeInfoRepository codeInfoRepository,
			EarlyLoadingMessageInfoRepository messageInfoRepository) {
		// The one resolver is given both repositories and is later used for code lookups and for
		// message lookups.
		I18nResolverUsingDatabase resolver = new I18nResolverUsingDatabase();
		resolver.setCodeInfoRepository(codeInfoRepository);
		resolver.setMessageInfoRepository(messageInfoRepository);
		// The same object is passed as both arguments of init, so the static I18nResolverUtil
		// answers through this database resolver; this happens as a side effect of creating the
		// bean.
		I18nResolverUtil.init(resolver, resolver);
		return resolver;
	}

	@Bean
	public CodeResolver codeResolver(I18nResolverUsingDatabase i18nResolverUsingDatabase) {
		// Codes are read through the same database resolver, so code and message lookups share the
		// two repositories.
		CodeResolver codeResolver = new CodeResolver();
		codeResolver.setI18nResolverUsingDatabase(i18nResolverUsingDatabase);
		return codeResolver;
	}

	@Bean
	public CodeFactoryBean codeFactoryBean(CodeResolver codeResolver) {
		CodeFactoryBean factoryBean = CodeFactoryBean.getInstance();
		factoryBean.setCodeResolver(codeResolver);
		return factoryBean;
	}

	@Bean
	public MessageFactoryBean messageFactoryBean(I18nResolverUsingDatabase i18nResolverUsingDatabase) {
		MessageFactoryBean factoryBean = MessageFactoryBean.getInstance();
		// The message factory is given the database resolver itself, not the MessageResolver bean
		// below, which reads Spring's MessageSource instead.
		factoryBean.setMessageResolver(i18nResolverUsingDatabase);
		return factoryBean;
	}

	@Bean
	public I18nResolverUsingSpring i18nResolverUsingSpring(MessageSource messageSource) {
		// Reads messages through whatever MessageSource the context provides, separately from the
		// database repositories.
		I18nResolverUsingSpring resolver = new I18nResolverUsingSpring();
		resolver.setMessageSource(messageSource);
		return resolver;
	}

	@Bean
	public MessageResolver messageResolver(I18nResolverUsingSpring i18nResolverUsingSpring) {
		MessageResolver messageResolver = new MessageResolver();
		messageResolver.setI18nResolverUsingSpring(i18nResolverUsingSpring);
		return messageResolver;
	}
}
