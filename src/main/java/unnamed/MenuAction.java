package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MenuAction where it does
 * not import the host's enum (MoveMode's menu action local, passed on to addMenuEntry); it has no
 * members the fragment uses.
 */
public class MenuAction {
}
