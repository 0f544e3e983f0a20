package unnamed;

/**
 * Marks a job or menu component that can be started and stopped on a screen.
 */
public interface Startable {
}
