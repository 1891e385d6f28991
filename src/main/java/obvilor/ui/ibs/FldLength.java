/*
 * When a column's length changes, marks the column "C" unless it is an added "A" row, applies the
 * same rule to the owning table, then calls bandData on that table's window.
 */
package obvilor.ui.ibs;

import org.zkoss.zk.ui.Component;

import obvilor.domain.ibs.Ibstables;
import obvilor.system.FieldAdapter;
import obvilor.system.ui.RecWindow;

public class FldLength extends FieldAdapter {

	public FldLength() {
		super();
	}

	public void action(Component comp) throws Exception {
		if (!((String) getValueByColname("changed")).equals("A")) {
			setValueByColname("changed", "C");
		}
		
		// Unlike the sibling flag handlers, the table window is reached through getRecWnd, not
		// through the edit window of comp.
		RecWindow rec = getRecWnd().getOwnerWnd();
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
