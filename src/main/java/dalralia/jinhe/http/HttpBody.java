/*
 * Holds the two fields that a server reply is parsed into.
 */
package dalralia.jinhe.http;

/**
 * A reply of the cloud server: code 0 is success, and data is the encrypted payload.
 */
public class HttpBody<T> {

    public int code;

    public T data;
}
