/*
 * Supplies the list filter for an element-type field, choosing which element values are offered
 * from the window and data list the field sits in. A null result adds no filter, and the other
 * hooks do nothing.
 */
package obvilor.ui.ibs;

import org.zkoss.zk.ui.Component;

import obvilor.system.FieldAdapter;
import obvilor.system.ui.ListWindow;
import obvilor.system.ui.RecWindow;

public class FldElementtype extends FieldAdapter {

	public FldElementtype() {
		super();
	}

	public void action(Component comp) throws Exception {
	}

	public void init(Component comp) throws Exception {}

	public void validate(Component comp) throws Exception {}

	public String getListWhere(Component comp) {
		String rtn = null;
		RecWindow recWnd = getRecWnd();
		if(recWnd != null){
			String id = recWnd.getId();
			if (id != null && id.equals("mainWnd")) {
				// In the main window of the IBSMODULES app only CHDMOD and MODULE are offered.
				// Otherwise the edit window's data-list id picks the set, and any other list id
				// leaves rtn null.
				if(getRecWnd().getApp()!=null && getRecWnd().getApp().equals("IBSMODULES")){
					rtn = "value in('CHDMOD','MODULE')";

				}else if (getEditWnd(comp) != null) {
					ListWindow list = getEditWnd(comp).getDataList();
					if (list.getId().equals("ibsmoduleapp")) {
						rtn = "value in('APP','REPORT')";
					} else if (list.getId().equals("ibsmenusTable")) {
						rtn = "value in('HEADER','OPTION','SEP','REPORT')";
					}
				}
			}
		}

		return rtn;
	}

}
