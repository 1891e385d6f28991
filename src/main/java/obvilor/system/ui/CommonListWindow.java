/*
 * Picker that fills its list when created and sets a confirm flag before detaching, so the caller
 * can still read isConfirm() and the selected values after the window closes.
 */
package obvilor.system.ui;

import java.util.ArrayList;
import java.util.List;

import org.zkoss.zul.Listitem;

/**
 * 选择列表：popupDialog(对象, 页面, 条件)打开，按条件列出属性table的表的记录；confirm()确认选择并关闭，
 * 调用者用isConfirm()、getSelectObjects()取得结果。
 */
public class CommonListWindow extends ListWindow {
	private boolean confirm;

	public void onCreate() throws Exception {
		refreshData();
	}

	public boolean isConfirm() {
		return confirm;
	}

	public List getSelectObjects() {
		List l = new ArrayList();
		// Returns each selected item's value; the list is empty when nothing is selected.
		for (Object i : getTablelist().getSelectedItems()) l.add(((Listitem) i).getValue());
		return l;
	}

	public void confirm() throws Exception {
		confirm = true;
		detach();
	}
}
