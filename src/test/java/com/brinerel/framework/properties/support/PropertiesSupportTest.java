/*
 * Covers two property sources. RefreshableProperies rechecks a file at a set interval once started
 * and publishes an OpPropertiesModifiedEvent describing what changed.
 * OpPropertyPlaceholderConfigurer fills bean definition placeholders from a remote properties
 * server merged with local properties. Each test builds its own context or bean factory in a
 * temporary directory, and the shared PropertiesFactoryBean instance is reset afterwards.
 */
package com.brinerel.framework.properties.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brinerel.framework.properties.OpPropertiesModifiedEvent;
import com.brinerel.framework.properties.OpPropertiesModifiedEvent.Action;
import com.brinerel.framework.util.PropertiesUtils;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.support.GenericBeanDefinition;
import org.springframework.context.ApplicationListener;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.io.FileSystemResource;

import remoteproperties.server.RemotePropertiesServer;

class PropertiesSupportTest {

	@TempDir
	Path dir;

	@Test
	void refreshablePropertiesReloadAChangedFileAndTellWhatChanged() throws Exception {
		File file = dir.resolve("op.properties").toFile();
		Files.writeString(file.toPath(), "site.name=one\nsite.mail=a@localhost\nsite.old=gone\n");

		BlockingQueue<OpPropertiesModifiedEvent> events = new LinkedBlockingQueue<OpPropertiesModifiedEvent>();
		GenericApplicationContext context = new GenericApplicationContext();
		// Events are queued so the test thread can wait for each one with a timeout instead of
		// racing the checks.
		context.addApplicationListener((ApplicationListener<OpPropertiesModifiedEvent>) events::add);
		context.refresh();

		RefreshableProperies properties = new RefreshableProperies();
		properties.setApplicationContext(context);
		properties.setResource(new FileSystemResource(file));
		properties.setCheckInterval(50);
		properties.afterPropertiesSet();
		// Installed on the PropertiesFactoryBean singleton so that lookups through it and through
		// PropertiesUtils see this file; it is reset to null in finally so this static state does
		// not leak into other tests.
		PropertiesFactoryBean.getInstance().setRefreshableProperies(properties);
		try {
			assertEquals("one", PropertiesFactoryBean.getInstance().getProperty("site.name"));
			properties.start();
			// the first check reads the file as it is: nothing is modified
			assertTrue(events.poll(5, TimeUnit.SECONDS).getModifiedItemMap().isEmpty());

			Files.writeString(file.toPath(), "site.name=two\nsite.mail=a@localhost\nsite.new=here\n");
			// The modification time is pushed two seconds ahead so the rewrite counts as newer
			// even where file timestamps are coarse.
			file.setLastModified(file.lastModified() + 2000);
			OpPropertiesModifiedEvent event = events.poll(5, TimeUnit.SECONDS);
			assertNotNull(event);

			assertEquals(properties, event.getSource());
			// Three items: site.name changed, site.new added and site.old removed; site.mail kept
			// its value and is absent from the map.
			assertEquals(3, event.getModifiedItemMap().size());
			assertEquals(Action.Changed, event.getModifiedItem("site.name").getAction());
			assertEquals("one", event.getModifiedItem("site.name").getOldValue());
			assertEquals("two", event.getModifiedItem("site.name").getNewValue());
			assertEquals(Action.Added, event.getModifiedItem("site.new").getAction());
			assertEquals(Action.Removed, event.getModifiedItem("site.old").getAction());
			assertEquals("gone", event.getModifiedItem("site.old").getOldValue());

			assertEquals("two", PropertiesUtils.getRefeshableProperty("site.name"));
			assertEquals("here", PropertiesUtils.getRefeshableProperty("site.new"));
			// A removed key is dropped from the live properties rather than kept with its old
			// value.
			assertTrue(!properties.contains("site.old"));

			// a file that cannot be read keeps its values
			assertTrue(file.delete());
			properties.refresh();
			assertEquals("two", properties.getProperty("site.name"));
		} finally {
			properties.stop();
			PropertiesFactoryBean.getInstance().setRefreshableProperies(null);
			context.close();
		}
	}

	@Test
	void placeholdersAreFilledFromTheRemotePropertiesServer() throws Exception {
		Path file = dir.resolve("remote.properties");
		Files.writeString(file, "remote.greeting=hello\nshared.key=from remote\n");
		RemotePropertiesServer server = RemotePropertiesServer.start(file, 0);
		try {
			OpPropertyPlaceholderConfigurer configurer = new OpPropertyPlaceholderConfigurer();
			configurer.setLotteServerUri(URI.create("http://127.0.0.1:" + server.getPort() + "/"));
			Properties local = new Properties();
			local.setProperty("local.name", "brinerel");
			// shared.key is set both here and on the server; the expected greeting shows that the
			// remote value wins.
			local.setProperty("shared.key", "from local");
			configurer.setProperties(local);
			configurer.afterPropertiesSet();

			DefaultListableBeanFactory beanFactory = new DefaultListableBeanFactory();
			GenericBeanDefinition definition = new GenericBeanDefinition();
			definition.setBeanClass(String.class);
			definition.getConstructorArgumentValues()
					.addGenericArgumentValue("${remote.greeting} ${local.name}, ${shared.key}");
			beanFactory.registerBeanDefinition("greeting", definition);
			// Post-processing rewrites the placeholders in the registered constructor argument, so
			// getBean builds the String from the resolved text.
			configurer.postProcessBeanFactory(beanFactory);

			assertEquals("hello brinerel, from remote", beanFactory.getBean("greeting"));
		} finally {
			server.stop();
		}
	}

	@Test
	void anUnreachableRemotePropertiesServerIsAnError() throws Exception {
		// Starting and then stopping a server on a free port gives a local port that nothing
		// listens on.
		RemotePropertiesServer server = RemotePropertiesServer.start(Files.writeString(dir.resolve("none.properties"), ""), 0);
		URI closedPort = URI.create("http://127.0.0.1:" + server.getPort() + "/");
		server.stop();
		OpPropertyPlaceholderConfigurer configurer = new OpPropertyPlaceholderConfigurer();
		configurer.setLotteServerUri(closedPort);
		configurer.afterPropertiesSet();

		// afterPropertiesSet succeeds here; the failure is expected only when the bean factory is
		// processed, which is when the server is contacted.
		assertThrows(IllegalStateException.class, () -> configurer.postProcessBeanFactory(new DefaultListableBeanFactory()));
	}
}
