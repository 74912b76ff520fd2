/*
 * Per-layer record with three IntKey128 lists, created along with the object, plus visible and
 * dirty flags.
 */
package unnamed;

class LayerState {
    public IntKey128 primaryList = new IntKey128();
    public boolean visible;
    public IntKey128 secondaryList = new IntKey128();
    public IntKey128 tertiaryList = new IntKey128();
    public boolean dirty;

    public LayerState() {
    }
}
