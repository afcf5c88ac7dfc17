package pages;

/**
 * Marks a side panel page that can be chosen in the panel.
 */
public interface Selectable {
}
