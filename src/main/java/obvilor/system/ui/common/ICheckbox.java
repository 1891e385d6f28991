/*
 * Yes/no checkbox. The four yes/no strings go through RecWindow.setIBSValue, while any other
 * string stays the plain checkbox value.
 */
package obvilor.system.ui.common;

import org.zkoss.zul.Checkbox;

import obvilor.system.ui.RecWindow;

/**
 * 是否字段：勾选为"是"(或"Y")，不勾选为"否"(或"N")；属性adapter指定字段适配器类。
 */
public class ICheckbox extends Checkbox {
	public void setAdapter(String adapter) { setAttribute("adapter", adapter); }

	/** "是"、"否"、"Y"、"N"设置勾选状态并写入当前对象，其他值是复选框的value。 */
	public void setValue(String value) {
		if ("是".equals(value) || "否".equals(value) || "Y".equals(value) || "N".equals(value)) RecWindow.setIBSValue(this, value);
		else super.setValue(value);
	}
}
