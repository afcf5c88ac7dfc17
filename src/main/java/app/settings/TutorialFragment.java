package app.settings;

import settings.LegalInfoFragment;

/**
 * Adds nothing to LegalInfoFragment. DefaultScreenFactory creates it for ordinal 5.
 */
public class TutorialFragment extends LegalInfoFragment {
}
