/*
 * Sorts PositionedEntity values in descending order of a score. The score is the third component
 * of the projector's projection of the entity's scaled position, lowered by 12 for depth-adjusted
 * entities. The class also sets a chat message's match state from the friends list.
 */
package unnamed;

import java.util.Comparator;

class ScoreComparator
implements Comparator {
    /**
     * Must be set before any comparison, because value reads it without a check.
     */
    public static Projector projector;

    public ScoreComparator() {}

    public int compareItems(PositionedEntity first, PositionedEntity second) {
        // The arguments are swapped so higher scores sort first: an entity scoring 30 comes before
        // one scoring 10.
        return Integer.compare(ScoreComparator.value(second), ScoreComparator.value(first));
    }

    public static int value(PositionedEntity entity) {
        int n = projector.project(entity.x * 162285619, entity.y * -1599531439, entity.z * -529220655)[2];
        if (entity.kind == EntityKind.depthAdjusted) {
            // For example, a projected value of 50 becomes 38 for a depthAdjusted entity.
            n -= 12;
        }
        return n;
    }

    public static void updateState(ChatMessage2 message) {
        // Set to matched when the name node appears in the friend-system entries, otherwise to
        // unmatched.
        message.typeState = UserLocator.isListed(SocialState.friendSystem.entries, message.nameNode, 1684376003) ? MatchState.matched : MatchState.unmatched;
    }

    @Override
    public int compare(Object o, Object o2) {
        return this.compareItems((PositionedEntity)o, (PositionedEntity)o2);
    }
}
