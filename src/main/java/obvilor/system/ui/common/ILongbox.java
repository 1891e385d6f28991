/*
 * Integer field that stores its adapter class name as an attribute and writes values through
 * RecWindow.setIBSValue.
 */
package obvilor.system.ui.common;

import org.zkoss.zul.Longbox;

import obvilor.system.ui.RecWindow;

/**
 * 整数字段；属性adapter指定字段适配器类。
 */
public class ILongbox extends Longbox {
	public void setAdapter(String adapter) { setAttribute("adapter", adapter); }

	/** 设值并写入当前对象。 */
	public void setIBSValue(Long value) { RecWindow.setIBSValue(this, value); }
}
