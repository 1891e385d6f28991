/*
 * Shows the child rows of a list and keeps unsaved edits in three lists matched by identity:
 * added, modified and removed. refreshData loads rows through the owner's relation or through
 * queryString, sorts them by orderby, renders them and leaves no row current; selecting a row
 * makes it current and pushes it to embedded EditWindows through bindEdits. When the owner is
 * itself a ListWindow, the edits made under one owner row are parked in kept under that row and
 * restored when the row is shown again. add, remove and rowChanged only change the lists; nothing
 * is written until save, which the owner's saveChildLists calls.
 */
package obvilor.system.ui;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Messagebox;

import obvilor.domain.ibs.Ibsrelation;
import obvilor.system.IBOBaseSrv;
import obvilor.system.IBOSrvUtil;
import obvilor.system.ui.common.TableList;

/**
 * 下级列表：id为关系名(Ibsrelation.relname)时列出所属窗口当前对象的下级记录，否则按setQueryString的条件查询属性table
 * 指定的表。当前行(mainObject)的字段直接放在本窗口里，或放在EditWindow里(嵌在本窗口中，或是属性editpage指定的弹出页面)。
 * 新增、修改、删除的行随所属窗口的保存或本窗口的save()保存。
 */
public class ListWindow extends RecWindow {
	/**
	 * A row is never in both added and modified: rowChanged skips rows already in either list, and
	 * remove takes a row out of added or modified before it can enter removed. Lookups use == (see
	 * has and rm), so equal but distinct objects count as different rows.
	 */
	private List added = new ArrayList(), modified = new ArrayList(), removed = new ArrayList();
	// 所属列表的行 -> 换到别的行时本列表未保存的{行, 新增, 修改, 删除}
	private Map<Object, List[]> kept = new IdentityHashMap<Object, List[]>();
	/**
	 * The owner's current object that the shown rows were loaded for; refreshData uses it as the
	 * key when parking edits.
	 */
	private Object shownFor;
	private String orderby, editpage;
	private Ibsrelation relation;
	/**
	 * Set on the first lookup so the query runs once per window, even when no relation is found
	 * and relation stays null.
	 */
	private boolean relChecked;

	/**
	 * Without a TableList no events are wired. Selecting a row makes it current, and a double
	 * click opens the editpage dialog.
	 */
	protected void compose() throws Exception {
		TableList t = getTablelist();
		if (t == null) return;
		t.addEventListener(Events.ON_SELECT, ev -> selectRow());
		t.addEventListener(Events.ON_DOUBLE_CLICK, ev -> edit());
	}

	public void setEditpage(String page) { editpage = page; }

	/** 排序属性，逗号分隔。 */
	public void setOrderby(String orderby) { this.orderby = orderby; }

	/**
	 * The first TableList among descendants; the search does not go inside nested RecWindows.
	 */
	public TableList getTablelist() {
		return (TableList) first(TableList.class);
	}

	public List getAddedObjectList() { return added; }

	public List getModifiedObjectList() { return modified; }

	/** 列表中的行。 */
	private List getResultRows() {
		List l = new ArrayList();
		if (getTablelist() != null) for (Object i : getTablelist().getItems()) l.add(((Listitem) i).getValue());
		return l;
	}

	public int getRecordCount() {
		TableList t = getTablelist();
		return t == null ? 0 : t.getItemCount();
	}

	/**
	 * The name is ignored; every column reads from the row object stored as the item's value.
	 */
	public Object getObjectFromListbox(Listitem item, String name) {
		return item.getValue();
	}

	/**
	 * The first Ibsrelation whose relname equals this window's id is taken, and a later one
	 * replaces it only if its parent equals the owner's main table, ignoring case. Example: A
	 * (parent X) and B (parent Y) with owner table Y gives B; with owner table Z it gives A.
	 */
	private Ibsrelation relation() throws Exception {
		if (!relChecked) {
			relChecked = true;
			for (Object r : IBOSrvUtil.getBaseDao().findBy(Ibsrelation.class, "relname", getId()))
				if (relation == null || String.valueOf(getOwnerWnd().getMainTable()).equalsIgnoreCase(((Ibsrelation) r).getParent())) relation = (Ibsrelation) r;
		}
		return relation;
	}

	/**
	 * Only when no table was set does the relation's child table, upper-cased, become the table.
	 * If the lookup throws, mainTable stays null and super falls back to the class of mainObject.
	 */
	public String getMainTable() {
		try {
			if (mainTable == null && relation() != null) mainTable = relation().getChild().toUpperCase();
		} catch (Exception e) {
		}
		return super.getMainTable();
	}

	/**
	 * The owner's current object decides which rows are shown: parked rows for that object,
	 * related rows from the database, or the result of queryString.
	 */
	public void refreshData() throws Exception {
		RecWindow o = getOwnerWnd();
		// 所属列表换行时保留本列表未保存的行，回到该行时恢复，随保存一并保存；所属行已不在列表中的不再保留
		if (o instanceof ListWindow) {
			ListWindow ol = (ListWindow) o;
			// The outgoing rows are parked only if something is unsaved and the previous owner row
			// is still in the owner's list. getResultRows and the list copies are snapshots, so
			// clearing the lists below does not empty the parked entry.
			if (ol.item(shownFor) != null && !(added.isEmpty() && modified.isEmpty() && removed.isEmpty()))
				kept.put(shownFor, new List[] { getResultRows(), new ArrayList(added), new ArrayList(modified), new ArrayList(removed) });
			// Entries for owner rows that are gone from the owner's list are dropped, together
			// with their unsaved child edits.
			kept.keySet().removeIf(k -> ol.item(k) == null);
		}
		// Records the new owner object and takes its parked state, if any, out of kept in one
		// step.
		List[] k = kept.remove(shownFor = o.getMainObject());
		added.clear();
		modified.clear();
		removed.clear();
		// rows stays empty when a relation exists but the owner object is missing or has no id.
		List rows = new ArrayList();
		// Parked rows are reused without a query, so unsaved new rows and removals show again as
		// they were left.
		if (k != null) {
			rows = k[0];
			added.addAll(k[1]);
			modified.addAll(k[2]);
			removed.addAll(k[3]);
		} else if (queryString == null && relation() != null) {
			// An owner object without an id has not been stored yet, so it has no child rows to
			// load.
			if (o.getMainObject() != null && prop(o.getMainObject(), "id") != null) rows = o.getMainSrv().findByRelation(o.getMainObject(), getId());
		} else rows = getMainSrv().findWithQuery(queryString);
		// Each comma-separated property is compared in turn and the first difference decides.
		// Example: with orderby "seq,name", rows (1,"B") and (1,"A") tie on seq and sort by name,
		// giving A first. The values of each property must be Comparable with each other.
		if (orderby != null && orderby.trim().length() > 0) rows.sort((a, b) -> {
			for (String f : orderby.split(",")) {
				Comparable x = (Comparable) prop(a, f.trim()), y = (Comparable) prop(b, f.trim());
				// null sorts before any value, and two nulls are equal.
				int c = x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
				if (c != 0) return c;
			}
			return 0;
		});
		TableList t = getTablelist();
		if (t != null) {
			t.render(this, rows);
			// Lets subclasses set up each rendered row, for example by marking it read-only with
			// setReadonlyObject.
			for (Object i : t.getItems()) initRowData((Listitem) i, ((Listitem) i).getValue());
		}
		// After a reload no row is current. setMainData shows empty fields and also reloads any
		// lists nested in this one.
		mainObject = null;
		objStatus = NONE;
		resetStates();
		setMainData();
		bindEdits();
	}

	/**
	 * Empty hook, called once for each row that is rendered or appended.
	 */
	public void initRowData(Listitem item, Object obj) throws Exception {
	}

	/** 该行的字段只读，不能删除。 */
	public void setReadonlyObject(Listitem item, boolean readonly) {
		// Setting null removes the mark. remove refuses rows with the mark, and selectRow makes
		// all fields read-only for them.
		item.setAttribute("ibsro", readonly ? Boolean.TRUE : null);
	}

	boolean isReadonlyRow(Object o) {
		Listitem it = item(o);
		return it != null && it.getAttribute("ibsro") != null;
	}

	/**
	 * The row's status comes from the change lists, so a row added or edited earlier keeps ADDED
	 * or MODIFIED when it is selected again.
	 */
	private void selectRow() throws Exception {
		Listitem it = getTablelist().getSelectedItem();
		mainObject = it == null ? null : it.getValue();
		objStatus = status(mainObject);
		resetStates();
		setMainData();
		// Called after resetStates so that the read-only row overrides the page's default field
		// states.
		if (isReadonlyRow(mainObject)) readonlyAll();
		bindEdits();
	}

	/** 嵌在本窗口中的EditWindow显示当前行。 */
	private void bindEdits() throws Exception {
		// Only EditWindows reachable without entering another RecWindow; each one gets the current
		// row and its status, then reloads its fields.
		for (Object e : collect(EditWindow.class)) {
			EditWindow w = (EditWindow) e;
			w.mainObject = mainObject;
			w.objStatus = objStatus;
			w.fetchData();
		}
	}

	int status(Object o) {
		// ADDED wins over MODIFIED, because a row is never in both lists.
		return has(added, o) ? ADDED : has(modified, o) ? MODIFIED : NONE;
	}

	private static boolean has(List l, Object o) {
		for (Object x : l) if (x == o) return true;
		return false;
	}

	private static boolean rm(List l, Object o) {
		// Removes the first element identical to o and reports whether one was found.
		for (int i = 0; i < l.size(); i++) if (l.get(i) == o) return l.remove(i) != null;
		return false;
	}

	/**
	 * Linear scan by identity; returns null when there is no list or o is null.
	 */
	private Listitem item(Object o) {
		TableList t = getTablelist();
		if (t != null && o != null) for (Object i : t.getItems()) if (((Listitem) i).getValue() == o) return (Listitem) i;
		return null;
	}

	/**
	 * Override hook: returning false cancels add. When it runs, mainObject is already an object of
	 * this table, either the previous current row or a new blank one.
	 */
	public boolean addNew() throws Exception {
		mainObject = newObject();
		return true;
	}

	public void add() throws Exception {
		RecWindow o = getOwnerWnd();
		// A related list needs a current owner object to hang the new row from.
		if (queryString == null && relation() != null && o.getMainObject() == null) {
			Messagebox.show("请先选择或新建主记录！");
			return;
		}
		resetStates();
		// addNew可以把当前行当作本表的对象使用(如取最大值)，没有当前行时给一个空对象
		Object old = mainObject;
		// On cancel, the previous current row, which may be null, is restored.
		if (mainObject == null) mainObject = newObject();
		if (!addNew()) {
			mainObject = old;
			return;
		}
		// For each "child = :parent" pair in relwhere, the owner's property is copied into the new
		// row unless addNew already set it. Example: "wfname=:wfname and seq>0" copies only
		// wfname, because "seq>0" has no ":name" part.
		if (queryString == null && relation() != null) {
			// 新行取得关系条件中所属对象的值(如wfname=:wfname)
			Matcher m = Pattern.compile("(\\w+)\\s*=\\s*:(\\w+)").matcher(String.valueOf(relation().getRelwhere()));
			while (m.find()) if (prop(mainObject, m.group(1)) == null) setProp(mainObject, m.group(1), prop(o.getMainObject(), m.group(2)));
		}
		// The new row is tracked, appended, selected and shown; with an editpage it is then opened
		// in the dialog.
		added.add(mainObject);
		objStatus = ADDED;
		TableList t = getTablelist();
		if (t != null) {
			Listitem it = t.append(this, mainObject);
			initRowData(it, mainObject);
			t.setSelectedItem(it);
		}
		setMainData();
		bindEdits();
		if (editpage != null) edit();
	}

	/** 在editpage页面中编辑选中的行。 */
	public void edit() throws Exception {
		// Needs both an editpage and a selected row. The dialog gets the row object itself, so the
		// row is re-rendered afterwards to show any changes.
		Listitem it = getTablelist() == null ? null : getTablelist().getSelectedItem();
		if (editpage == null || it == null) return;
		popupDialog(it.getValue(), editpage);
		getTablelist().refresh(this, it);
	}

	public void remove() throws Exception {
		Listitem it = getTablelist() == null ? null : getTablelist().getSelectedItem();
		if (it == null) {
			Messagebox.show("请先选择要删除的记录！");
			return;
		}
		// The mark comes from setReadonlyObject.
		if (it.getAttribute("ibsro") != null) {
			Messagebox.show("该记录不能删除！");
			return;
		}
		Object o = it.getValue();
		// A row still in added was never stored and is just forgotten; any other row leaves
		// modified and is queued for deletion.
		if (!rm(added, o)) {
			rm(modified, o);
			removed.add(o);
		}
		// The item leaves the list and no row stays current, so the fields and edit windows are
		// cleared.
		it.detach();
		mainObject = null;
		objStatus = NONE;
		setMainData();
		bindEdits();
	}

	/** 行被修改。 */
	void rowChanged(Object o) {
		// A row in added stays only in added, so it is still inserted when saved.
		if (!has(added, o) && !has(modified, o)) modified.add(o);
		// The status only tracks the current row; edits to other rows show up only in the lists.
		if (o == mainObject && objStatus == NONE) objStatus = MODIFIED;
		Listitem it = item(o);
		try {
			// A failure to redraw the row is ignored and leaves the change tracking in place.
			if (it != null) getTablelist().refresh(this, it);
		} catch (Exception e) {
		}
	}

	protected void changed() {
		// Called from RecWindow.fieldChange, so every field edit marks the current row as changed.
		rowChanged(mainObject);
	}

	public boolean isChanged() {
		// Edits parked under other owner rows count as unsaved too.
		if (!kept.isEmpty() || !added.isEmpty() || !modified.isEmpty() || !removed.isEmpty() || super.isChanged()) return true;
		for (Object e : collect(EditWindow.class)) if (((EditWindow) e).isChanged()) return true;
		return false;
	}

	protected boolean checkRequired() throws Exception {
		// Each added or modified row is checked against this window's fields and then against
		// those of every embedded EditWindow. The first failure shows its message and stops the
		// check.
		List l = new ArrayList(added);
		l.addAll(modified);
		List edits = collect(EditWindow.class);
		for (Object o : l) {
			if (!checkRequired(o)) return false;
			for (Object e : edits) if (!((EditWindow) e).checkRequired(o)) return false;
		}
		return true;
	}

	public void save() throws Exception {
		// Edits parked under other owner rows are merged first, so one save writes them all. If
		// the required check then fails, nothing is written and the merged edits stay pending in
		// the lists.
		for (List[] k : kept.values()) {
			added.addAll(k[1]);
			modified.addAll(k[2]);
			removed.addAll(k[3]);
		}
		kept.clear();
		if (!checkRequired()) return;
		IBOBaseSrv s = getMainSrv();
		// Deletes run before inserts and updates. A removed row without an id was never stored, so
		// it is skipped.
		for (Object o : removed) if (prop(o, "id") != null) s.delete(o);
		for (Object o : added) s.save(o);
		for (Object o : modified) s.save(o);
		added.clear();
		modified.clear();
		removed.clear();
		objStatus = NONE;
		// After the rows are written, the status is cleared and lists nested here or in the
		// EditWindows are saved.
		saveChildLists();
		for (Object e : collect(EditWindow.class)) {
			((EditWindow) e).objStatus = NONE;
			((EditWindow) e).saveChildLists();
		}
	}
}
