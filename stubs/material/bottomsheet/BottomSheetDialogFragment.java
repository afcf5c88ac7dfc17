// Stands in for com.google.android.material.bottomsheet.BottomSheetDialogFragment with the shrunk
// member names the song sheet uses, bridged like androidx.fragment.app.m_2: the real callback runs
// the library's step, then the shrunk hook (E0 onStart). Fields m (arguments), L (view) and k0
// (the dialog, a b_2) mirror the real state; W0 is dismiss, J the shrunk mCalled.
package material.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.b_2;

public class BottomSheetDialogFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    /** mCalled */
    public boolean J;
    /** mArguments */
    public Bundle m;
    /** mView */
    public View L;
    /** mDialog */
    public Dialog k0;

    /** dismissInternal: dismiss, allowing state loss when asked */
    public void W0(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    /** onStart hook */
    public void E0() {
        J = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m = getArguments();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        k0 = new b_2(requireContext(), getTheme());
        return k0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L = view;
    }

    @Override
    public void onStart() {
        super.onStart();
        E0();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L = null;
    }
}
