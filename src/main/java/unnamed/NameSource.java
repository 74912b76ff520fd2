/*
 * Supplies LookupKey names; FriendsChat matches members against getLocalName's result.
 */
package unnamed;

public interface NameSource {
    LookupKey getLocalName(byte guard);

    LookupKey getPrimaryName();

    LookupKey getSecondaryName();
}
