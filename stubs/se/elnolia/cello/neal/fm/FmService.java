/*
 * Stand-in for the client-side node access library se.elnolia.cello.neal (NEAL), which is not
 * part of this project and not served by any registry. It keeps the node's MOs in memory.
 */
package se.elnolia.cello.neal.fm;

/**
 * The node's fault management service; nothing of it is used by this project.
 */
public class FmService {
}
