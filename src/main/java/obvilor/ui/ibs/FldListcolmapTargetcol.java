/*
 * Limits a column map's target column to the columns of the table named in the current record's
 * tablename.
 */
package obvilor.ui.ibs;

import org.zkoss.zk.ui.Component;

import obvilor.system.FieldAdapter;
import obvilor.system.util.Util;

public class FldListcolmapTargetcol extends FieldAdapter {

	public FldListcolmapTargetcol() {
		super();
	}

	public void action(Component comp) throws Exception {
		
	}

	public void init(Component comp) throws Exception {
		
	}

	public void validate(Component comp) throws Exception {
		
	}

	public String getListWhere(Component comp) {
		String str = (String)getValueByColname("tablename"); 
		// A blank table name returns null directly instead of deferring to the adapter's default
		// filter.
		if(Util.isNotNull(str)){
			// quotes doubled so the value stays a literal
			return "tablename='"+str.replace("'", "''")+"'";
		}
		return null;
	}

}
