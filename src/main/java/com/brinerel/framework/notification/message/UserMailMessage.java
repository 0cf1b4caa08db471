/*
 * Base for mails built from user records. Subclasses must supply getTitle and getContent, plus
 * getCc, getBcc and getSmsType, which are not implemented here. The sender comes from the
 * mail.sender property, and the body is plain text.
 */
package com.brinerel.framework.notification.message;

import com.brinerel.framework.security.userdetails.User;
import com.brinerel.framework.util.PropertiesUtils;

import java.util.ArrayList;
import java.util.Collection;

public abstract class UserMailMessage implements OpMessage {

    protected Collection<User> users;

    /**
     * Leaves users null; subclasses using this constructor must set users themselves.
     */
    public UserMailMessage() {
    };

    /**
     * Puts the single user in a new one-element list.
     */
    public UserMailMessage(User user) {
        users = new ArrayList<User>();
        users.add(user);
    }

    public UserMailMessage(Collection<User> users) {
        this.users = users;
    }

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public Collection<String> getMessageReceivers() {
        return null;
    }

    /**
     * Builds a new array of three fixed addresses on each call; the users collection is not read
     * here.
     */
    @Override
    public String[] getReceivers() {
        return new String[] {
                "receiver1@mail.example", "receiver2@mail.example", "receiver3@mail.example"
        };
    }

    @Override
    public String getFrom() {
        return PropertiesUtils.getProperty("mail.sender");
    }

    @Override
    public boolean isHTML() {
        return false;
    }

    @Override
    public abstract String getTitle();

    @Override
    public abstract String getContent();
}
