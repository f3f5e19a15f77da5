/*
 * Plain holder for one emoji entry: a resource id, its text form, and whether it is a normal or
 * big expression. The no-argument constructor leaves resId at 0 and both references null. There
 * are no setters, so the values are fixed at construction.
 */
package com.norvarix.premlive.base.emoji;

/**
 * Emoji实体类
 */
public class ChatEmojicon {

    /**
     * 表情分类:
     * 普通表情
     * 大表情
     */
    public enum Type {
        /**
         * 表情
         */
        NORMAL,
        /**
         * 大表情
         */
        BIG_EXPRESSION
    }


    private int resId;
    private String emoji;
    private Type type;

    public ChatEmojicon() {
    }

    public ChatEmojicon(int resId, String emoji, Type type) {
        this.resId = resId;
        this.emoji = emoji;
        this.type = type;
    }

    public int getResId() {
        return resId;
    }

    /**
     * 获取表情类型
     * @return 表情类型
     */
    public Type getType() {
        return type;
    }

    public String getEmoji() {
        return emoji;
    }

}
