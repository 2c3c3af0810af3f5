/*
 * Abstract class with no fields or methods; subclasses inherit nothing here.
 */
package app.home;

public abstract class AbstractListBase {
}
