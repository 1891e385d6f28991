/*
 * When a column's not-null flag changes, marks the column and its owning table as changed ("C"),
 * then calls bandData on the table window.
 */
package obvilor.ui.ibs;

import org.zkoss.zk.ui.Component;

import obvilor.domain.ibs.Ibstables;
import obvilor.system.FieldAdapter;
import obvilor.system.ui.RecWindow;

public class FldNotnull extends FieldAdapter {

	public FldNotnull() {
		super();
	}

	public void action(Component comp) throws Exception {
		// An added row ("A") keeps its status. A null changed value makes this check throw. The
		// table is found through the edit window of comp.
		if (!((String) getValueByColname("changed")).equals("A")) {
			setValueByColname("changed", "C");
		}
		
		RecWindow rec = this.getEditWnd(comp).getOwnerWnd();
		Ibstables tb = (Ibstables)rec.getMainObject();
		if(!tb.getChanged().equals("A")){
			tb.setChanged("C");
		}
		rec.bandData();
	}

	public void init(Component comp) throws Exception {
	}

	public void validate(Component comp) throws Exception {
		
	}

}
