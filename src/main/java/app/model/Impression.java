package app.model;

/**
 * The kinds of share card, one a page of the share dialog: TypeA the current track, TypeB its
 * album, TypeC the playlist around it.
 */
public enum Impression {
    TypeA,
    TypeB,
    TypeC
}
