/*
 * Switches a tree-search row between a department table lookup and a free value list whenever the
 * is-department flag changes.
 */
package obvilor.ui.ibs;

import org.zkoss.zk.ui.Component;

import obvilor.system.FieldAdapter;

public class FldIbstreesearchIsdepartment extends FieldAdapter {

	public FldIbstreesearchIsdepartment() {
		super();
	}

	public void action(Component comp) throws Exception {
		String isDept=(String)getValueByColname("isdepartment");
		// "是" (yes) sets the labor flag to "否" (no), so the two flags exclude each other, and
		// fixes a locked DEPARTMENT table list. Any other value, including null, restores
		// LISTVALUE with an empty, editable searchlist.
		if(isDept!=null&&isDept.equals("是")){
			setValueByColname("islabor", "否");
			setValueByColname("listtype", "LISTTABLE");
			setValueByColname("searchlist", "DEPARTMENT");
			setReadonlyByColname("searchlist");
		}else{
			setValueByColname("listtype", "LISTVALUE");
			setValueByColname("searchlist", null);
			setNoReadonlyByColname("searchlist");
		}
	}

	public void init(Component comp) throws Exception {
	}

	public void validate(Component comp) throws Exception {
		
	}

}
