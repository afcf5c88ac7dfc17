package ui.dialogs;

/**
 * Defines the standard button configurations available in a message dialog.
 */
public enum DialogButtons {
    /** Only an OK button. */
    Ok,
    /** OK and Cancel buttons. */
    OkCancel,
    /** Yes and No buttons. */
    YesNo,
    /** Apply and Cancel buttons. */
    ApplyCancel,
    /** A single "Got it" dismiss button. */
    GotIt
}
