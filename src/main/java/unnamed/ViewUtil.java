package unnamed;

import java.awt.Graphics;

public interface ViewUtil {
    int layerCount = 2;

    /**
     * Inserts node right after the sentinel, at the list head. An already linked node is unlinked
     * first so it never sits in two lists.
     */
    static void linkAfter(LinkedDeque list, ListNode node) {
        if (list == null) {
            list.clear();
        }
        if (node.next != null) {
            ListNode.unlinkStatic(node);
        }
        node.next = list.sentinel.next;
        node.prev = list.sentinel;
        node.next.prev = node;
        node.prev.next = node;
    }

    static void resetState(PlayerActor playerAppearance) {
        if (playerAppearance == null) {
            playerAppearance.getSlotFootprint();
        }
        playerAppearance.turnState = MoveState.INSTANCE;
    }

    static void redrawCanvas(ComponentCanvas componentCanvas, Graphics gfx) {
        componentCanvas.component.update(gfx);
    }

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    static void apply(ConnectionUtil instance, byte guard) {
    }
}
