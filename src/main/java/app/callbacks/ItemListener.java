package app.callbacks;

/**
 * Marks the owner of a list's rows, which the row listeners cast to what they need.
 */
public interface ItemListener {
}
