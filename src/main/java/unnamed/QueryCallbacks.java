/*
 * Holds Starter, the start hook PaymentQuery implements to begin polling.
 */
package unnamed;

public interface QueryCallbacks {
    interface Starter{
        void start();
    }
}
