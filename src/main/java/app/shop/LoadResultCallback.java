package app.shop;

/**
 * 结果回调.
 */
public interface LoadResultCallback <T> {

	/**
	 * 执行成功.
	 *
	 * @param result 返回的结果
	 */
	void onResult(T result);

	/**
	 * 执行出错.
	 *
	 * @param errorCode 错误码
	 * @param message 错误信息
	 */
	void onError(int errorCode, String message);
}
