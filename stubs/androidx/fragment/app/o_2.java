// Stands in for androidx.fragment.app.Fragment under its shrunk name o_2. The real lifecycle
// callbacks run the library's own step first, then the shrunk-named hook a subclass overrides;
// a hook's default only marks the call (J, the shrunk mCalled), as the library's does.
// Fields m (arguments), L (view) and y (manager) mirror the real state.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class o_2 extends Fragment {
    /** mCalled */
    public boolean J;
    /** mArguments */
    public Bundle m;
    /** mView */
    public View L;
    /** mFragmentManager */
    public c0_2 y;

    // ---- shrunk names of the library's calls ----

    /** requireActivity */
    public u_2 Z() {
        return (u_2) requireActivity();
    }

    /** getParentFragmentManager */
    public c0_2 a0() {
        FragmentManager real = getParentFragmentManager();
        if (y == null || y.real != real) {
            y = new d0_2(real);
        }
        return y;
    }

    /** setArguments */
    public void T0(Bundle args) {
        setArguments(args);
        m = args;
    }

    // ---- hooks: the real callback calls these ----

    /** onAttach */
    public void s0(Context context) {
        J = true;
    }

    /** onCreate */
    public void u0(Bundle savedInstanceState) {
        J = true;
    }

    /** onCreateView */
    public View v0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** onActivityCreated */
    public void G0(Bundle savedInstanceState) {
        J = true;
    }

    /** onViewStateRestored (the shrunk hook takes no state) */
    public void t0() {
        J = true;
    }

    /** onStart */
    public void E0() {
        J = true;
    }

    /** onResume */
    public void C0() {
        J = true;
    }

    /** onSaveInstanceState */
    public void D0(Bundle outState) {
    }

    /** onPause */
    public void B0() {
        J = true;
    }

    /** onStop */
    public void F0() {
        J = true;
    }

    /** onDestroy */
    public void w0() {
        J = true;
    }

    // ---- the real callbacks ----

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        m = getArguments();
        a0();
        s0(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m = getArguments();
        u0(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L = v0(inflater, container, savedInstanceState);
        return L;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L = view;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        G0(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        t0();
    }

    @Override
    public void onStart() {
        super.onStart();
        E0();
    }

    @Override
    public void onResume() {
        super.onResume();
        C0();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        D0(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        B0();
    }

    @Override
    public void onStop() {
        super.onStop();
        F0();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        w0();
    }
}
