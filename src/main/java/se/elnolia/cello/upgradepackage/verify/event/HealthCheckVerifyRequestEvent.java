/*
 * Declares an empty class with no fields, no explicit constructor and no superclass but Object.
 */
package se.elnolia.cello.upgradepackage.verify.event;

public class HealthCheckVerifyRequestEvent {

}
