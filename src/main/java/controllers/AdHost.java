package controllers;

/**
 * Marks an activity that shows ads; AppUtils.finishAdActivities finishes the live ones.
 */
public interface AdHost {
}
