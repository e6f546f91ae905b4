/*
 * Single-method callback that receives an integer progress value.
 */
package app.shop;

public interface ProgressListener {
	void onProgress(int progress);
}
