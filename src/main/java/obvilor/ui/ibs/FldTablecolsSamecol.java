/*
 * Lets a column copy its definition from a column of another table. init locks the same-as-column
 * field until a source table is set. The list and validation filters limit choices to that table's
 * columns. action copies type, size and flags from the chosen column, then marks the column and
 * its table changed.
 */
package obvilor.ui.ibs;

import org.zkoss.zk.ui.Component;

import obvilor.domain.ibs.Ibstablecolscfg;
import obvilor.domain.ibs.Ibstables;
import obvilor.system.FieldAdapter;
import obvilor.system.ui.RecWindow;
import obvilor.system.util.Util;

import java.util.List;

public class FldTablecolsSamecol extends FieldAdapter {

	public FldTablecolsSamecol() {
		super();
	}

	public void action(Component comp) throws Exception {
		String sameTab = (String)getValueByColname("sameastable");
		String sameCol = (String)getValueByColname("sameascolumn");
		// Nothing happens until a source column is picked. A missing source table puts
		// tablename='null' into the query.
		if(Util.isNull(sameCol)){
			return;
		}
		// quotes doubled so the values stay literals
		List list=getMainSrv().getBaseDao().findWithQuery(Ibstablecolscfg.class,
				"tablename='"+(sameTab == null ? null : sameTab.replace("'", "''"))+"' and colname='"+sameCol.replace("'", "''")+"'");
		// Only the first match is copied, and only eight attributes, not the column name. If
		// nothing matches, the row keeps its values and is not marked changed.
		if(list.size()>0){
			Ibstablecolscfg col = (Ibstablecolscfg)list.get(0);
			setValueByColname("dbtype", col.getDbtype());
			setValueByColname("hbtype", col.getHbtype());
			setValueByColname("ibsdatatype", col.getIbsdatatype());
			setValueByColname("inskey", col.getInskey());
			setValueByColname("ispositive", col.getIspositive());
			setValueByColname("isvirtual", col.getIsvirtual());
			setValueByColname("length", col.getLength());
			setValueByColname("scale", col.getScale());
		
			// An added row ("A") keeps its status; anything else becomes "C". The table is reached
			// through getRecWnd, then bandData is called.
			if (!((String) getValueByColname("changed")).equals("A")) {
				setValueByColname("changed", "C");
			}
			
			RecWindow rec = this.getRecWnd().getOwnerWnd();
			Ibstables tb = (Ibstables)rec.getMainObject();
			if(!tb.getChanged().equals("A")){
				tb.setChanged("C");
			}
			rec.bandData();
		}
		
	}

	/**
	 * Without a source table there is nothing to pick from, so the column field is locked.
	 */
	public void init(Component comp) throws Exception {
		String sameTab = (String)getValueByColname("sameastable");
		if(Util.isNull(sameTab)){
			setReadonly(comp);
		}else{
			setNoReadonly(comp);
		}
	}

	public void validate(Component comp) throws Exception {
		
	}

	public String getListWhere(Component comp) {
		String sameTab = (String)getValueByColname("sameastable");
		if(Util.isNotNull(sameTab)){
			return "tablename = '"+sameTab.replace("'", "''")+"'";	
		}
		return super.getListWhere(comp);
	}

	/**
	 * Uses the same filter as the list, so a typed column must belong to the source table.
	 */
	public String getValidWhere(Component comp) {
		String sameTab = (String)getValueByColname("sameastable");
		if(Util.isNotNull(sameTab)){
			return "tablename = '"+sameTab.replace("'", "''")+"'";	
		}
		return super.getValidWhere(comp);
	}

	

}
