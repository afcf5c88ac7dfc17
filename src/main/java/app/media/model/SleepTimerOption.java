/*
 * Sleep timer choices: Disabled, then nineteen durations named in ascending order from one minute
 * to three hours.
 */
package app.media.model;

public enum SleepTimerOption {

    Disabled,
    Min01,
    Min02,
    Min03,
    Min04,
    Min05,
    Min06,
    Min07,
    Min08,
    Min09,
    Min10,
    Min15,
    Min20,
    Min25,
    Min30,
    Min45,
    Min60,
    Min90,
    Hour02,
    Hour03,
}
