/*
 * When a column's source table changes, locks or unlocks the sibling same-as-column field,
 * matching what that field's own init does on load.
 */
package obvilor.ui.ibs;

import org.zkoss.zk.ui.Component;

import obvilor.system.FieldAdapter;
import obvilor.system.util.Util;

public class FldTablecolsSametable extends FieldAdapter {

	public FldTablecolsSametable() {
		super();
	}

	public void action(Component comp) throws Exception {
		String sameTab = (String)getValueByColname("sameastable");
		// Clearing the table locks the column field but leaves any value it already holds.
		Component sameCol = this.getFellow("ibstablecolscfg.sameascolumn");
		if(Util.isNull(sameTab)){
			setReadonly(sameCol);
		}else{
			setNoReadonly(sameCol);
		}
	}

	public void init(Component comp) throws Exception {
		
	}

	public void validate(Component comp) throws Exception {
		
	}

}
