package unnamed;

/**
 * Listener type that a ChildList takes for changes of its content.
 */
public interface ListEvent {
}
