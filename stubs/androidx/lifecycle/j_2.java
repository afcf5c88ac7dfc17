// Stands in for a shrunk androidx.lifecycle class whose instances are named in debug text by
// DebugUtils.buildShortClassTag (simple name + '{' + identity hash).
package androidx.lifecycle;

public class j_2 {
}
