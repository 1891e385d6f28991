/*
 * Base class for field hooks: subclasses override the empty hooks, and the helper methods all work
 * through the component and RecWindow saved by bind. Every default hook does nothing or returns
 * null, so a subclass only overrides what it needs. Since comp and wnd are set only in bind, it
 * must run before any helper is called.
 */
package obvilor.system;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Messagebox;

import obvilor.domain.corp.Labor;
import obvilor.system.ui.EditWindow;
import obvilor.system.ui.RecWindow;

/**
 * 字段适配器：IBSTABLECOLS.classname或字段组件的adapter属性指定的类。绑定后调用init，修改后先validate
 * (抛出异常则停止)再action；值列表用getListWhere过滤、用getValidWhere检查输入值；字段为空时用initValue填充。
 * mainObject、mainSrv是字段所在窗口的当前对象和业务类。
 */
public abstract class FieldAdapter {
	/**
	 * Captured once in bind, so if the window later switches to another object this still refers
	 * to the old one until bind is called again.
	 */
	protected Object mainObject;
	protected IBOBaseSrv mainSrv;
	private Component comp;
	private RecWindow wnd;

	public FieldAdapter() {
	}

	public void bind(Component comp, RecWindow wnd) {
		this.comp = comp;
		this.wnd = wnd;
		// With a null window, both mainObject and mainSrv stay null; the helpers that call wnd
		// still need a non-null window.
		mainObject = wnd == null ? null : wnd.getMainObject();
		mainSrv = wnd == null ? null : wnd.getMainSrv();
	}

	public void init(Component comp) throws Exception {
	}

	public void validate(Component comp) throws Exception {
	}

	public void action(Component comp) throws Exception {
	}

	/** 值列表的过滤条件，null为不过滤。 */
	public String getListWhere(Component comp) {
		return null;
	}

	/** 检查输入值的条件，null为值列表本身的条件。 */
	public String getValidWhere(Component comp) {
		return null;
	}

	public Object initValue() throws Exception {
		return null;
	}

	public Object getMainObject() {
		return mainObject;
	}

	public IBOBaseSrv getMainSrv() {
		return mainSrv;
	}

	/** 页面的主窗口(mainWnd)。 */
	public RecWindow getRecWnd() {
		// Looks up mainWnd in this component's ID space and, with the true flag, in enclosing ID
		// spaces. If nothing is found or the result is not a RecWindow, the window given to bind
		// is returned.
		Component m = comp.getFellowIfAny("mainWnd", true);
		return m instanceof RecWindow ? (RecWindow) m : wnd;
	}

	public EditWindow getEditWnd(Component comp) {
		Component p = comp;
		while (p != null && !(p instanceof EditWindow)) p = p.getParent();
		return (EditWindow) p;
	}

	public Component getFellow(String id) {
		return comp.getFellow(id);
	}

	public Labor getLaborInfo() throws Exception {
		return getRecWnd().getLaborInfo();
	}

	public Object getValueByColname(String colname) {
		return RecWindow.prop(mainObject, colname);
	}

	public void setValueByColname(String colname, Object value) {
		// Writes the property first, then mirrors it into the field component if the window has
		// one for colname, so the object and the form show the same value; with no such field,
		// only the object changes.
		RecWindow.setProp(mainObject, colname, value);
		Component c = wnd.field(colname);
		if (c != null) RecWindow.setIBSValue(c, value);
	}

	public void setReadonly(Component c) {
		wnd.setReadonly(c);
	}

	public void setReadonly(String id) {
		wnd.setReadonly(comp.getFellow(id));
	}

	public void setNoReadonly(Component c) {
		wnd.setNoReadonly(c);
	}

	public void setNoReadonly(String id) {
		wnd.setNoReadonly(comp.getFellow(id));
	}

	public void setReadonlyByColname(String colname) {
		wnd.setReadonly(wnd.field(colname));
	}

	public void setNoReadonlyByColname(String colname) {
		wnd.setNoReadonly(wnd.field(colname));
	}

	public void setRequired(Component c) {
		wnd.setRequired(c);
	}

	public void setNoRequired(Component c) {
		wnd.setNoRequired(c);
	}

	public void setRequiredByColname(String colname) {
		wnd.setRequired(wnd.field(colname));
	}

	public void setNoRequiredByColname(String colname) {
		wnd.setNoRequired(wnd.field(colname));
	}

	/** 提示后抛出异常，停止后面的处理(不再重复提示)。 */
	public void throwExByMessagebox(String msg) throws Exception {
		Messagebox.show(msg, "错误", Messagebox.OK, Messagebox.ERROR);
		// A bare Exception with no message, so a caller that catches it sees no text.
		throw new Exception();
	}
}
