/*
 * Spring placeholder configurer that also fetches a Java-serialized Properties object from a
 * remote server by HTTP POST, and lets those entries override the locally merged ones.
 * afterPropertiesSet builds the HTTP client with the configured timeouts, and mergeProperties
 * depends on that client existing by the time it runs. Deserialization is limited to the few
 * classes a Properties object needs.
 */
package com.brinerel.framework.properties.support;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.URI;
import java.util.Hashtable;
import java.util.Properties;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.util.CollectionUtils;

public class OpPropertyPlaceholderConfigurer extends PropertyPlaceholderConfigurer implements InitializingBean {

	public static final int DEFAULT_SOCKET_TIMEOUT = 120000;

	public static final int DEFAULT_CONNECTION_TIMEOUT = 120000;

	/**
	 * When null, no remote request is made and only the local properties are used.
	 */
	private URI lotteServerUri;
	private int socketTimeout = DEFAULT_SOCKET_TIMEOUT;
	private int connectionTimeout = DEFAULT_CONNECTION_TIMEOUT;
	private HttpClient httpClient = null;
	
	public void setLotteServerUri(URI lotteServerUri) {
		this.lotteServerUri = lotteServerUri;
	}

	public void setSocketTimeout(int socketTimeout) {
		this.socketTimeout = socketTimeout;
	}

	public void setConnectionTimeout(int connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}
	
	@Override
	public void afterPropertiesSet() throws Exception {
		initializeHttpClient();
	}

	protected void initializeHttpClient() {
		HttpParams params = new BasicHttpParams();
		// Only positive timeouts, in milliseconds (the 120000 defaults equal two minutes), are
		// passed on; zero or a negative value leaves the parameter unset, so the library default
		// applies.
		if (this.socketTimeout > 0) {
			params.setParameter(CoreConnectionPNames.SO_TIMEOUT, this.socketTimeout);
		}
		if (this.connectionTimeout > 0) {
			params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, this.connectionTimeout);
		}

		httpClient = new DefaultHttpClient(params);
	}

	@Override
	protected Properties mergeProperties() throws IOException {
		Properties result = super.mergeProperties();
		
		Properties lotteProperties = loadLotteProperties();
		// Remote entries are copied over the local result, so a key present in both takes the
		// remote value; a null remote set, which is what an unset URI gives, adds nothing.
		CollectionUtils.mergePropertiesIntoMap(lotteProperties, result);
		
	    return result;
	}
	
	protected Properties loadLotteProperties() {
		if (this.lotteServerUri != null) {
			ObjectInputStream objectInputStream = null;
			HttpEntity responseEntity = null;
			
			try {
				HttpPost httpRequest = new HttpPost(lotteServerUri);
				httpRequest.setHeader("Content-Type", "application/octet-stream");
				HttpResponse httpResponse = httpClient.execute(httpRequest);
				responseEntity = httpResponse.getEntity();

				// The response body must hold one serialized Properties object.
				objectInputStream = createPropertiesInputStream(responseEntity.getContent());
				return (Properties) objectInputStream.readObject();
			} catch (IOException | ClassNotFoundException e) {
				throw new IllegalStateException("Could not load properties from " + lotteServerUri, e);
			} finally {
				if (objectInputStream != null) {
					try {
						objectInputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Releases the response body on every path; consumeQuietly accepts null, which
				// covers a failure before any response arrived.
				EntityUtils.consumeQuietly(responseEntity);
			}
		}
		
		return null;
	}

	/**
	 * Wraps the stream so that only Properties, its Hashtable superclass and String can be
	 * resolved. Any other class name, such as a nested custom type, throws InvalidClassException
	 * before that class is loaded, and proxy classes are always refused.
	 */
	private static ObjectInputStream createPropertiesInputStream(InputStream in) throws IOException {
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				if (!Properties.class.getName().equals(name)
						&& !Hashtable.class.getName().equals(name)
						&& !String.class.getName().equals(name)) {
					throw new InvalidClassException(name, "Unexpected class in properties stream");
				}
				return super.resolveClass(desc);
			}

			@Override
			protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
				throw new InvalidClassException("Unexpected proxy class in properties stream");
			}
		};
	}
}
