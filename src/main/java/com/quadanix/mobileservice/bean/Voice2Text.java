package com.quadanix.mobileservice.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Unique;

/**
 * Recognised text of one voice message, stored by greenDAO in table "Voice2Text" (see Voice2TextDao).
 */
@Entity
public class Voice2Text {
    @Unique
    private int messageId;
    private String text;

    public Voice2Text(int messageId, String text) {
        this.messageId = messageId;
        this.text = text;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
