package se.elnolia.cello.configurationversion.verify.html;

/**
 * Holds the text and the row and column spans of one cell in the grouped header row of a
 * verify result table. The constructor takes value, rowspan and colspan, in that order; an
 * empty span is left out of the markup.
 */
class TableHeaderContainer {

	/**
	 * These defaults never survive construction, because the constructor stores whatever it gets,
	 * including null.
	 */
	String value   = "";
	String rowspan = "";
	String colspan = "";

	TableHeaderContainer(final String value, final String rowspan, final String colspan) {
		this.value   = value;
		this.rowspan = rowspan;
		this.colspan = colspan;
	}
}
