/*
 * Base class for windows bound to one object. The constructor takes any arguments passed by
 * popupDialog, and afterCompose wires the fields before compose runs. Fields are found by their
 * "entity.property" ids: bandData writes the object into them, and fieldChange converts an edit
 * back into the object and runs the field's adapter. objStatus tracks NONE, ADDED or MODIFIED, and
 * isChanged, checkRequired and save also reach the nested ListWindows that collect finds. The
 * static helpers convert values between components and bean properties.
 */
package obvilor.system.ui;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanWrapperImpl;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.IdSpace;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.ext.AfterCompose;
import org.zkoss.zk.ui.ext.Disable;
import org.zkoss.zul.Bandbox;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Datebox;
import org.zkoss.zul.Decimalbox;
import org.zkoss.zul.Doublebox;
import org.zkoss.zul.Intbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Longbox;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Window;
import org.zkoss.zul.impl.InputElement;

import obvilor.domain.corp.Labor;
import obvilor.domain.ibs.Ibstablecols;
import obvilor.domain.user.Ibsusers;
import obvilor.system.FieldAdapter;
import obvilor.system.IBOBaseSrv;
import obvilor.system.IBOSrvUtil;
import obvilor.system.IBSServer;
import obvilor.system.TableInfo;
import obvilor.system.ui.common.IBandbox;

/**
 * 数据绑定窗口的基类。窗口的ID空间里id为"实体名小写.属性"的组件是字段：bandData()把当前对象写到字段，
 * 修改字段把值写回对象并把记录标为MODIFIED，再依次调用字段适配器(FieldAdapter)的validate、action。
 * 由popupDialog或createComponents带参数(mainObject、recWindow、where)打开的页面，其第一个RecWindow取得这些参数。
 */
public class RecWindow extends Window implements AfterCompose {
	/**
	 * Values of objStatus: NONE means unchanged, ADDED means not yet stored, MODIFIED means
	 * edited.
	 */
	public static final int NONE = 0, ADDED = 1, MODIFIED = 2;
	protected Object mainObject;
	protected int objStatus = NONE;
	/**
	 * Resolved lazily by getOwnerWnd unless a caller passed it in.
	 */
	protected RecWindow ownerWnd;
	protected String queryString, mainTable;
	private String app;
	private IBOBaseSrv mainSrv;

	public RecWindow() {
		Execution ex = Executions.getCurrent();
		Map arg = ex == null ? null : ex.getArg();
		// The "ibsWnd" key marks the argument map as claimed, so only the first RecWindow created
		// with these arguments takes them; windows created later in the same page leave them
		// alone.
		if (arg != null && !arg.containsKey("ibsWnd")
				&& (arg.containsKey("mainObject") || arg.containsKey("recWindow") || arg.containsKey("where"))) {
			arg.put("ibsWnd", this);
			mainObject = arg.get("mainObject");
			ownerWnd = (RecWindow) arg.get("recWindow");
			queryString = (String) arg.get("where");
			// An object without an id has not been stored, so it starts as ADDED.
			objStatus = mainObject != null && prop(mainObject, "id") == null ? ADDED : NONE;
		}
	}

	/**
	 * fields() runs first so listeners and the page's read-only and required states are recorded
	 * before compose shows data. Checked exceptions are rethrown wrapped in UiException.
	 */
	public final void afterCompose() {
		try {
			fields();
			compose();
		} catch (Exception e) {
			throw UiException.Aide.wrap(e);
		}
	}

	/** 页面组件创建完成后调用。 */
	protected void compose() throws Exception {
		if (mainObject != null) setMainData();
	}

	public void setApp(String app) { this.app = app; }

	public String getApp() {
		RecWindow o = getOwnerWnd();
		// Without its own app a window uses its owner's app; the chain ends at a window that owns
		// itself.
		return app != null || o == this ? app : o.getApp();
	}

	/** 页面属性table：窗口对象所在的表(大写)。 */
	public void setTable(String table) { mainTable = table; }

	public String getMainTable() {
		// With no table set, the table name comes from the server's mapping for the class of
		// mainObject; without that object it stays null.
		return mainTable != null || mainObject == null ? mainTable : IBSServer.getIBSServer().getTableName(mainObject.getClass());
	}

	public IBOBaseSrv getMainSrv() {
		// Created once on first use and kept; it stays null while there is no table.
		if (mainSrv == null && getMainTable() != null) {
			try {
				mainSrv = IBOSrvUtil.getSrv(getMainTable());
			} catch (Exception e) {
				throw UiException.Aide.wrap(e);
			}
		}
		return mainSrv;
	}

	public Object getMainObject() { return mainObject; }

	/** 下级列表有修改时，未修改的当前记录也是MODIFIED。 */
	public int getObjStatus() { return objStatus == NONE && isChanged() ? MODIFIED : objStatus; }

	public void setQueryString(String where) { queryString = where; }

	/** 所属窗口：调用者传入的窗口，否则最近的上层RecWindow，没有就是自己。 */
	public RecWindow getOwnerWnd() {
		// Walks up to the nearest RecWindow ancestor and caches it; a window with none owns
		// itself.
		if (ownerWnd == null) {
			Component p = getParent();
			while (p != null && !(p instanceof RecWindow)) p = p.getParent();
			ownerWnd = p == null ? this : (RecWindow) p;
		}
		return ownerWnd;
	}

	/** 查找本ID空间及上层ID空间的组件，找不到返回null。 */
	public Component getFellow(String id) {
		return getFellowIfAny(id, true);
	}

	public Ibsusers getUserInfo() {
		return (Ibsusers) Sessions.getCurrent().getAttribute("userinfo");
	}

	public Labor getLaborInfo() throws Exception {
		Ibsusers u = getUserInfo();
		return u == null ? null : (Labor) IBOSrvUtil.getBaseDao().findUniqueBy(Labor.class, "labornum", u.getLabornum());
	}

	public TopWindow getTopWindow() {
		// Requires a page "topPage" with a "topWnd" window on this desktop.
		return (TopWindow) getDesktop().getPage("topPage").getFellow("topWnd");
	}

	/** 把当前对象写到字段，再调用字段适配器的init；空值由适配器的initValue填充。 */
	public void bandData() throws Exception {
		// Example: a field with an empty value and an adapter whose initValue is "X" gets "X" both
		// in the object and on screen. With no current object, every field is cleared and no
		// adapter runs.
		List<Component> fs = fields();
		for (Component c : fs) {
			Object v = prop(mainObject, propOf(c));
			FieldAdapter a = adapterOf(c);
			if (a != null && mainObject != null && (v == null || "".equals(v))) {
				Object iv = a.initValue();
				if (iv != null) setProp(mainObject, propOf(c), v = iv);
			}
			show(c, v);
		}
		// Adapters are initialised only after every field shows its value, so an adapter can read
		// other fields.
		if (mainObject != null) for (Component c : fs) {
			FieldAdapter a = adapterOf(c);
			if (a != null) a.init(c);
		}
	}

	/** 当前对象放到界面上：字段、initData、下级列表。 */
	protected void setMainData() throws Exception {
		bandData();
		if (mainObject != null) initData();
		// Nested lists reload for the new current object.
		for (Object l : collect(ListWindow.class)) ((ListWindow) l).refreshData();
	}

	protected void fetchData() throws Exception {
		// Page-defined read-only and required states are restored before the new object is shown.
		resetStates();
		setMainData();
	}

	public void initData() throws Exception {
	}

	/** 从数据库重新读取当前对象。 */
	public void refreshData() throws Exception {
		Object id = prop(mainObject, "id");
		if (id != null) {
			// If the database has no row for the id, the old object stays. An object without an id
			// is not reloaded and keeps its status.
			Object o = getMainSrv().getBaseDao().findById(mainObject.getClass(), (Long) id);
			if (o != null) mainObject = o;
			objStatus = NONE;
		}
		setMainData();
	}

	public void save() throws Exception {
		if (!checkRequired()) return;
		// An unchanged object is not written, but nested lists are still saved when they changed.
		if (mainObject != null && objStatus != NONE) getMainSrv().save(mainObject);
		objStatus = NONE;
		saveChildLists();
	}

	protected void saveChildLists() throws Exception {
		for (Object o : collect(ListWindow.class)) {
			ListWindow l = (ListWindow) o;
			// Only lists with pending changes are saved.
			if (l.isChanged()) l.save();
		}
	}

	public boolean isChanged() {
		// Changed if this object or any nested list has changes.
		if (objStatus != NONE) return true;
		for (Object l : collect(ListWindow.class)) if (((ListWindow) l).isChanged()) return true;
		return false;
	}

	/** 必填字段为空时提示并返回false。 */
	protected boolean checkRequired() throws Exception {
		if (mainObject != null && !checkRequired(mainObject)) return false;
		for (Object o : collect(ListWindow.class)) {
			ListWindow l = (ListWindow) o;
			// Nested lists are checked only when they have changes.
			if (l.isChanged() && !l.checkRequired()) return false;
		}
		return true;
	}

	protected boolean checkRequired(Object o) throws Exception {
		for (Component c : fields()) {
			Object v = prop(o, propOf(c));
			// Empty means null or "". The message names the field's title, or its property name
			// when there is none.
			if (Boolean.TRUE.equals(c.getAttribute("ibsreq")) && (v == null || "".equals(v))) {
				Object t = c.getAttribute("ibstitle");
				Messagebox.show("[" + (t == null ? propOf(c) : t) + "]不能为空！", "提示", Messagebox.OK, Messagebox.EXCLAMATION);
				return false;
			}
		}
		return true;
	}

	/** 字段修改：值写回对象，记录标为修改，再调用适配器的validate、action。 */
	public void fieldChange(Component c) throws Exception {
		RecWindow w = wndOf(c);
		// The edit is handled by the window whose ID space holds the field, so a field in a nested
		// window updates that window's object.
		if (w != null && w != this) {
			w.fieldChange(c);
			return;
		}
		if (mainObject == null || propOf(c) == null) return;
		// An IBandbox that fails its own check leaves the object unchanged.
		if (c instanceof IBandbox && !((IBandbox) c).check()) return;
		setProp(mainObject, propOf(c), fieldValue(c));
		// The record is marked before the adapter runs, so it counts as changed even when validate
		// rejects the value. A rejection with a message is shown; one without a message is silent.
		// Either way, action is skipped.
		changed();
		FieldAdapter a = adapterOf(c);
		if (a == null) return;
		try {
			a.validate(c);
		} catch (Exception e) {
			if (e.getMessage() != null) Messagebox.show(e.getMessage(), "错误", Messagebox.OK, Messagebox.ERROR);
			return;
		}
		a.action(c);
		// Marked again after action; for a ListWindow this also redraws the row with the values
		// action set.
		changed();
	}

	protected void changed() {
		if (objStatus == NONE) objStatus = MODIFIED;
	}

	public Component popupDialog(Object obj, String page) throws Exception {
		return popupDialog(obj, page, null);
	}

	/** 模态打开页面，传入对象和过滤条件，关闭后返回页面的根窗口。 */
	public Component popupDialog(Object obj, String page, String where) throws Exception {
		Map<String, Object> arg = new HashMap<String, Object>();
		arg.put("mainObject", obj);
		arg.put("recWindow", this);
		arg.put("where", where);
		// The page is created under this window, with the keys the RecWindow constructor reads, so
		// its first RecWindow gets obj, this window as owner, and where.
		Window w = (Window) Executions.createComponents(page, this, arg);
		w.doModal();
		return w;
	}

	public void setReadonly(Component c) { ro(c, true); }

	public void setNoReadonly(Component c) { ro(c, false); }

	/** 字段id或本窗口对象的属性名。 */
	public void setReadonly(String id) { ro(field(id), true); }

	public void setReadonly(String[] ids) { for (String id : ids) setReadonly(id); }

	public void setReadonlyFields(String[] ids) { setReadonly(ids); }

	public void setRequired(Component c) { req(c, true); }

	public void setNoRequired(Component c) { req(c, false); }

	public void setRequired(String[] ids) { for (String id : ids) req(field(id), true); }

	public Component field(String id) {
		// A bare name gets the entity prefix. Example: with table ORDERS, "status" becomes
		// "orders.status".
		return getFellowIfAny(id.indexOf('.') < 0 ? entity() + "." + id : id);
	}

	/** 字段恢复页面上的只读和必填状态。 */
	protected void resetStates() {
		// ibsreq0 and ibsro0 hold the states recorded when the field was wired.
		for (Component c : fields()) {
			c.setAttribute("ibsreq", c.getAttribute("ibsreq0"));
			ro(c, Boolean.TRUE.equals(c.getAttribute("ibsro0")));
		}
	}

	protected void readonlyAll() {
		for (Component c : fields()) ro(c, true);
	}

	private String entity() {
		String t = getMainTable();
		return t == null ? null : t.toLowerCase();
	}

	/** 本ID空间中属于当前对象的字段；第一次取到时读出适配器、值列表、标题、必填并注册修改事件。 */
	protected List<Component> fields() {
		List<Component> l = new ArrayList<Component>();
		String e = entity();
		for (Object o : (Collection) getFellows()) {
			Component c = (Component) o;
			String id = c.getId();
			int i = id.indexOf('.');
			// Example with entity "orders": "orders.qty" is taken, "item.qty" and ".qty" are
			// skipped, and windows are never fields. With no entity, every dotted id counts.
			if (i <= 0 || c instanceof Window || (e != null && !e.equals(id.substring(0, i)))) continue;
			// ibsro0 is set by wire, so each component is wired only once.
			if (c.getAttribute("ibsro0") == null) wire(c, id.substring(0, i).toUpperCase(), id.substring(i + 1));
			l.add(c);
		}
		return l;
	}

	private void wire(Component c, String table, String prop) {
		String cls = (String) c.getAttribute("adapter");
		try {
			// Column data from the server's table info fills the title and the required flag, and
			// the listname of an IBandbox only when unset. A page-set "adapter" attribute wins
			// over the column's class name. Lookup errors are ignored.
			TableInfo ti = IBSServer.getIBSServer().getTableInfo(table);
			if (ti != null) for (Ibstablecols col : ti.getColumnsInfo().values()) {
				if (!prop.equalsIgnoreCase(col.getColname())) continue;
				if (cls == null) cls = col.getClassname();
				if (c instanceof IBandbox && ((IBandbox) c).getListname() == null) ((IBandbox) c).setListname(col.getListname());
				c.setAttribute("ibstitle", col.getTitle());
				if ("Y".equals(col.getNotnull())) c.setAttribute("ibsreq", Boolean.TRUE);
			}
		} catch (Exception ex) {
		}
		try {
			// 数据中可能登记了不存在的适配器类，这样的字段不用适配器
			if (cls != null && cls.trim().length() > 0) c.setAttribute("ibsadapter", Class.forName(cls.trim()).newInstance());
		} catch (Exception ex) {
		}
		// Records the states set by the page and column data so resetStates can restore them after
		// readonlyAll or setReadonly.
		c.setAttribute("ibsreq0", c.getAttribute("ibsreq"));
		c.setAttribute("ibsro0", Boolean.valueOf(isRo(c)));
		// Checkboxes report edits through onCheck, other inputs through onChange; both go to
		// fieldChange.
		if (c instanceof InputElement || c instanceof Checkbox)
			c.addEventListener(c instanceof Checkbox ? Events.ON_CHECK : Events.ON_CHANGE, ev -> fieldChange(ev.getTarget()));
	}

	/** 下级组件中的cls实例，不进入其他RecWindow。 */
	protected List collect(Class cls) {
		List l = new ArrayList();
		collect(this, cls, l);
		return l;
	}

	/**
	 * A matching nested RecWindow is included but its children are not searched, so their lists
	 * belong to that window.
	 */
	private static void collect(Component p, Class cls, List out) {
		for (Object o : p.getChildren()) {
			if (cls.isInstance(o)) out.add(o);
			if (!(o instanceof RecWindow)) collect((Component) o, cls, out);
		}
	}

	protected Object first(Class cls) {
		List l = collect(cls);
		return l.isEmpty() ? null : l.get(0);
	}

	protected Object newObject() throws Exception {
		// The class name comes from the Ibstables entry for the main table.
		return Class.forName(IBSServer.getIBSServer().getIbstables(getMainTable()).getClassname()).newInstance();
	}

	// ---- 字段与对象属性之间的转换 ----

	public static RecWindow wndOf(Component c) {
		// Null when the field's ID space owner is not a RecWindow.
		IdSpace s = c.getSpaceOwner();
		return s instanceof RecWindow ? (RecWindow) s : null;
	}

	public static String propOf(Component c) {
		String id = c.getId();
		int i = id == null ? -1 : id.indexOf('.');
		// Example: "orders.Qty" gives "qty"; an id without a dot gives null.
		return i < 0 ? null : id.substring(i + 1).toLowerCase();
	}

	/** 字段的适配器，设好它所在窗口的当前对象和业务类。 */
	public static FieldAdapter adapterOf(Component c) {
		FieldAdapter a = (FieldAdapter) c.getAttribute("ibsadapter");
		// The adapter is bound on every lookup so it sees its window's current object.
		if (a != null) a.bind(c, wndOf(c));
		return a;
	}

	/** 设字段的值并写入对象(不调用适配器)。 */
	public static void setIBSValue(Component c, Object v) {
		// changed() is not called, so objStatus does not change.
		show(c, v);
		RecWindow w = wndOf(c);
		if (w != null && w.mainObject != null && propOf(c) != null) setProp(w.mainObject, propOf(c), v);
	}

	public static Object prop(Object o, String p) {
		if (o == null || p == null) return null;
		BeanWrapperImpl b = new BeanWrapperImpl(o);
		// Lower-cased to match the bean property name; a property that is not readable gives null.
		p = p.toLowerCase();
		return b.isReadableProperty(p) ? b.getPropertyValue(p) : null;
	}

	public static void setProp(Object o, String p, Object v) {
		BeanWrapperImpl b = new BeanWrapperImpl(o);
		p = p.toLowerCase();
		// A property that is not writable is skipped; the value is converted to the property's
		// type first.
		if (b.isWritableProperty(p)) b.setPropertyValue(p, conv(v, b.getPropertyType(p)));
	}

	static Object fieldValue(Component c) {
		if (c instanceof Checkbox) {
			// A checkbox gives "Y"/"N" when its value came in that form (see show), otherwise
			// "是"/"否".
			boolean yn = "YN".equals(c.getAttribute("ibsyn"));
			return ((Checkbox) c).isChecked() ? (yn ? "Y" : "是") : (yn ? "N" : "否");
		}
		// Inputs give their raw typed value; other components give null.
		return c instanceof InputElement ? ((InputElement) c).getRawValue() : null;
	}

	static void show(Component c, Object v) {
		if (c instanceof Checkbox) {
			// Remembers whether the data uses Y/N so fieldValue writes back the same form. A null
			// value keeps the earlier choice.
			if (v != null) c.setAttribute("ibsyn", "Y".equals(v) || "N".equals(v) ? "YN" : null);
			((Checkbox) c).setChecked("是".equals(v) || "Y".equals(v));
		} else if (c instanceof InputElement) {
			// The box class decides the target type; other inputs get the text form.
			Class t = c instanceof Longbox ? Long.class : c instanceof Intbox ? Integer.class : c instanceof Doublebox ? Double.class
					: c instanceof Decimalbox ? BigDecimal.class : c instanceof Datebox ? Date.class : String.class;
			((InputElement) c).setRawValue(t == String.class ? str(v) : conv(v, t));
		} else if (c instanceof Label) ((Label) c).setValue(str(v));
	}

	public static String str(Object v) {
		if (v instanceof Date) {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String s = f.format(v);
			// A value whose time part is 00:00:00 shows only its first ten characters, the
			// yyyy-MM-dd part.
			return s.endsWith(" 00:00:00") ? s.substring(0, 10) : s;
		}
		return v == null ? "" : v.toString();
	}

	static Object conv(Object v, Class t) {
		// Blank strings count as null, so clearing a field stores null.
		if (v instanceof String && ((String) v).trim().length() == 0) v = null;
		if (v == null || t == null || t.isInstance(v)) return v;
		if (t == String.class) return str(v);
		String s = v.toString().trim();
		try {
			// Text longer than ten characters is read as date and time, shorter text as a date
			// only.
			if (t == Date.class) return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(s);
			BigDecimal d = v instanceof Date ? null : new BigDecimal(s);
			// Numbers pass through BigDecimal, and the integer types drop the fraction: "12.7" for
			// a Long gives 12.
			if (t == Long.class || t == long.class) return d.longValue();
			if (t == Integer.class || t == int.class) return d.intValue();
			if (t == Double.class || t == double.class) return d.doubleValue();
			if (t == BigDecimal.class) return d;
		} catch (Exception e) {
			// Parse failures become a UiException that names the text.
			throw new UiException("[" + s + "]格式不正确！");
		}
		// Types not handled above are returned unchanged.
		return v;
	}

	static void ro(Component c, boolean b) {
		// Bandbox, Combobox and Datebox are disabled rather than made read-only; other inputs use
		// readonly, and any other Disable component is disabled.
		if (c instanceof InputElement && !(c instanceof Bandbox || c instanceof Combobox || c instanceof Datebox))
			((InputElement) c).setReadonly(b);
		else if (c instanceof Disable) ((Disable) c).setDisabled(b);
	}

	static boolean isRo(Component c) {
		// Reads the state by the same rule that ro uses to set it.
		if (c instanceof InputElement && !(c instanceof Bandbox || c instanceof Combobox || c instanceof Datebox))
			return ((InputElement) c).isReadonly();
		return c instanceof Disable && ((Disable) c).isDisabled();
	}

	static void req(Component c, boolean b) {
		// A null component is ignored; false removes the attribute.
		if (c != null) c.setAttribute("ibsreq", b ? Boolean.TRUE : null);
	}
}
