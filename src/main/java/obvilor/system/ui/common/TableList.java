/*
 * Record list whose columns are defined by its listheaders. Each header's value names the row
 * property shown, and a preclass attribute replaces the text with a component from a
 * PreClassAdapter. render rebuilds all rows, append adds one, refresh redraws one item's cells,
 * and filter narrows rows by text.
 */
package obvilor.system.ui.common;

import java.util.ArrayList;
import java.util.List;

import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Window;

import obvilor.system.ui.RecWindow;
import obvilor.system.ui.adapter.PreClassAdapter;

/**
 * 窗口的记录列表：每列(listheader)的value是对象的属性名，custom-attributes的preclass可指定PreClassAdapter显示单元格。
 */
public class TableList extends Listbox {

	public void render(Window wnd, List rows) throws Exception {
		getItems().clear();
		for (Object o : rows) append(wnd, o);
	}

	public Listitem append(Window wnd, Object o) throws Exception {
		Listitem it = new Listitem();
		it.setValue(o);
		appendChild(it);
		refresh(wnd, it);
		return it;
	}

	public void refresh(Window wnd, Listitem it) throws Exception {
		// Existing cells are removed, so a refresh after an edit does not duplicate them.
		it.getChildren().clear();
		Object o = it.getValue();
		if (getListhead() != null) for (Object h : getListhead().getChildren()) {
			String col = (String) ((Listheader) h).getValue();
			String v = RecWindow.str(RecWindow.prop(o, col));
			String pre = (String) ((Listheader) h).getAttribute("preclass");
			Listcell c = new Listcell(pre == null ? v : "");
			// A new adapter instance is created by reflection for every cell; the class needs a
			// public no-argument constructor.
			if (pre != null) c.appendChild(((PreClassAdapter) Class.forName(pre).newInstance()).execute(wnd, o, col, v));
			it.appendChild(c);
		}
	}

	/** 列表显示的列中含有text的对象。 */
	public List filter(List rows, String text) {
		// Empty text or a missing header returns the given list itself, not a copy.
		if (text == null || text.length() == 0 || getListhead() == null) return rows;
		List l = new ArrayList();
		for (Object o : rows) for (Object h : getListhead().getChildren())
			if (RecWindow.str(RecWindow.prop(o, (String) ((Listheader) h).getValue())).indexOf(text) >= 0) {
				// The match is a case-sensitive substring test on any shown column; breaking after
				// the add keeps each row at most once.
				l.add(o);
				break;
			}
		return l;
	}
}
