package se.elnolia.cello.equipment.suaccess;

/**
 * Stand-in for se.elnolia.cello.equipment.suaccess.FanMoAttributesInformation (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class FanMoAttributesInformation {
}
