/*
 * Holds one public, mutable text string with no behavior of its own.
 */
package app.data.model;

/**
 * 文本内容持有者
 */
public class TextHolder {
    public String text;
}
