/*
 * A list-only main window: add creates an object and opens it in the dialog page, and edit opens
 * the selected record there. After the dialog closes, the status is reset and the list is queried
 * again.
 */
package obvilor.system.ui;

import org.zkoss.zk.ui.UiException;

/**
 * 只有列表的主窗口：记录在属性dialog指定的对话框(CommonDialog)中新增、编辑，关闭后重新查询。
 */
public class MainListWindow extends MainWindow {
	private String dialog;

	public void setDialog(String page) { dialog = page; }

	/** 没有选中记录时是一个空对象。 */
	public Object getMainObject() {
		try {
			return mainObject != null ? mainObject : newObject();
		} catch (Exception e) {
			throw UiException.Aide.wrap(e);
		}
	}

	public void add() throws Exception {
		resetStates();
		if (!addNew()) return;
		objStatus = ADDED;
		edit();
	}

	public void edit() throws Exception {
		if (dialog == null || mainObject == null) return;
		popupDialog(mainObject, dialog);
		objStatus = NONE;
		getResultList(true);
	}
}
