/*
 * Restricts an index key's column choice to the columns of the table named on the index-key
 * record.
 */
package obvilor.ui.ibs;

import org.zkoss.zk.ui.Component;

import obvilor.domain.ibs.Ibstabindexkey;
import obvilor.system.FieldAdapter;
import obvilor.system.util.Util;

public class FldIdxkeycolname extends FieldAdapter {

	public FldIdxkeycolname() {
		super();
	}

	public void action(Component comp) throws Exception {
	}

	public void init(Component comp) throws Exception {
		
	}

	public void validate(Component comp) throws Exception {
		
	}

	public String getListWhere(Component comp) {
		// The main object must be an Ibstabindexkey or the cast throws. With no table name, the
		// adapter's default filter applies.
		Ibstabindexkey key = (Ibstabindexkey)this.getMainObject();
		String str = key.getTablename();
		if(Util.isNotNull(str)){
			// quotes doubled so the value stays a literal
			return "tablename='"+str.replace("'", "''")+"'";
		}
		return super.getListWhere(comp);
	}

}
