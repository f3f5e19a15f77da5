/*
 * Lets callers test success and show message() without knowing which envelope class arrived.
 */
package api;

/**
 * Common view of the API response envelopes (Response, ResponseList, ResponseResult): status code,
 * message for the user, and whether the status means success.
 */
public interface ApiResult<T> {

    int code();

    String message();

    boolean successV2();
}
