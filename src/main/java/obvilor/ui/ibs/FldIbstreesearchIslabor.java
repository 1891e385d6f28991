/*
 * Mirrors the department flag handler for the labor flag: turning it on makes the search list the
 * locked LABOR table.
 */
package obvilor.ui.ibs;

import org.zkoss.zk.ui.Component;

import obvilor.system.FieldAdapter;

public class FldIbstreesearchIslabor extends FieldAdapter {

	public FldIbstreesearchIslabor() {
		super();
	}

	public void action(Component comp) throws Exception {
		String isLabor=(String)getValueByColname("islabor");
		// "是" sets the department flag to "否" so only one table list is active. Any other value,
		// including null, resets listtype to LISTVALUE and clears and unlocks searchlist, whatever
		// the department flag holds.
		if(isLabor!=null&&isLabor.equals("是")){
			setValueByColname("isdepartment", "否");
			setValueByColname("listtype", "LISTTABLE");
			setValueByColname("searchlist", "LABOR");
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
