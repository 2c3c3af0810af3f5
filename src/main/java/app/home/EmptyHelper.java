/*
 * Abstract class whose only member is a static reset method that does nothing.
 */
package app.home;

public abstract class EmptyHelper {

    public static void reset() {
    }
}
