/*
 * Value-list field. Opening the popup fills it from the list's rows. Picking a row writes its
 * value property into the box and notifies the owning RecWindow through fieldChange. check()
 * validates typed text against the rows and copies mapped columns for table lists. Both paths
 * share info for the list settings, valueProp for the compared column, and rows, which queries
 * either the list's table or IBSLISTVALUE.
 */
package obvilor.system.ui.common;

import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.OpenEvent;
import org.zkoss.zul.Bandbox;
import org.zkoss.zul.Bandpopup;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Messagebox;

import obvilor.domain.ibs.Ibslistcolmap;
import obvilor.domain.ibs.Ibslistvalue;
import obvilor.system.FieldAdapter;
import obvilor.system.IBOBaseDao;
import obvilor.system.IBOSrvUtil;
import obvilor.system.IBSServer;
import obvilor.system.ListInfo;
import obvilor.system.ui.RecWindow;

/**
 * 值列表字段：listname指定值列表(不指定时用表的字段配置)。LISTVALUE列表取IBSLISTVALUE的值；LISTTABLE列表取
 * Ibslisttable的表中targetfield的值，选中后按Ibslistcolmap把该行的列复制到当前对象。列表由字段适配器的getListWhere
 * 过滤(条件中没有listname时再限定本列表)，输入的值按getValidWhere检查。
 */
public class IBandbox extends Bandbox {
	private String listname;
	private boolean free;
	private Listbox lb = new Listbox();

	public IBandbox() {
		Bandpopup p = new Bandpopup();
		lb.setWidth("360px");
		lb.setRows(10);
		p.appendChild(lb);
		appendChild(p);
		addEventListener(Events.ON_OPEN, ev -> {
			// Rows are reloaded on every opening, not cached.
			if (((OpenEvent) ev).isOpen()) fill();
		});
		lb.addEventListener(Events.ON_SELECT, ev -> {
			ListInfo i = info();
			// The text comes from the picked row's value property: targetfield for a table list,
			// value otherwise.
			setValue(RecWindow.str(RecWindow.prop(lb.getSelectedItem().getValue(), valueProp(i))));
			close();
			RecWindow w = RecWindow.wndOf(this);
			if (w != null) w.fieldChange(this);
		});
	}

	public void setListname(String listname) { this.listname = listname; }

	public String getListname() { return listname; }

	/** free为true时输入的值不必在值列表中，列表只用来选择。 */
	public void setFree(boolean free) { this.free = free; }

	public void setAdapter(String adapter) { setAttribute("adapter", adapter); }

	private ListInfo info() {
		// Null when no listname is set or the name is not configured, which makes fill show
		// nothing and check accept any input.
		return listname == null ? null : (ListInfo) IBSServer.getIBSServer().getIbslistinfo().get(listname);
	}

	private boolean isTable(ListInfo i) {
		// A LISTTABLE list without table settings is read as a plain value list.
		return "LISTTABLE".equalsIgnoreCase(i.getIbslist().getListtype()) && i.getIbslisttable() != null;
	}

	private String valueProp(ListInfo i) {
		return isTable(i) ? i.getIbslisttable().getTargetfield() : "value";
	}

	private List rows(ListInfo i, String where) throws Exception {
		IBOBaseDao dao = IBOSrvUtil.getBaseDao();
		// The row class is resolved from the table settings by upper-cased table name.
		if (isTable(i)) return dao.findWithQuery(Class.forName(IBSServer.getIBSServer().getIbstables(i.getIbslisttable().getTablename().toUpperCase()).getClassname()), where);
		if (where == null) return dao.findBy(Ibslistvalue.class, "listname", listname);
		List l = dao.findWithQuery(Ibslistvalue.class, where);
		// The test is on the literal text listname and is case-sensitive; for example, a condition
		// value like 'A%' keeps only rows of this list.
		if (where.indexOf("listname") < 0) l.removeIf(o -> !listname.equals(((Ibslistvalue) o).getListname()));
		return l;
	}

	private void fill() throws Exception {
		ListInfo i = info();
		lb.getItems().clear();
		if (i == null) return;
		FieldAdapter a = RecWindow.adapterOf(this);
		for (Object o : rows(i, a == null ? null : a.getListWhere(this))) {
			Listitem it = new Listitem();
			it.setValue(o);
			it.appendChild(new Listcell(RecWindow.str(RecWindow.prop(o, valueProp(i)))));
			Object d = RecWindow.prop(o, "description");
			// The second cell is the description, or the title when the row has no description.
			it.appendChild(new Listcell(RecWindow.str(d != null ? d : RecWindow.prop(o, "title"))));
			lb.appendChild(it);
		}
	}

	/** 检查输入的值是否在值列表中；LISTTABLE列表复制映射的列。无效时提示并恢复原值。 */
	public boolean check() throws Exception {
		ListInfo i = info();
		String v = getValue();
		// Free fields, fields without a list, and empty input pass without a query.
		if (free || i == null || v == null || v.length() == 0) return true;
		FieldAdapter a = RecWindow.adapterOf(this);
		for (Object o : rows(i, a == null ? null : a.getValidWhere(this))) {
			if (!v.equals(RecWindow.str(RecWindow.prop(o, valueProp(i))))) continue;
			// The first matching row wins; only table lists copy its columns.
			if (isTable(i)) copy(o);
			return true;
		}
		Messagebox.show("[" + v + "]不是有效的值！", "错误", Messagebox.OK, Messagebox.ERROR);
		RecWindow w = RecWindow.wndOf(this);
		// Restores the main object's value for this field's property, or empty text when there is
		// no window.
		setValue(w == null ? "" : RecWindow.str(RecWindow.prop(w.getMainObject(), RecWindow.propOf(this))));
		return false;
	}

	private void copy(Object row) throws Exception {
		RecWindow w = RecWindow.wndOf(this);
		if (w == null || w.getMainObject() == null) return;
		for (Object m : IBOSrvUtil.getBaseDao().findBy(Ibslistcolmap.class, "listname", listname)) {
			Ibslistcolmap map = (Ibslistcolmap) m;
			Object v = RecWindow.prop(row, map.getTargetcol());
			String col = map.getColname();
			// Skips unmapped columns, and skips null values unless the mapping's nullfill is 是.
			if (col == null || (v == null && !"是".equals(map.getNullfill()))) continue;
			RecWindow.setProp(w.getMainObject(), col, v);
			Component c = w.field(col);
			// Both the object and the form field are updated, so the form shows the copied value.
			if (c != null) RecWindow.setIBSValue(c, v);
		}
	}
}
