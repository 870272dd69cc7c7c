/*
 * Three request outcomes: onSuccess and onFailure carry a parsed bean, onError a text message.
 */
package unnamed;

public interface ResponseCallback<T> {
    void onSuccess(T response);

    void onError(String message);

    void onFailure(T error);
}
