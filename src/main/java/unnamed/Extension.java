/*
 * Marker type that extends BaseType and declares no members of its own.
 */
package unnamed;

public interface Extension extends BaseType {
}
