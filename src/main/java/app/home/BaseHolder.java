/*
 * Abstract base type with no members, holding no state and no behavior.
 */
package app.home;

public abstract class BaseHolder {
}
