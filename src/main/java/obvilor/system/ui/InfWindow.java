package obvilor.system.ui;

import org.zkoss.zk.ui.Component;

/**
 * 应用程序主窗口的接口。
 */
public interface InfWindow {
	/** 程序改变了字段的值，按用户修改处理。 */
	public void fieldChange(Component comp) throws Exception;
}
