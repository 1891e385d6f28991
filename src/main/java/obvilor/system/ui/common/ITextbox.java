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
}
