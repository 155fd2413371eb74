package se.elnolia.cello.upgradepackage.upgrade.parser.configsupport;

import java.util.Vector;

import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeReplacement;

/**
 * Definition of callback method to be implemented to catch repertoire
 * replacement data during upgrade reading of control file.
 *
 */
public interface ConfigSupportMosListener{

    /**
     * Receives the replacements for the matching upgrade case only. oldRpuAtt holds label strings,
     * and newRpuAtts holds one vector of attribute lists for each RPU addition.
     */
    public abstract void configSupportMoCallback( UpgradeReplacement[] replacementTable, Vector oldRpuAtt, Vector newRpuAtts );

}// ConfigSupportMosListener
