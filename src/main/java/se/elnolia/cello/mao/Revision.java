package se.elnolia.cello.mao;

/**
 * Class for comparison of revision values, such as PRIM, rstate and ear-revision.
 *
 * Only PRIM revisions and a heavily restricted form of rstates are supported.
 *
 * A revision consists of one/two uppercase letters, followed by a number, then optionally a
 * string of uppercase letters and a number, and finally an optional string of the
 * form '/'+&lrm;number.
 *
 * Whitespace is not allowed in a revision value, and neither are nonascii
 * characters and lowercase letters.
 *
 * Ordering of revisions are done as follows:
 * <ul>
 * <li> R1AA is less than R2A
 * <li> R2AA is less than R2AB
 * <li> R2AA is less than R3C
 * <li> R3A/1 is less than R3B
 * <li> R3A/2 is less than R3A/10
 * </ul>
 */
public class Revision implements Comparable {
    /**
     * The Revision value of this revision object.
     */
    private String revision;
    /**
     * Constructor.
     */
    public Revision(String revision) {
	this.revision = revision;
    }
    /**
     * Returns a string representation of this Revision, which is the revision itself.
     */
    public String toString() {
	return revision;
    }
    /**
     * Returns true id o is included in this Revision, and false if it's not. (Only
     * identical objects can be included.)
     *
     * @exception NullPointerException if o is null
     * @exception ClassCastException if o is not a String or Revision
     */
    public boolean equals(Object o) {
	// Null is rejected with an exception instead of returning false, so this differs from the
	// usual equals contract.
	if (o==null) {
	    // Illegal argument:
	    throw new NullPointerException();
	}
	Revision rev = null;
	if (o instanceof Revision) {
	    rev = (Revision)o;
	} else if (o instanceof String) {
	    // A plain String is compared as a revision, so new Revision("R1A").equals("R1A") is true.
	    // The reverse call on the String is false.
	    rev = new Revision(o.toString());
	} else {
	    // Illegal argument:
	    throw new ClassCastException();
	}
	// equals is defined through compareTo, but hashCode is not overridden, so equal revisions can
	// land in different hash buckets.
	return compareTo(rev)==0;
    }
    /**
     * Compares a Revision object with another. Can return one of three values: a negative
     * integer, zero, or a positive integer as this is numerically less than, equal to, or
     * greater than the specified object.
     *
     * The implementator must ensure sgn(x.compareTo(y)) == -sgn(y.compareTo(x)) for all x
     * and y. This implies that x.compareTo(y) must throw an exception if and only if
     * y.compareTo(x) throws an exception.
     *
     * The implementator must also ensure that the relation is transitive:
     * (x.compareTo(y)>0 && y.compareTo(z)>0) implies x.compareTo(z)>0.
     *
     * Finally, the implementator must ensure that x.compareTo(y)==0 implies that
     * sgn(x.compareTo(z)) == sgn(y.compareTo(z)), for all z.
     *
     * @param obj the Revision object to compare
     * @return Negative integer, 0, or positive int if this Revision is less than. equal
     * to, or greater than obj.
     * @exception NullPointerException if o is null
     * @exception ClassCastException if o is not a String or Revision
     */
    public int compareTo(Object obj) throws ClassCastException, NullPointerException {
	if (obj==null) {
	    // Illegal argument:
	    throw new NullPointerException();
	}
	Revision rev = null;
	if (obj instanceof Revision) {
	    rev = (Revision)obj;
	} else if (obj instanceof String) {
	    rev = new Revision((String)obj);
	} else {
	    // Illegal argument:
	    throw new ClassCastException();
	}
	// Order is major number, then minor letters, then suffix. For example R2AA beats R1AB on the
	// major number alone.
	int major1 = getMajorRevision();
	int major2 = rev.getMajorRevision();
	if (major1<major2) {
	    return -1;
	} else if (major1>major2) {
	    return 1;
	}
	int res = compareMinorStrings(getMinorRevision(), rev.getMinorRevision());
	if (res!=0) {
	    return res;
	}
	return compareSuffixes(getSuffix(), rev.getSuffix());
    }
    /**
     * Returns the major revision number of this Revision object.
     */
    public int getMajorRevision() {
	StringBuffer sb = new StringBuffer();
	// Index 0 is skipped as the leading letter. A two-letter prefix like "RX1" yields no digits
	// here, and parseInt then throws NumberFormatException.
	for(int i=1 ; i<revision.length() ; i++) {
	    char c = revision.charAt(i);
	    if (Character.isDigit(c)) {
		sb.append(c);
	    } else {
		break;
	    }
	}
	int nbr = Integer.parseInt(sb.toString());
	return nbr;
    }
    /**
     * Returns the minor revision string of this Revision object.
     */
    public String getMinorRevision() {
	StringBuffer sb = new StringBuffer();
	int index = 1;
	// Skips the prefix letter and the major digits. Any non-letter is skipped, not only digits.
	while (index<revision.length() && !Character.isLetter(revision.charAt(index))) {
	    index++;
	}
	while (index<revision.length()) {
	    char c = revision.charAt(index);
	    if (Character.isLetter(c)) {
		sb.append(c);
		index++;
	    } else {
		break;
	    }
	}
	return sb.toString();
    }
    /**
     * Returns the suffix of this Revision object, e.g. "/2" in "R3A/2".
     */
    public String getSuffix() {
	int index = 1;
	while (index<revision.length() && !Character.isLetter(revision.charAt(index))) {
	    index++;
	}
	while (index<revision.length() && Character.isLetter(revision.charAt(index))) {
	    index++;
	}
	if (index<revision.length()) {
	    return revision.substring(index);
	} else {
	    return "";
	}
    }
    /**
     * Compares the revision strings. Returns a positive value if s1&gt;s2, a negative value
     * if s1&lt;s2 and zero if s1==s2. The implementation is needed since two string which
     * are identical letter by letter can still be ranked as separate since the shorter one
     * will be ranked first. Two string of equal lengts are compared using
     * String.compareTo().
     */
    public static int compareMinorStrings(String s1, String s2) {
	// A longer minor string always ranks higher, so "AA" is greater than "Z". Strings of equal
	// length are compared by character code.
	if (s1.length()>s2.length()) {
	    return 1;
	} else if (s1.length()<s2.length()) {
	    return -1;
	} else {
	    return s1.compareTo(s2);
	}
    }
    /**
     * Compares the two suffixes. The implementation must implement the following semantics:
     * <ul>
     * <li> ""  ==  ""
     * <li> "/1" < "/2"
     * <li> "/1" < "/19"
     * <li> "" < "/1"
     * </ul>
     *
     * Any combination of digits, slash and SIGN which doesn't match those give above can
     * return whatever value it wants to.
     */
    public static int compareSuffixes(String s1, String s2) {
	// An empty suffix ranks below any non-empty one, so R3A comes before R3A/1.
	boolean s1empty = "".equals(s1);
	boolean s2empty = "".equals(s2);
	if (s1empty && s2empty) {
	    return 0;
	} else if (s1empty || s2empty) {
	    return s1empty ? -1 : 1;
	}
	String s1trim = s1;
	String s2trim = s2;
	boolean s1slash = false;
	boolean s2slash = false;
	if (s1.startsWith("/")) {
	    s1slash = true;
	    s1trim = s1.substring(1);
	}
	if (s2.startsWith("/")) {
	    s2slash = true;
	    s2trim = s2.substring(1);
	}
	// A suffix with a slash ranks above one without, whatever its number.
	if (s1slash!=s2slash) {
	    return s1slash ? 1 : -1;
	}
	// The suffix is compared as a number, so "/2" is less than "/10". Text that is not numeric
	// throws NumberFormatException.
	int i1 = Integer.parseInt(s1trim);
	int i2 = Integer.parseInt(s2trim);
	if (i1>i2) {
	    return 1;
	} else if (i1<i2) {
	    return -1;
	} else {
	    return 0;
	}
    }
}
