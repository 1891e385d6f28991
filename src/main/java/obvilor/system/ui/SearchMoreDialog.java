/*
 * Reruns the owner main window's list with a saved query picked in the dialog's embedded list
 * window, or with no condition at all, then closes the dialog. Pending edits in that list are
 * saved before its query string is read.
 */
package obvilor.system.ui;

import org.zkoss.zul.Messagebox;

import obvilor.domain.ibs.Ibsquery;

/**
 * 高级查询对话框(页面/common/searchmore.xul，根窗口id为searchWnd)：列出用户为主窗口的应用程序保存的查询(IbsqueryList)，
 * search()用选中的查询条件重新查询主窗口，clearquery()去掉查询条件。
 */
public class SearchMoreDialog extends RecWindow {

	public MainWindow getMainWnd() {
		return (MainWindow) getOwnerWnd();
	}

	public void search() throws Exception {
		ListWindow l = (ListWindow) first(ListWindow.class);
		Object q = l == null ? null : l.getMainObject();
		if (q == null) {
			Messagebox.show("请先选择一个查询！");
			return;
		}
		if (l.isChanged()) l.save();
		query(((Ibsquery) q).getQuerystr());
	}

	public void clearquery() throws Exception {
		query(null);
	}

	private void query(String where) throws Exception {
		getMainWnd().setQueryString(where);
		getMainWnd().getResultList(true);
		detach();
	}
}
