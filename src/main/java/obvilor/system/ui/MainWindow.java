/*
 * Drives a page whose tabbox shows the query results on tab 0 and the record form on tab 1.
 * compose wires tab and list events and runs the first query. Moving away from the current record
 * (selecting, prev, next, add, clear) goes through checkSave, which asks to save or discard first.
 * save writes the main object and its child lists, then adds or redraws its list row. The query
 * joins the user's default query with queryString and filters the rows by the search text.
 */
package obvilor.system.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Tab;
import org.zkoss.zul.Tabbox;
import org.zkoss.zul.Tabpanel;
import org.zkoss.zul.Textbox;

import obvilor.domain.ibs.Ibsapps;
import obvilor.domain.ibs.Ibsquery;
import obvilor.domain.workflow.Wfassignment;
import obvilor.system.IBOSrvUtil;
import obvilor.system.IBSException;
import obvilor.system.IBSServer;
import obvilor.system.ui.common.TableList;
import obvilor.ui.user.NeedPassDialog;

/**
 * 应用程序的主窗口(页面根窗口，id为mainWnd，属性app为应用程序代码)。标签页appTabbox的第0页(id为list)是查询结果
 * (TableList)，第1页是记录表单；菜单选项调用add、save、clear、prev、next、delete等方法。
 */
public class MainWindow extends RecWindow implements InfWindow {
	/**
	 * The id of the selected tab, updated by selectTab and passed to onSelectedTab.
	 */
	public String selectedTabid = "list";
	private String searchString;

	protected void compose() throws Exception {
		Tabbox tb = getTabbox();
		if (tb != null) for (Object t : tb.getTabs().getChildren()) ((Tab) t).addEventListener(Events.ON_SELECT, ev -> selectTab());
		TableList t = getTablelist();
		if (t != null) {
			t.addEventListener(Events.ON_SELECT, ev -> selectRecord());
			t.addEventListener(Events.ON_DOUBLE_CLICK, ev -> edit());
			getResultList(true);
		}
	}

	/**
	 * The main window is its own owner, so getApp and owner lookups from child windows stop here.
	 */
	public RecWindow getOwnerWnd() {
		return this;
	}

	public String getMainTable() {
		// Taken from the Ibsapps entry for the app and upper-cased once; it stays null when the
		// app is not known.
		if (mainTable == null && getApp() != null) {
			Ibsapps a = IBSServer.getIBSServer().getIbsappsinfo().get(getApp());
			if (a != null && a.getMaintbname() != null) mainTable = a.getMaintbname().toUpperCase();
		}
		return mainTable;
	}

	public Tabbox getTabbox() {
		return (Tabbox) getFellowIfAny("appTabbox");
	}

	public TableList getTablelist() {
		return (TableList) first(TableList.class);
	}

	public boolean addNew() throws Exception {
		mainObject = newObject();
		return true;
	}

	public void add() throws Exception {
		// The new record is not stored and not in the list; the selection is cleared and the form
		// tab is shown.
		if (!checkSave()) return;
		resetStates();
		if (!addNew()) return;
		objStatus = ADDED;
		if (getTablelist() != null) getTablelist().clearSelection();
		setMainData();
		showTab(1);
	}

	/** 列表中选中的记录放到表单上。 */
	protected void fetchData() throws Exception {
		Listitem it = getTablelist() == null ? null : getTablelist().getSelectedItem();
		// With no selection the form keeps what it shows. Rows in the list are stored records, so
		// their status starts as NONE.
		if (it == null) return;
		mainObject = it.getValue();
		objStatus = NONE;
		super.fetchData();
	}

	private void selectRecord() throws Exception {
		Listitem it = getTablelist().getSelectedItem();
		// Re-selecting the current record does nothing. If the user's save fails, the selection
		// goes back to the current record.
		if (it == null || it.getValue() == mainObject) return;
		if (checkSave()) fetchData();
		else getTablelist().setSelectedItem(item(mainObject));
	}

	/** 双击列表中的记录。 */
	public void edit() throws Exception {
		showTab(1);
	}

	public void save() throws Exception {
		// Stops when there is no record, when the workflow was stopped, when a required field is
		// empty or when beforeSave returns false.
		if (mainObject == null) return;
		if (isWFStopStatus()) {
			Messagebox.show("工作流程已经终止，不能修改数据！");
			return;
		}
		if (!checkRequired() || !beforeSave()) return;
		// 下级列表的修改也可能改了当前对象(如数据表的状态changed)，一并保存
		if (isChanged()) getMainSrv().save(mainObject);
		// The main object is written only if isChanged held; it is written before the child lists
		// are saved.
		objStatus = NONE;
		saveChildLists();
		afterSave();
		TableList t = getTablelist();
		if (t != null) {
			Listitem it = item(mainObject);
			// A newly added record gets a new list row; an existing row is redrawn.
			if (it == null) it = t.append(this, mainObject);
			else t.refresh(this, it);
			t.setSelectedItem(it);
		}
	}

	/**
	 * Override hooks around the save.
	 */
	public boolean beforeSave() throws Exception {
		return true;
	}

	public void afterSave() throws Exception {
	}

	/** 拒绝或未确认的删除以没有消息的异常结束，覆盖它的delete不再继续，菜单调用也不显示它。 */
	public void delete() throws Exception {
		if (!canDelete() || !beforeDelete()) throw new IBSException(null);
		// An ADDED record was never stored, so it is only removed from the list.
		if (objStatus != ADDED) getMainSrv().delete(mainObject);
		afterDelete();
		Listitem it = item(mainObject);
		if (it != null) it.detach();
		objStatus = NONE;
		// mainObject is not cleared here; the form tab is just left.
		showTab(0);
	}

	public boolean canDelete() throws Exception {
		if (mainObject == null) {
			Messagebox.show("请先选择一条记录！");
			return false;
		}
		return true;
	}

	public boolean beforeDelete() throws Exception {
		// Only a YES answer allows the delete.
		return Messagebox.show("确定要删除当前记录吗？", "确认", Messagebox.YES | Messagebox.NO, Messagebox.QUESTION) == Messagebox.YES;
	}

	public void afterDelete() throws Exception {
	}

	/** 清空表单，回到列表。 */
	public void clear() throws Exception {
		if (!checkSave()) return;
		resetStates();
		mainObject = null;
		objStatus = NONE;
		if (getTablelist() != null) getTablelist().clearSelection();
		setMainData();
		showTab(0);
	}

	public void prev() throws Exception {
		move(-1);
	}

	public void next() throws Exception {
		move(1);
	}

	private void move(int d) throws Exception {
		TableList t = getTablelist();
		if (t == null) return;
		// The bounds are checked before checkSave, so at either end no save prompt appears.
		// Example: first row selected (index 0) and prev gives -1, so the "first record" message
		// shows.
		int i = t.getSelectedIndex() + d;
		if (i < 0 || i >= t.getItemCount()) {
			Messagebox.show(d < 0 ? "已经是第一条记录！" : "已经是最后一条记录！");
			return;
		}
		if (!checkSave()) return;
		t.setSelectedIndex(i);
		fetchData();
	}

	/** 当前记录有修改时询问是否保存；不保存则放弃修改。返回false表示保存没有成功。 */
	protected boolean checkSave() throws Exception {
		// After a YES, save may stop (for example on an empty required field); the record is then
		// still changed, and false keeps the user on it.
		if (!isChanged()) return true;
		if (Messagebox.show("当前记录已经修改，是否保存？", "提示", Messagebox.YES | Messagebox.NO, Messagebox.QUESTION) == Messagebox.YES) {
			save();
			return !isChanged();
		}
		// The item is looked up before refreshData, because the reload puts a new instance into
		// mainObject and an identity lookup would then miss it.
		Listitem it = item(mainObject);
		// A stored record is reloaded to drop the edits; an ADDED record is just left behind.
		if (objStatus != ADDED) refreshData();
		if (it != null) {
			it.setValue(mainObject);
			getTablelist().refresh(this, it);
		}
		objStatus = NONE;
		return true;
	}

	public void refreshData() throws Exception {
		// Same as in checkSave: the row is found by the old instance and then pointed at the
		// reloaded one.
		Listitem it = item(mainObject);
		super.refreshData();
		if (it != null) {
			it.setValue(mainObject);
			getTablelist().refresh(this, it);
		}
	}

	protected Listitem item(Object o) {
		TableList t = getTablelist();
		// Matches rows by identity.
		if (t != null && o != null) for (Object i : t.getItems()) if (((Listitem) i).getValue() == o) return (Listitem) i;
		return null;
	}

	public void selectTab() throws Exception {
		Tabbox tb = getTabbox();
		if (tb == null || tb.getSelectedTab() == null) return;
		selectedTabid = tb.getSelectedTab().getId();
		Tabpanel p = tb.getSelectedPanel();
		// onInitTabpanel runs once per panel, the first time it is selected; the ibsinit attribute
		// records that.
		if (p != null && p.getAttribute("ibsinit") == null) {
			p.setAttribute("ibsinit", Boolean.TRUE);
			onInitTabpanel(p);
		}
		onSelectedTab(selectedTabid);
	}

	protected void showTab(int i) throws Exception {
		Tabbox tb = getTabbox();
		// Does nothing when the tabbox has fewer tabs than the index.
		if (tb != null && tb.getTabs().getChildren().size() > i) {
			tb.setSelectedIndex(i);
			selectTab();
		}
	}

	public void onSelectedTab(String tabid) throws Exception {
	}

	public void onInitTabpanel(Tabpanel tabpanel) throws Exception {
	}

	/** 查询框(searchText)中的文字，在结果列表显示的列中查找。 */
	public String getUISearchString() throws Exception {
		Textbox s = (Textbox) getFellowIfAny("searchText");
		// Kept in searchString, which getResultList uses as the filter on its next query.
		searchString = s == null ? null : s.getValue().trim();
		return searchString;
	}

	/** 默认查询条件：用户为本应用程序保存的默认查询。 */
	public String getDefaultQueryString() throws Exception {
		if (getUserInfo() == null || getApp() == null) return null;
		for (Object o : IBOSrvUtil.getBaseDao().findBy(Ibsquery.class, "app", getApp())) {
			Ibsquery q = (Ibsquery) o;
			// The first query for this app that has the default flag and belongs to the current
			// user.
			if ("是".equals(q.getIsdefault()) && getUserInfo().getUserid().equals(q.getUserid())) return q.getQuerystr();
		}
		return null;
	}

	/** query为true时按默认条件、高级查询条件重新查询并显示，返回结果列表中的对象。 */
	public List getResultList(boolean query) throws Exception {
		// Example: default "a=1" and queryString "b=2" give "(a=1) and (b=2)"; if either one is
		// blank, only the other is used. With query false, only the rows already shown are
		// returned.
		TableList t = getTablelist();
		if (query) {
			String w = getDefaultQueryString();
			if (queryString != null && queryString.trim().length() > 0)
				w = w == null || w.trim().length() == 0 ? queryString : "(" + w + ") and (" + queryString + ")";
			List l = getMainSrv().findWithQuery(w);
			// Without a list, the unfiltered query result is returned and nothing is shown.
			if (t == null) return l;
			t.render(this, t.filter(l, searchString));
		}
		List l = new ArrayList();
		if (t != null) for (Object i : t.getItems()) l.add(((Listitem) i).getValue());
		return l;
	}

	public void search() throws Exception {
		getUISearchString();
		getResultList(true);
	}

	/** 高级查询：用户保存的查询条件。 */
	public void searchmore() throws Exception {
		popupDialog(null, "/common/searchmore.xul");
	}

	/** 发送当前记录的工作流；当前任务要求密码时先输入密码。 */
	public void workflow() throws Exception {
		// Only stored records can be sent.
		if (mainObject == null || objStatus == ADDED) {
			Messagebox.show("请先选择或保存一条记录！");
			return;
		}
		String labornum = getUserInfo().getLabornum();
		// Stops when the dialog closes without isOK.
		if (getMainSrv().wfNeedPass(mainObject, labornum) && !((NeedPassDialog) popupDialog(null, "/user/needpass.xul")).isOK) return;
		Wfassignment a = new Wfassignment();
		a.setAssigncode(labornum);
		getMainSrv().workflow(mainObject, true, a);
		// Reloads the record, since sending the workflow goes through the service and may change
		// it in the database.
		refreshData();
		Messagebox.show("工作流已经发送！");
	}

	/** 当前记录运行中的(没有时最后一个)流程实例的流程图。 */
	public void viewwfinfo() throws Exception {
		// Rows with active '是' come first, then the highest id, so l.get(0) is the running
		// instance or, when none runs, the newest.
		List l = IBOSrvUtil.getBaseDao().find("from Wfinstance where ownertable=?1 and ownerid=?2 order by case when active='是' then 0 else 1 end, id desc", getMainTable(), prop(mainObject, "id"));
		if (l.isEmpty()) Messagebox.show("该记录没有工作流程信息！");
		else popupDialog(l.get(0), "/common/viewwfimage.xul");
	}

	/** 记录的工作流程已终止(status为"流程终止")。 */
	public boolean isWFStopStatus() {
		return "流程终止".equals(prop(mainObject, "status"));
	}

	/** 报表的where条件，由各应用程序覆盖。 */
	public String getReportSqlWhereParm(String mainsql, String reportName, HashMap<String, String> parms) {
		return null;
	}
}
