/*
 * Declares an empty public class with no fields or methods, so it carries no behavior.
 */
package app.common.empty;

public class EmptyMarker {
}
