/*
 * Builds TwitterService directly over a mocked twitter4j client. The test checks that the message
 * text goes to updateStatus, and that a TwitterException comes back, as the same object, as the
 * cause of a TwitterServiceException.
 */
package com.brinerel.framework.notification.twitter;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.brinerel.framework.notification.message.TwitterMessage;

import org.junit.jupiter.api.Test;

import twitter4j.Twitter;
import twitter4j.TwitterException;

class TwitterServiceTest {

	@Test
	void postsTheMessageAndWrapsTwitterFailures() throws Exception {
		Twitter twitter = mock(Twitter.class);
		TwitterService service = new TwitterService(twitter);

		service.sendMessage(new TwitterMessage("new arrivals"));
		verify(twitter).updateStatus("new arrivals");

		TwitterException failure = new TwitterException("over capacity");
		// Stubbing only the argument "again" leaves the earlier call and its verification
		// untouched.
		when(twitter.updateStatus("again")).thenThrow(failure);
		TwitterServiceException thrown = assertThrows(TwitterServiceException.class,
				() -> service.sendMessage(new TwitterMessage("again")));
		assertSame(failure, thrown.getCause());
	}
}
