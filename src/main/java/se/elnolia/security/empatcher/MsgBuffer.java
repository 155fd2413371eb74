package se.elnolia.security.empatcher;

/**
 * Collects the problem messages of the em patcher, one indented line each.
 */
public class MsgBuffer {

    private final StringBuilder buffer = new StringBuilder();
    private String indent = "";

    public MsgBuffer setIndent(final String indent) {
        // Null means no indent; the indent applies only to lines started by later nl calls.
        this.indent = (indent == null) ? "" : indent;
        return this;
    }

    /** Starts a new indented line. */
    public MsgBuffer nl() {
        // The newline comes first, so once nl is called the text starts with a line break.
        buffer.append('\n').append(indent);
        return this;
    }

    public MsgBuffer print(final String text) {
        buffer.append(text);
        return this;
    }

    /** Adds the messages of another buffer. */
    public MsgBuffer append(final MsgBuffer other) {
        if (other != null) {
            // Copies the other buffer's text as it is; its lines keep their own indents.
            buffer.append(other.buffer);
        }
        return this;
    }

    public boolean isEmpty() {
        return buffer.length() == 0;
    }

    @Override
    public String toString() {
        return buffer.toString();
    }
}
