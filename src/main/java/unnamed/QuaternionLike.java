/*
 * Adds no members; implementing types take on only what BaseMarker declares.
 */
package unnamed;

public interface QuaternionLike extends BaseMarker {

}
