package se.elnolia.cello.equipment.suaccess;

/**
 * Stand-in for se.elnolia.cello.equipment.suaccess.StartOpState (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class StartOpState {
}
