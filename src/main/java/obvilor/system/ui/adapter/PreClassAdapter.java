/*
 * Renders one list cell: from the window, the row object, the column name and its string value, it
 * returns the cell's component.
 */
package obvilor.system.ui.adapter;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Window;

/**
 * 列表列的显示类：TableList的列(listheader)用custom-attributes的preclass属性指定，返回放进单元格的组件。
 */
public interface PreClassAdapter {
	public Component execute(Window recWindow, Object bean, String colname, String colvalue) throws Exception;
}
