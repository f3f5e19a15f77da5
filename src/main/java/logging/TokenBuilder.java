package logging;

/**
 * Joins two hashes into one token.
 */
public final class TokenBuilder {

    private TokenBuilder() {
    }

    public static String combine(String first, String second) {
        return first + second;
    }
}
