/*
 * Checked exception carrying a user-facing message; IBOBaseImpl throws it for an unknown relation
 * name.
 */
package obvilor.system;

/**
 * 业务处理中的异常，消息直接显示给用户
 */
public class IBSException extends Exception {

	public IBSException(String message) {
		super(message);
	}
}
