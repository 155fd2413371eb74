/*
 * Holds string constants for the names of GUI components, tabs, panels and labels, plus two button
 * texts. Each value is a compile-time constant, including the ones built by concatenation, so the
 * compiler copies it into every class that uses it; after a value changes, those classes must be
 * recompiled too.
 */
package se.elnolia.cello.emt.utils.guitestsupport;

public class GuiObjectNames {

	//GUI Component names
	public static final String MOPROP_TABPANE_NAME = "MoPropertiesTabPane";
	public static final String MOPROP_ATTRIBUTES_TABNAME = "MoAttributesTab";
	public static final String MOPROP_ACTIONS_TABNAME = "MoActionsTab";
	public static final String MOPROP_ATTRIBUTE_NAMEPANEL_SUFFIX = "_Name";
	public static final String MOPROP_ATTRIBUTE_VALUEPANEL_SUFFIX = "_Value";
	public static final String MOPROP_ATTRIBUTE_VALUEFIELD_NAME = "valueField";
	public static final String MOPROP_ATTRIBUTE_EXPANDERBUTTON_NAME = "expanderButton";
	public static final String MOACTION_PROGRESS = "Progress";
	/**
	 * These are joined at compile time from MOACTION_PROGRESS, giving "ProgressStart" and
	 * "ProgressStop", so changing the base value changes both.
	 */
	public static final String MOACTION_PROGRESS_START = MOACTION_PROGRESS + "Start";
	public static final String MOACTION_PROGRESS_STOP = MOACTION_PROGRESS + "Stop";
	public static final String MOPROP_ACTIONNAME_BOXNAME = "actionNamesComboBoxInMoProps";
	public static final String MOPROP_TEXTBOX_LDN = "ldnTextBox";


	/**
	 * The NEX values keep spaces and capitals, for example "MO Properties", unlike the camel-case
	 * names above.
	 */
	public static final String NEX_TABPANE_NAME = "NexTabGroup";
	public static final String NEX_TABLE_TABNAME = "Table";
	public static final String NEX_MOPROPERTIES_TABNAME = "MO Properties";
	public static final String NEX_DESCRIPTION_TABNAME = "Description";
	public static final String NEX_VIEWS_TABNAME = "Views";
	public static final String NEX_CV_TABNAME = "CV";
	public static final String NEX_UP_TABNAME = "UP";
	public static final String NEX_CAPACITIES_TABNAME = "Capacities";
	public static final String NEX_FEATURES_TABNAME = "Features";

	public static final String MOSEARCH_ROOTFIELD_NAME = "ldnRootTextField";
	//below buttons are also part of the MOAddDialog
	public static final String MOSEARCH_TYPEBOX_NAME = "typeBox";
	public static final String MOSEARCH_SET_BUTTONNAME = "setB";
	public static final String MOSEARCH_SEARCH_BUTTONNAME = "searchB";
	public static final String MOSEARCH_CLOSE_BUTTONNAME = "closeB";
	public static final String MOSEARCH_CLEAR_BUTTONNAME = "clearB";
	//panels
	public static final String MOSEARCH_ATTRIBUTES_PANELNAME = "attrPanel";
	//dynamic part of row panels, attributesPanel is also part of the MOAddDialog
	public static final String MOSEARCH_ATTRIBUTEROW_NAMEPREFIX = "row_";

	//following part of attrRowPanel, this box is also part of the MOAddDialog
	public static final String MOSEARCH_ATTRIBUTEVALUE_BOXNAME = "attrValueBox";

	/**
	 * This differs from MOSEARCH_ATTRIBUTEVALUE_BOXNAME only by the extra "C" in "attrValueCBox",
	 * so the two are easy to mix up.
	 */
	public static final String MOSEARCH_ATTRIBUTEVALUE_COMBOBOXNAME = "attrValueCBox";
	//attrRowPanel
	public static final String MOSEARCH_ATTRIBUTENAME_COMBOBOXNAME = "attrBox";
	public static final String MOSEARCH_CRITERION_CONDITION_BOXNAME = "conditionBox";
	//Search results
	public static final String MOSEARCH_RESULTTABLE_NAME = "resultTable";
	//under MOKeywordsDialog
	public static final String MOSEARCH_COMBINATION_BOXNAME = "combinationCBox";

	//Trouble shooting
	public static final String TROUBLESHOOTING_CHANGED_VALUE_LABELNAME = "changedValue";

	//AlarmList
	public static final String ALARMLIST_SUMMARY_TEXT_LABELNAME = "summaryText";
	/**
	 * There is one counter label for each of the five severities, each named "summary" + severity
	 * + "Counter".
	 */
	public static final String ALARMLIST_SUMMARY_CRITICAL_LABELNAME = "summaryCriticalCounter";
	public static final String ALARMLIST_SUMMARY_MAJOR_LABELNAME = "summaryMajorCounter";
	public static final String ALARMLIST_SUMMARY_MINOR_LABELNAME = "summaryMinorCounter";
	public static final String ALARMLIST_SUMMARY_WARNING_LABELNAME = "summaryWarningCounter";
	public static final String ALARMLIST_SUMMARY_INDETERMINATE_LABELNAME = "summaryIndeterminateCounter";

	//Button/Icon names
	public static final String EXECUTE_BUTTON_TEXT = "Execute";
	/**
	 * These two hold visible button text rather than component names.
	 */
	public static final String REFRESH_BUTTON_TEXT = "Refresh";
}
