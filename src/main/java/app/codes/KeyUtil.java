/*
 * Holds one static test: whether a code equals 101.
 */
package app.codes;

/**
 * Checks on the error codes the API answers with.
 */
public class KeyUtil {

    public static boolean isKeyCode101(int code) {
        return code == 101;
    }
}
