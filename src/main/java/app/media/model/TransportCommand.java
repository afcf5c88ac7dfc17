/*
 * Three transport commands, stop, play and rewind, with no attached behaviour.
 */
package app.media.model;

public enum TransportCommand {

    Stop,
    Play,
    Rewind,
}
