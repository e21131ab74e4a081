/*
 * Two int constants that tell a create mode (0) from an open mode (1).
 */
package kr.co.sybero.sfe.util;

public class SelectionMode {
	public final static	int	MODE_CREATE	= 0;
	public final static	int	MODE_OPEN	= 1;
}
