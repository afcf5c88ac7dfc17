// Stands in for a shrunk name of androidx.core.widget.CompoundButtonCompat: Impl.set/getButtonTintList
// forward to the served class.
package compat;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

import androidx.core.widget.CompoundButtonCompat;

public final class CompoundButtonTint {

    private CompoundButtonTint() {
    }

    public static final class Impl {

        private Impl() {
        }

        public static void setButtonTintList(CompoundButton button, ColorStateList tint) {
            CompoundButtonCompat.setButtonTintList(button, tint);
        }

        public static ColorStateList getButtonTintList(CompoundButton button) {
            return CompoundButtonCompat.getButtonTintList(button);
        }
    }
}
