/*
 * Text field in which every setValue, not only setIBSValue, goes through RecWindow.setIBSValue, so
 * values set in code reach the current object.
 */
package obvilor.system.ui.common;

import org.zkoss.zul.Textbox;

import obvilor.system.ui.RecWindow;

/**
 * 文本字段；属性adapter指定字段适配器类(不指定时用表的字段配置)。
 */
public class ITextbox extends Textbox {
	public void setAdapter(String adapter) { setAttribute("adapter", adapter); }

	/** 设值并写入当前对象。 */
	public void setIBSValue(Object value) { RecWindow.setIBSValue(this, value); }

	/** 程序设的值(如字段适配器用setValue设置)也写入当前对象。 */
	public void setValue(String value) { RecWindow.setIBSValue(this, value); }
}
