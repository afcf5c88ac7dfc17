package screens;

import androidx.fragment.app.u_2;

/**
 * The root of the app's screens (compat.CompatActivity in app.base.RegisteredActivity): every
 * activity that registers itself in androidx.lifecycle.AppUtils.activityReferences derives from it,
 * so AppUtils.getInstanceOf can tell activity types from fragment types. u_2 is the served
 * AppCompatActivity with the fragment manager handed out under its shrunk types.
 */
public abstract class BaseActivity extends u_2 {
}
