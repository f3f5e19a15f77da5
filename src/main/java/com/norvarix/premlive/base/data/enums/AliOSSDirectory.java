/*
 * Maps each upload category to a fixed path string. OSS_CDN holds an absolute base ending in a
 * slash, while the others are relative folder paths with no leading or trailing slash, some nested
 * with "/".
 */
package com.norvarix.premlive.base.data.enums;

public enum AliOSSDirectory {

    OSS_CDN("https://cdn.app.example/"),
    TYPE_HEAD("head"),
    TYPE_ROOM_HEAD("room-head"),
    TYPE_LIVE_CHAT("live/chat"),
    TYPE_CHAT("single/chat"),
    TYPE_GROUP_CHAT("group/chat"),
    TYPE_USER_PHOTO("user-photo-wall"),
    TYPE_FEEDBACK("feedback"),
    TYPE_SHARE("share"),
    TYPE_LOGS("client-logs"),
    TYPE_VOICE("voice"),
    TYPE_COMMUNITY("community/dynamic"),
    TYPE_REPORT("report/head"),
    TYPE_TEST("apk/test"),
    TYPE_PLAZA("community/QuestionAnswer");

    private final String value;

    AliOSSDirectory(String statusName) {
        this.value = statusName;
    }

    public String getValue() {
        return value;
    }
}
