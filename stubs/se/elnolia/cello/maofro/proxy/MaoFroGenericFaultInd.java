package se.elnolia.cello.maofro.proxy;

/**
 * Stand-in for se.elnolia.cello.maofro.proxy.MaoFroGenericFaultInd (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class MaoFroGenericFaultInd {
}
