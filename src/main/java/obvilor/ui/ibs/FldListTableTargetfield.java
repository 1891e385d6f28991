/*
 * Limits a list table's target field to the columns of the table chosen in the sibling
 * "ibslisttable.tablename" bandbox.
 */
package obvilor.ui.ibs;

import org.zkoss.zk.ui.Component;

import obvilor.system.FieldAdapter;
import obvilor.system.ui.common.IBandbox;

public class FldListTableTargetfield extends FieldAdapter {

	public FldListTableTargetfield() {
		super();
	}

	public void action(Component comp) throws Exception {
	}

	public void init(Component comp) throws Exception {
	}

	public void validate(Component comp) throws Exception {
		
	}

	public String getListWhere(Component comp) {
		IBandbox obj = (IBandbox)comp.getFellow("ibslisttable.tablename");
		if(obj!=null){
			// A null box value still builds a filter, with the text tablename='null'. Only a null
			// bandbox returns null.
			String table = obj.getValue();
			// quotes doubled so the value stays a literal
			return "tablename='"+(table == null ? null : table.replace("'", "''"))+"'";
		}
		return null;
	}

}
