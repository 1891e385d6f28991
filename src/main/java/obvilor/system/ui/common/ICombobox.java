/*
 * Combobox whose items are the values of a named IBSLISTVALUE list, each shown with its
 * description.
 */
package obvilor.system.ui.common;

import org.zkoss.zul.Combobox;

import obvilor.domain.ibs.Ibslistvalue;
import obvilor.system.IBOSrvUtil;

/**
 * 静态值列表(LISTVALUE)的下拉框字段：listname指定值列表，下拉项是它的值。
 */
public class ICombobox extends Combobox {
	public void setListname(String listname) {
		// Cleared first, so setting another listname replaces the items instead of adding to them.
		getItems().clear();
		for (Object o : IBOSrvUtil.getBaseDao().findBy(Ibslistvalue.class, "listname", listname))
			appendItem(((Ibslistvalue) o).getValue()).setDescription(((Ibslistvalue) o).getDescription());
	}
}
