/*
 * Defines string keys for GUI test events and hands out sequence numbers for them. Every key
 * starts with this class's fully qualified name plus a dot. The keys for launched emServ
 * applications add "EmServInitiated: " and an application class name after that.
 * RIGHT_PANEL_UPDATED groups the panel-update keys so membership can be tested with one lookup.
 * nextSeqNum is the only field this class changes after loading.
 */
package se.elnolia.cello.emt.utils.guitestsupport;

import java.util.Collection;
import java.util.HashSet;

public class GuiTestEventTypes {

	private static long nextSeqNum = 0;

	/**
	 * This is computed with getName() when the class loads, so none of the keys below are
	 * compile-time constants, and moving or renaming the class changes every key. It must stay
	 * declared above them because static fields are initialised in textual order.
	 */
	private static final String GUITEST_TYPE_PREFIX = GuiTestEventTypes.class.getName() + ".";
	
	/**
	 * For example, this key is
	 * "se.elnolia.cello.emt.utils.guitestsupport.GuiTestEventTypes.AttributeTablePanelUpdated".
	 */
	public static final String ATTRIBUTE_TABLE_PANEL_UPDATED = GUITEST_TYPE_PREFIX + "AttributeTablePanelUpdated";
	public static final String MO_PROPERTIES_PANEL_UPDATED = GUITEST_TYPE_PREFIX + "MoPropertiesPanelUpdated";
	public static final String DESCRIPTION_PANEL_UPDATED = GUITEST_TYPE_PREFIX + "DescriptionPanelUpdated";
	public static final String INFORMATION_WINDOW_UPDATED = GUITEST_TYPE_PREFIX + "InformationWindowUpdated";
	public static final String VIEWS_PANEL_UPDATED = GUITEST_TYPE_PREFIX + "ViewsPanelUpdated";
	public static final String CV_PANEL_UPDATED = GUITEST_TYPE_PREFIX + "CvPanelUpdated";
	public static final String UP_PANEL_UPDATED = GUITEST_TYPE_PREFIX + "UpPanelUpdated";
	public static final String CAPACITIES_PANEL_UPDATED = GUITEST_TYPE_PREFIX + "CapacitiesPanelUpdated";
	public static final String FEATURES_PANEL_UPDATED = GUITEST_TYPE_PREFIX + "FeaturesPanelUpdated";
	// others
	public static final String ACTION_EXECUTED = GUITEST_TYPE_PREFIX + "ActionExecuted";
	public static final String ALARMLIST_UPDATED = GUITEST_TYPE_PREFIX + "AlarmListUpdated";
	public static final String ALARMLOG_UPDATED = GUITEST_TYPE_PREFIX + "AlarmLogUpdated";
	public static final String AVAILABILITYLOG_UPDATED = GUITEST_TYPE_PREFIX + "AvailabilityLogUpdated";
	public static final String EVENTLOG_UPDATED = GUITEST_TYPE_PREFIX + "EventLogUpdated";
	public static final String SEARCH_RESULTS_UPDATED = GUITEST_TYPE_PREFIX + "SearchResultsUpdated";
	public static final String STATUS_ICON_UPDATED = GUITEST_TYPE_PREFIX + "StatusIconUpdated";
	// for all launched tools and resources based on emServ
	public static final String EMSERV_APPLICATION_PREFIX = GUITEST_TYPE_PREFIX + "EmServInitiated: ";
	// for ConfigFileExecutor
	public static final String CFE_STARTED = EMSERV_APPLICATION_PREFIX
			+ "se.elnolia.cello.emas.example.config.ConfigFileExecutorApplication";
	// for GetFromFtp via tool launcher
	public static final String GET_FROM_FTP_STARTED = EMSERV_APPLICATION_PREFIX
			+ "se.elnolia.cello.support.gui.MainWindowApplication";
	// for MO add
	public static final String MO_ADD_STARTED = GUITEST_TYPE_PREFIX + "MoAddInitiaded";
	public static final String MO_ADD_ATTRIBUTES_UPDATED = GUITEST_TYPE_PREFIX + "MoAddAttributesUpdated";
	// for MO actions
	public static final String MO_ACTION_PROGRESS_UPDATED = GUITEST_TYPE_PREFIX + "MoActionProgressUpdated";
	public static final String MO_ADD_BUTTON_ENABLED = GUITEST_TYPE_PREFIX + "MoAddButtonEnabled";
	
	

	// Collection of all the GuiTestEvent types that trigger a reload of the Right-panel
	public static final Collection<String> RIGHT_PANEL_UPDATED = new HashSet<String>();
	static {
		// The set ends up with eight keys; INFORMATION_WINDOW_UPDATED is not among them. As a
		// HashSet, it gives no iteration order.
		RIGHT_PANEL_UPDATED.add(ATTRIBUTE_TABLE_PANEL_UPDATED);
		RIGHT_PANEL_UPDATED.add(MO_PROPERTIES_PANEL_UPDATED);
		RIGHT_PANEL_UPDATED.add(DESCRIPTION_PANEL_UPDATED);
		RIGHT_PANEL_UPDATED.add(VIEWS_PANEL_UPDATED);
		RIGHT_PANEL_UPDATED.add(CV_PANEL_UPDATED);
		RIGHT_PANEL_UPDATED.add(UP_PANEL_UPDATED);
		RIGHT_PANEL_UPDATED.add(CAPACITIES_PANEL_UPDATED);
		RIGHT_PANEL_UPDATED.add(FEATURES_PANEL_UPDATED);
	}

	/**
	 * 
	 * @return next sequence number
	 */
	public synchronized static long claimSeqNum() {
		// The pre-increment runs under the class lock, so the first call returns 1 and concurrent
		// callers each get a distinct number. The counter is never reset while the class stays
		// loaded.
		return ++nextSeqNum;
	}
}
