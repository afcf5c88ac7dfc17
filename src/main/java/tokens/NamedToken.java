package tokens;

/**
 * A unique marker object with a name, compared by identity (e.g. AppUtils.STATE_UNDEFINED).
 */
public final class NamedToken {
    public final int kind;
    public final String name;

    public NamedToken(int kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
