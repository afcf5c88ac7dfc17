package app.model;

/**
 * Where a share card's caption comes from: Automatic uses the card's own default text, Manual the
 * text the user wrote.
 */
public enum ValueMode {
    Automatic,
    Manual
}
