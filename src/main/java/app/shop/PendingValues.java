/*
 * Tracks two int values as current, pending and saved copies, with Integer.MIN_VALUE meaning
 * absent. applyPending updates the current values and sets dirty; commit saves them and clears
 * dirty.
 */
package app.shop;

public class PendingValues {
	// -0x80000000 (Integer.MIN_VALUE) marks a value that is not set
	public int currentFirst  = 0, currentSecond = 0;
	public int pendingFirst  = -0x80000000, pendingSecond = -0x80000000;
	public int savedFirst    = 0, savedSecond   = 0;
	public boolean swapped   = false;
	public boolean dirty     = false;

	public final void applyPending(int first, int second) {
		pendingFirst  = first;
		pendingSecond = second;
		dirty = true;
		// When swapped, the inputs cross over: applyPending(5, MIN_VALUE) sets currentSecond to 5
		// and leaves currentFirst unchanged.
		if (swapped) {
			if (second != -0x80000000) currentFirst  = second;
			if (first  != -0x80000000) currentSecond = first;
		} else {
			if (first  != -0x80000000) currentFirst  = first;
			if (second != -0x80000000) currentSecond = second;
		}
	}

	public final void commit(int first, int second) {
		dirty = false;
		if (first  != -0x80000000) { savedFirst  = first;  currentFirst  = first; }
		if (second != -0x80000000) { savedSecond = second; currentSecond = second; }
	}
}
