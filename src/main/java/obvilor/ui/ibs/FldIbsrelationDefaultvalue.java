/*
 * Limits a relation's default-value list to rows of the relation's child table.
 */
package obvilor.ui.ibs;

import org.zkoss.zk.ui.Component;

import obvilor.system.FieldAdapter;

public class FldIbsrelationDefaultvalue extends FieldAdapter {

	public FldIbsrelationDefaultvalue() {
		super();
	}

	public void action(Component comp) throws Exception {
	}

	public void init(Component comp) throws Exception {
	}

	public void validate(Component comp) throws Exception {
		
	}

	public String getListWhere(Component comp) {
		// The child column is read from the current record. With no child set, the filter text
		// becomes tablename='null'.
		String tableName = (String)getValueByColname("child");
		// quotes doubled so the value stays a literal
		return "tablename='"+(tableName == null ? null : tableName.replace("'", "''"))+"'";
	}

	
}
